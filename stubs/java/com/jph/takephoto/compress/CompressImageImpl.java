// Stand-in for the TakePhoto library's compressor (the library is not served by any registry).
// It does the real work with android.graphics: decode, scale down, re-encode as JPEG.
package com.jph.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.model.TImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Compresses each image on a worker thread into a new JPEG file under the app's cache directory,
 * so the original is never overwritten. The longer side is scaled down to maxPixel; then the
 * JPEG quality, and if that is not enough the size, is lowered until the file fits maxSize.
 */
public class CompressImageImpl implements CompressImage {

    private static final int MIN_QUALITY = 10;

    private final Context context;
    private final CompressConfig config;
    private final ArrayList<TImage> images;
    private final CompressListener listener;

    private CompressImageImpl(Context context, CompressConfig config, ArrayList<TImage> images,
        CompressListener listener) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.images = images;
        this.listener = listener;
    }

    public static CompressImage of(Context context, CompressConfig config, ArrayList<TImage> images,
        CompressListener listener) {
        return new CompressImageImpl(context, config, images, listener);
    }

    @Override
    public void compress() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (images == null || images.isEmpty()) {
            listener.onCompressFailed(images, "没有需要压缩的图片");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                for (TImage image : images) {
                    try {
                        image.setCompressPath(compressFile(image.getOriginalPath()));
                    } catch (IOException e) {
                        error = e.getMessage();
                        break;
                    }
                }
                final String msg = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg == null) {
                            listener.onCompressSuccess(images);
                        } else {
                            listener.onCompressFailed(images, msg);
                        }
                    }
                });
            }
        }, "CompressImage").start();
    }

    /**
     * Returns the path of the compressed copy of the image at path.
     */
    private String compressFile(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("无法读取图片:" + path);
        }
        int maxPixel = config.getMaxPixel();
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        // Decoding at a power-of-two sample size keeps memory low; the exact size follows below.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (maxPixel > 0 && longest / (options.inSampleSize * 2) >= maxPixel) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("无法读取图片:" + path);
        }
        if (maxPixel > 0 && Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxPixel) {
            bitmap = scale(bitmap, maxPixel / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        int maxSize = config.getMaxSize();
        while (maxSize > 0 && out.size() > maxSize) {
            if (quality > MIN_QUALITY) {
                quality -= 10;
            } else if (bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
                // The lowest quality is still too large: shrink the picture as well.
                bitmap = scale(bitmap, 0.8f);
            } else {
                break;
            }
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();

        File dir = new File(context.getCacheDir(), "takephoto_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录:" + dir);
        }
        File target = new File(dir, "compress_" + System.nanoTime() + ".jpg");
        FileOutputStream fos = new FileOutputStream(target);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        if (!config.isEnableReserveRaw() && isAppFile(new File(path))) {
            new File(path).delete();
        }
        return target.getPath();
    }

    private static Bitmap scale(Bitmap bitmap, float factor) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * True for files under the app's own internal or external directories. Pictures elsewhere
     * (the user's gallery) are never deleted.
     */
    private boolean isAppFile(File file) throws IOException {
        String path = file.getCanonicalPath();
        File[] dirs = {context.getCacheDir(), context.getFilesDir(), context.getExternalCacheDir(),
            context.getExternalFilesDir(null)};
        for (File dir : dirs) {
            if (dir != null && path.startsWith(dir.getCanonicalPath() + File.separator)) {
                return true;
            }
        }
        return false;
    }
}
