package com.syretia.syretia_rieter.utils;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Image engine of the gallery picker and preview. It loads with Picasso, which the app already
 * uses; url is a web address or an absolute file path.
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (url.startsWith("/")) {
            Picasso.with(context).load(new File(url)).into(imageView);
        } else {
            Picasso.with(context).load(url).into(imageView);
        }
    }
}
