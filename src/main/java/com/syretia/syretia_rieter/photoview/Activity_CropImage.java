package com.syretia.syretia_rieter.photoview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.syretia.syretia_rieter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image at the extra "path" to its centre square and shows it. 确定 saves the square to
 * a fixed file in the cache dir and returns RESULT_OK with that file's "path" (no path when the
 * image could not be read or saved); 取消 returns RESULT_CANCELED.
 */
public class Activity_CropImage extends Activity {
    private Bitmap square;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        Bitmap src = decode(getIntent().getStringExtra("path"));
        if (src != null) {
            int size = Math.min(src.getWidth(), src.getHeight());
            square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
            ((ImageView) findViewById(R.id.iv_crop_image)).setImageBitmap(square);
        }
        findViewById(R.id.btn_crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.btn_crop_confirm).setOnClickListener(v -> {
            Intent data = new Intent();
            if (square != null) data.putExtra("path", save(square));
            setResult(RESULT_OK, data);
            finish();
        });
    }

    /** Decodes the file, scaled down by powers of two while its short side exceeds 1024 px. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private String save(Bitmap bitmap) {
        File file = new File(getCacheDir(), "crop_avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
