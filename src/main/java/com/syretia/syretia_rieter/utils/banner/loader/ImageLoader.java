package com.syretia.syretia_rieter.utils.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image (path is an entry of the banner's image list) into its page.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
