/*
 * Ignores openGallery's chooseMode, which PictureSelector uses to choose media kinds.
 */
package com.luck.picture.lib;

import android.app.Activity;

/** Stand-in for PictureSelector 2.x (not served): the entry to the gallery stand-in. */
public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity);
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(activity);
    }
}
