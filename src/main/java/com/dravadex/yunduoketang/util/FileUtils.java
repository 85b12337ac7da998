package com.dravadex.yunduoketang.util;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.DeviceInfoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: the question bank's local record files and human-readable sizes.
 */
public class FileUtils {

    /**
     * Writes content (UTF-8) to the file name in the question-bank directory
     * (DeviceInfoManager.getTiKuDierctory()), replacing an older one. Returns false when it
     * cannot be written.
     */
    public static boolean writeFile(String name, String content) {
        File file = new File(DeviceInfoManager.getInstance(YunApplation.context).getTiKuDierctory(), name);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A byte count as text in the largest fitting unit, e.g. 1536 as "1.50KB".
     */
    public static String getFileSizeBySize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? size + units[0] : String.format(java.util.Locale.US, "%.2f%s", value, units[unit]);
    }
}
