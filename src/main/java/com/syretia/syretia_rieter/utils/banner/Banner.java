/*
 * Image carousel made of a ViewPager and a row of dot views inside a FrameLayout. Callers set the
 * style, loader, animation, auto-play and delay, pass the images with setImages, then call start.
 * start rebuilds every page and dot and installs a fresh adapter, and update repeats both steps. A
 * main-thread Handler reposts a Runnable that moves one page per delay, and attaching to or
 * detaching from the window restarts or removes that timer. Page changes recolour the dots, and a
 * tap reports the page index to the listener.
 */
package com.syretia.syretia_rieter.utils.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syretia.syretia_rieter.utils.banner.listener.OnBannerListener;
import com.syretia.syretia_rieter.utils.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a ViewPager of images with a strip of dots. Configure it, give it the images,
 * then start(); update() swaps the images. With auto-play it moves to the next page every
 * delay ms, wrapping to the first.
 */
public class Banner extends FrameLayout {
    /** Style without dots; 1 (the app's value) shows circle dots. */
    private static final int NOT_INDICATOR = 0;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Tied to the main looper, so next runs on the UI thread, where the ViewPager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The banner's own list. setImages replaces its contents, but only start rebuilds the pages
     * from it.
     */
    private final List<Object> images = new ArrayList<>();
    /**
     * The default 1 shows dots, and only 0 hides them.
     */
    private int bannerStyle = 1;
    /**
     * Milliseconds between moves, and also the wait before the first move.
     */
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private ImageLoader imageLoader;
    private OnBannerListener listener;

    /**
     * Moves one page and reposts itself, so it keeps running until it is removed. e.g. with 3
     * images on page 2, (2+1)%3 gives 0 and it wraps to the first page. With 0 or 1 images it
     * stops without reposting.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                // delayTime is read at each step, so a changed delay applies from the next move.
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A generated id lets the ViewPager save and restore its state like any view with an id.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        // e.g. 8 dp at density 2 gives 16 px of padding.
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        // Added after the pager so it draws on top, anchored at the bottom centre until
        // setIndicatorGravity changes that.
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps the lit dot in step with swipes as well as auto-play moves.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // The transformer class needs a no-argument constructor; otherwise reflection fails
            // and the error is rethrown as IllegalArgumentException.
            viewPager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Read only in start and on attach, so turning it off does not cancel a step already posted.
     */
    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /** 5 left, 6 centre, 7 right, along the bottom edge. */
    public void setIndicatorGravity(int type) {
        // Any value other than 5 or 7 falls back to centre.
        int horizontal = type == 5 ? Gravity.LEFT : type == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        // Needed so the new gravity applies to a view that is already laid out.
        indicator.requestLayout();
    }

    /**
     * Does not refresh the pages, so call start afterwards or use update instead.
     */
    public void setImages(List<?> imageUrls) {
        images.clear();
        // A null list makes addAll throw.
        images.addAll(imageUrls);
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    public void update(List<?> imageUrls) {
        setImages(imageUrls);
        start();
    }

    /** Builds the pages and dots from the images, shows the first and starts auto-play. */
    public void start() {
        // Each call makes new ImageViews, so the old pages go with the old adapter.
        final List<ImageView> pages = new ArrayList<>();
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Copied into a final local so that each click lambda reports its own index.
            final int position = i;
            page.setOnClickListener(v -> {
                if (listener != null) listener.OnBannerClick(position);
            });
            // Without a loader the page stays blank, so set the loader before start.
            if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(i), page);
            pages.add(page);
            // One dot per image. It gets no background here; selectDot gives it one.
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        // e.g. with one image the dots are hidden even in style 1, as there is nothing to switch
        // to.
        indicator.setVisibility(bannerStyle != NOT_INDICATOR && pages.size() > 1 ? VISIBLE : GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is its own key, so comparing by identity is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The stored view is added back each time, and destroyItem detaches it, so it has
                // no parent when it is added again.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Lights the first dot to match the first page of the new adapter.
        selectDot(0);
        // Any pending step is removed first, so repeated start calls never run two timers.
        handler.removeCallbacks(next);
        if (autoPlay) handler.postDelayed(next, delayTime);
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // A new oval per dot on every change: white for the current page, translucent black
            // for the others.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x88000000);
            indicator.getChildAt(i).setBackground(d);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared before reposting, so attaching after start does not queue a second step.
        handler.removeCallbacks(next);
        if (autoPlay) handler.postDelayed(next, delayTime);
    }

    /** Auto-play stops while the banner is off screen, so a closed page leaves no timer behind. */
    @Override
    protected void onDetachedFromWindow() {
        // Removed before the super call, so no step runs against a detached view.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 3 dp at density 1.5 is 4.5, which becomes 5
        // px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
