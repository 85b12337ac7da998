/*
 * Writes a list of files into a single zip archive, each as a flat entry named by its file name,
 * replacing any archive already at the target path.
 */
package com.dravadex.yunduoketang.basemodule.util.logger;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class YDZipUtil {

    public static void toZip(List<File> srcFileList, File zipFile) {
        long startTime = System.currentTimeMillis();
        // Returns quietly on a null or empty list, a null target, or a target whose name does not
        // end in .zip.
        if (srcFileList == null || srcFileList.size()==0 || zipFile==null || !zipFile.getName().endsWith(".zip"))
            return;

        ZipOutputStream zos = null;
        try {
            if (!zipFile.getParentFile().exists()){
                zipFile.getParentFile().mkdirs();
            }
            // The old archive is deleted so the new one never carries over earlier entries.
            if (zipFile.exists()){
                zipFile.delete();
            }
            zipFile.createNewFile();
            zos = new ZipOutputStream(new FileOutputStream(zipFile));

            int count;
            // Each file is copied through a 10 KiB buffer; read returns -1 at end of file, and
            // count bytes are written per pass.
            byte[] bytes = new byte[10*1024];
            for(File file : srcFileList){
                zos.putNextEntry(new ZipEntry(file.getName()));
                FileInputStream fis = new FileInputStream(file);
                while ((count = fis.read(bytes)) != -1){
                    zos.write(bytes, 0, count);
                }
                fis.close();
                zos.closeEntry();
            }
        } catch (Exception e) {
            // Any exception stops the loop and leaves the partly written archive; the stream is
            // still closed in finally.
            e.printStackTrace();
        }finally {
            if (zos!=null){
                try {
                    zos.close();
                } catch (IOException e) {
                    // 关闭失败时忽略
                }
            }
        }
        // Runs whether or not copying failed, but not after the early return.
        Log.d("YDZipUtil", "LoggerWriteHandler 压缩完成，耗时："+(System.currentTimeMillis()-startTime)+" ms");
    }
}
