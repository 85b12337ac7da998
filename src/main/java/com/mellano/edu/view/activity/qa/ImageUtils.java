package com.mellano.edu.view.activity.qa;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Orientation helpers for photos: reads the rotation a camera stored in a JPEG's EXIF data and
 * turns an image file upright by rewriting it.
 */
public class ImageUtils {

    /**
     * Returns 0, 90, 180 or 270; 0 when the file has no orientation tag or cannot be read.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Rotates the image at path clockwise by degree and writes it back to the same file (PNG
     * stays PNG, anything else becomes JPEG). A multiple of 360, or a file that cannot be
     * decoded, leaves the file as it is.
     */
    public static void rotatePictureByDegree(int degree, String path) {
        if (degree % 360 == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
            ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        File tmp = new File(path + ".tmp");
        boolean written = false;
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            written = rotated.compress(format, 90, out);
        } catch (IOException e) {
            written = false;
            e.printStackTrace();
        } finally {
            rotated.recycle();
        }
        if (!written || !tmp.renameTo(new File(path))) {
            tmp.delete();
        }
    }
}
