package com.sollavo.yunduoketang.ydappstatistics.util;

import com.sollavo.yunduoketang.ydappstatistics.bean.TransportRequestMsg;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes the token of a statistics message: the lower-case hex MD5 of its base info (company id,
 * user id and date), so the server can check that the message was not altered.
 */
public class NettyTokenManager {

    public static String createTaken(TransportRequestMsg msg) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(msg.getBaseInfo().getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
