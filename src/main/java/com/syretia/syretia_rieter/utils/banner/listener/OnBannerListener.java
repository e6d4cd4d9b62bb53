package com.syretia.syretia_rieter.utils.banner.listener;

/**
 * Tap on a banner page; position indexes the image list given to the banner.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
