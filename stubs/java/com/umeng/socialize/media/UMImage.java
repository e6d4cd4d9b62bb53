package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng share SDK (not served): a share's thumbnail; nothing is sent, so no image is kept. */
public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
