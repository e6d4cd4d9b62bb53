package com.welveto.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩: decodes the file a file:// Uri points to, scales it to at most MAX_SIDE pixels on its
 * longer side and writes it as a JPEG into a new temp file (the app's cache dir on Android).
 */
public class MyImageUtils {

    private static final int MAX_SIDE = 1280;

    public static File compressImage(Uri uri) {
        File file = new File(uri.getPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) return file;
        try {
            File out = File.createTempFile("compress_", ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        }
    }
}
