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
     * A size in bytes as people read it: "512B", "1.50KB", "20.00MB", "1.20GB".
     */
    public static String getFileSizeBySize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(java.util.Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(java.util.Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(java.util.Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
