/*
 * Builds a random-length byte block whose first four bytes record its own length, and reads that
 * length back from the start of a file.
 */
package com.dravadex.yunduoketang.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VideoEncrypt {

    /**
     * 生成随机字节数组
     */
    public static byte[] encryptData() {
        // 数值的范围5-203
        int valueLength = (int) (Math.random() * 199) + 5;
        // 新建长度为5-203的数组
        byte[] newData = new byte[valueLength];
        // 创建个长度为4的字节数组，存储数值
        byte[] value = new byte[4];
        // (int)(random * 199) yields 0..198, so the total length is 5..203. The loop writes it low
        // byte first, e.g. 130 becomes 0x82, 0, 0, 0.
        int remaining = valueLength;
        for (int i = 0; i < 4; i++) {
            // 取出低8位，生成数值
            value[i] = Integer.valueOf(remaining & 0xFF).byteValue();
            remaining >>= 8;
            // 存入newData
            newData[i] = value[i];
        }
        // 添加随机字节
        for (int i = 4; i < valueLength; i++) {
            // Filler values fall in 1..250, and those above 127 wrap to negative bytes when cast.
            newData[i] = (byte) (int) (Math.random() * 250 + 1);
        }
        return newData;
    }

    /**
     * 对加密的数组进行解码（取加密字节数组中的数值）
     */
    public static int decryptLength(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        // front为收到的前4个字节
        byte[] front = new byte[4];
        // 读取加密字节数中的前4字节数据，即数值
        in.read(front, 0, 4);
        in.close();
        // The four header bytes are joined low byte first, so 0x82, 0, 0, 0 gives back 130 as
        // encryptData wrote it.
        byte[] reserve = front;
        // 拼接四个字节（低位在前），得出原来的数值
        int res = (reserve[0] & 0xFF) | (reserve[1] & 0xFF) << 8 | (reserve[2] & 0xFF) << 16 | (reserve[3] & 0xFF) << 24;
        return res;
    }
}
