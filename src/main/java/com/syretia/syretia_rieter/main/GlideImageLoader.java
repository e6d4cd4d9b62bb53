package com.syretia.syretia_rieter.main;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.syretia.syretia_rieter.utils.banner.loader.ImageLoader;

/**
 * Banner image loader. No Glide fits the build, so the URL string is loaded with Picasso.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso.with(context).load(String.valueOf(path)).into(imageView);
    }
}
