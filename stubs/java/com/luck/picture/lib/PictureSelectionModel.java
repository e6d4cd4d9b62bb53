/*
 * Collects picker options by chaining and gives a result with no picker screen. Unlike
 * PictureSelector, which starts its own activity for the user to choose in, forResult picks the
 * files itself and posts the callback.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.x (not served), for the device's gallery: forResult hands back
 * the pictures already selected (selectionData), then the image files found in the folder that
 * system property {@code syretia.gallery} names (default: the external pictures folder), sorted by
 * name, at most maxSelectNum in all. The options that only style the real picker are accepted
 * and not used.
 */
public class PictureSelectionModel {
    private final Activity activity;
    private int maxSelectNum = 9;
    private boolean returnEmpty;
    private ImageEngine engine;
    private final List<LocalMedia> selected = new ArrayList<>();

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel theme(int themeStyleId) { return this; }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * Ignored here, while the library holds the user to at least this many picks.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) { return this; }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) { return this; }

    /**
     * Ignored: even in single mode, forResult can hand back up to maxSelectNum pictures.
     */
    public PictureSelectionModel selectionMode(int selectionMode) { return this; }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    public PictureSelectionModel isReturnEmpty(boolean returnEmpty) {
        this.returnEmpty = returnEmpty;
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeWH(boolean close) { return this; }

    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean close) { return this; }

    public PictureSelectionModel setRequestedOrientation(int orientation) { return this; }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) { return this; }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) { return this; }

    public PictureSelectionModel selectionData(List<LocalMedia> selected) {
        if (selected != null) this.selected.addAll(selected);
        return this;
    }

    public PictureSelectionModel cutOutQuality(int quality) { return this; }

    public PictureSelectionModel minimumCompressSize(int size) { return this; }

    public PictureSelectionModel isNotPreviewDownload(boolean notDownload) { return this; }

    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        String folder = System.getProperty("syretia.gallery",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
        File[] files = new File(folder).listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)"));
        final List<LocalMedia> result = new ArrayList<>(selected);
        List<String> paths = new ArrayList<>();
        for (LocalMedia m : selected) paths.add(m.getPath());
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (result.size() >= maxSelectNum) break;
                if (paths.contains(f.getPath())) continue;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f.getPath(), options);
                LocalMedia media = new LocalMedia();
                media.setPath(f.getPath());
                media.setRealPath(f.getPath());
                media.setSize(f.length());
                media.setWidth(options.outWidth);
                media.setHeight(options.outHeight);
                result.add(media);
            }
        }
        // The user's pick comes back later, on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result.isEmpty() && !returnEmpty) listener.onCancel();
            else listener.onResult(result);
        });
    }

    /** Shows the picture at this position full screen; a tap closes it. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        // Unlike the library's preview, which pages through all the medias, only the picture at
        // this position is shown.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        engine.loadImage(activity, medias.get(position).getPath(), image);
        dialog.show();
    }
}
