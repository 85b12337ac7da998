/*
 * Appends log text to size-capped daily files under a folder and, on request, packs recent log
 * files into one zip archive. Both jobs run in handleMessage on the Looper given to the single
 * shared instance, so writes and zipping on it run one at a time. Each message is a write unless
 * its what equals ZipAction, in which case arg1 picks the age window. Log files live in year-month
 * subfolders named like year-3 and are numbered per day, as 5_0.txt, 5_1.txt.
 */
package com.dravadex.yunduoketang.basemodule.util.logger;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class LoggerWriteHandler extends Handler {

    private final String loggerFolder;  // 日志文件夹位置
    private final int maxFileSize;  // 日志文件最大尺寸 -byte

    /**
     * Target folder for the archive, resolved once when the class loads; each zip request replaces
     * the archive named LoggerZipFileName there.
     */
    public static final String LoggerZipFolder = Environment.getExternalStorageDirectory()+"/aaaaaa/";
    public static final String LoggerZipFileName = "temp.zip";

    private static final int ZipAction = 110001;

    private static LoggerWriteHandler INSTANCE;

    /**
     * Only the first call creates the instance; later calls return it unchanged and ignore their
     * looper, folder and size arguments.
     */
    public static LoggerWriteHandler getInstance(Looper looper, String loggerFolder, int maxFileSize){
        if (INSTANCE == null) {
            INSTANCE = new LoggerWriteHandler(looper, loggerFolder, maxFileSize);
        }
        return INSTANCE;
    }

    private LoggerWriteHandler(Looper looper, String loggerFolder, int maxFileSize) {
        super(looper);
        this.loggerFolder = loggerFolder;
        this.maxFileSize = maxFileSize;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what==ZipAction){  // zip 压缩日志文件
            handleZipAction(msg);
        }else {  // 写出日志
            handleWriteLog(msg);
        }
    }

    /**
     * 压缩文件 action <br/>
     *
     */
    public static void sendZipAction(){
        // Uses arg1 of zero, which selects the three-day window; getInstance must have run first,
        // since this posts through INSTANCE.
        Message msg = Message.obtain();
        msg.what = ZipAction;
        msg.arg1=Arg1_SendSuccess;
        INSTANCE.sendMessage(msg);
    }
    // msg.arg1：0 压缩3天内的日志，2 压缩5天内的日志，其他值压缩全部日志
    private static final int Arg1_SendSuccess = 0;

    private void handleZipAction(Message msg){
        FileFilter zipDirFilter;  // 文件夹 过滤器
        FileFilter zipFileFilter;  // 日志文件 过滤器

        // 最后修改日期
        long lastModifyTime = 0;
        long currentTimeMillis = System.currentTimeMillis();
        // Three days is 259,200,000 ms and five is 432,000,000 ms, both within int range before
        // widening to long; for any arg1 other than 0 or 2 the cutoff stays 0, so every file
        // qualifies.
        if (msg.arg1==Arg1_SendSuccess){
            // 在3天内的文件
            lastModifyTime = currentTimeMillis - 1000*60*60*24*3;
        }else if (msg.arg1==2){
            // 在5天内的文件
            lastModifyTime = currentTimeMillis - 1000*60*60*24*5;
        }

        final long finalLastModifyTime = lastModifyTime;
        zipDirFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory()&&pathname.lastModified()>=finalLastModifyTime;
            }
        };
        zipFileFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isFile()&&pathname.lastModified()>=finalLastModifyTime;
            }
        };

        File logFolder = new File(loggerFolder);
        // Only month folders modified since the cutoff are searched, and inside them only files
        // modified since the cutoff are kept; a null from listFiles means the folder is missing or
        // unreadable, and then nothing is zipped.
        File[] files = logFolder.listFiles(zipDirFilter);
        if (files!=null&&files.length!=0){
            // 开始获取每一天的日志文件，并且添加到对应的文件列表里
            ArrayList<File> fileList = new ArrayList<>();
            // Files from every matching folder go into one list, so the archive holds entries
            // named by bare file name only.
            for (File file : files){
                File[] files1 = file.listFiles(zipFileFilter);
                if (files1!=null)
                    fileList.addAll(Arrays.asList(files1));
            }
            // 将所有文件都压缩在一个文件 里面
            // 文件位置在 sd卡 根目录下的 aaaaaa 文件夹
            YDZipUtil.toZip(fileList, new File(LoggerZipFolder,LoggerZipFileName));
        }
    }

    // 写日志
    private void handleWriteLog(Message msg){
        // Any message other than ZipAction reaches here, so obj must be a String.
        String log = (String) msg.obj;
        FileWriter fileWriter = null;
        try {
            File logFile = getLogFile();
            // The writer opens in append mode and is closed after each message, so no file handle
            // is held between writes.
            fileWriter = new FileWriter(logFile, true);
            writeLog(fileWriter, log);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (fileWriter!=null){
                try {
                    fileWriter.flush();
                    fileWriter.close();
                } catch (IOException e) {
                    // 关闭失败时忽略
                }
            }
        }
    }

    private void writeLog(FileWriter fileWriter, String log) throws IOException {
        fileWriter.append(log);
    }

    /**
     * Picks today's file: with month 3 and day 5 it starts at folder/year-3/5_0.txt, and while
     * that file exists with length at or above maxFileSize it moves on to 5_1.txt, 5_2.txt and so
     * on; the first missing or not-full file is returned. Month is Calendar.MONTH plus 1 and is
     * not zero-padded.
     */
    private File getLogFile(){
        Calendar calendar = Calendar.getInstance();  // 获取当前时间的 日历实例
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        String fileFolder = loggerFolder+"/"+year+"-"+month;
        int i=0;
        File file = new File(fileFolder, String.format("%s_%s.txt", dayOfMonth, i));
        // The month folder is created before the existence checks so the first write of a month
        // has somewhere to go; FileWriter then creates the file itself.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        while (file.exists()){
            if (file.length()<maxFileSize){
                // 文件大小比 最大值小，直接返回此文件
                return file;
            }else {
                // 文件达到最大值，则使用下一个编号的文件
                i++;
                file = new File(fileFolder, String.format("%s_%s.txt", dayOfMonth, i));
            }
        }
        return file;
    }
}
