package com.syretia.syretia_rieter.utils.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transition animations for Banner.setBannerAnimation.
 */
public class Transformer {
    /** The plain slide of ViewPager. */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
