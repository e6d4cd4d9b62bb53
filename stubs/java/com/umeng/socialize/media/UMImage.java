package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng share SDK (not served): an image from the app's resources. */
public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
