/*
 * Saves a remote image into the public Pictures/download folder in the background and tells the
 * user where it went. doInBackground has Glide fetch the first URL into its cache, copies that
 * file under a timestamp name and asks the media scanner to index it; onPostExecute then shows the
 * path. Any failure is caught and printed, so the task yields null and stays silent.
 */
package com.dravadex.yunduoketang.util.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;

public class DownloadImage extends AsyncTask<String, Integer, File> {
    private Context context;
    public DownloadImage (Context context){
        this.context= context;
    }
    /**
     * @param from 来自
     * @param to   到
     */
    private static void copyFileUsingFileChannels(File from, File to) throws IOException {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(from).getChannel();
            outputChannel = new FileOutputStream(to).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } finally {
            if (inputChannel != null) inputChannel.close();
            if (outputChannel != null) outputChannel.close();
        }
    }

    @Override
    protected File doInBackground(String... urls) {
        File source = null;
        File saved = null;
        try {
            // get() blocks until Glide has the original-size file, which is allowed because this
            // runs off the main thread. Only urls[0] is used.
            source =Glide.with(context)
                    .load(urls[0])
                    .downloadOnly(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).get();
            //指定保存的位置在Pictures目录下
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            externalStoragePublicDirectory = externalStoragePublicDirectory.getAbsoluteFile();
            //在指定目录下创建一个download文件夹对复制的文件进行分类管理
            File dir = new File(externalStoragePublicDirectory,"download");
            //判断dir文件夹是否存在，没有就创建一个新的
            if(!dir.exists()){
                dir.mkdirs();
            }
            //指定文件保存的名字为当前系统时间毫秒值.jpg
            long currentTimeMillis = System.currentTimeMillis();
            // The name is the current time in milliseconds. Files.copy without options throws if
            // that file already exists, and the catch turns this into a null result.
            String name = currentTimeMillis+".jpg";
            File target =new File(dir,name);

            // java.nio.file is only available from API 26, so older devices copy through
            // FileChannel instead.
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                Files.copy(source.toPath(),target.toPath());
            } else {
                copyFileUsingFileChannels(source, target);
            }
            //通知系统相册更新资源目录(扫描)
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(target.getPath()))));
            saved = target;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns the copy in Pictures/download; null when the download or the copy failed.
        return saved;
    }

    @Override
    protected void onPostExecute(File file) {
        // Runs on the main thread. A null file means nothing was saved, so no toast is shown.
        if (file == null) {
            return;
        }
        Toast.makeText(context,"已保存到:"+file.getPath(),Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // doInBackground never publishes progress, so this only defers to AsyncTask.
        super.onProgressUpdate(values);
    }
}
