/*
 * Shows a one-time full-screen guide. If the application reports this is not the first launch, the
 * screen goes straight to MainActivity. Otherwise it marks the guide as seen and fills a ViewPager
 * with the images in res. VPadapter builds a new ImageView for each page from res by position. The
 * ImageViews in list only decide the page count. The page-change listener calls monitorPoint,
 * which shows the enter button on the last page only, and that button opens MainActivity.
 */
package com.syretia.syretia_rieter.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welveto.utils.MyLog;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：引导页面
 */
public class Activity_Guide extends FragmentActivity implements OnClickListener {

    private ViewPager guide_vp;//引导界面图片
    /**
     * Only the size of this list matters: getCount reads it, but instantiateItem builds new
     * ImageViews, so the views stored here are never displayed.
     */
    private ArrayList<View> list = new ArrayList<View>();//适配器数据
    private TextView textView; //跳转按钮
    private boolean isLast = false; //是否是最后一页

    /**
     * Sets the order of the pages, and instantiateItem indexes this array by page position.
     */
    private int[] res = {R.mipmap.view1, R.mipmap.view2, R.mipmap.view3, R.mipmap.view4};//获取适配图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return skips the fullscreen flag, the layout and the setFirst call below.
        if (!SyretiaEngineerApplication.isFirst()) {//不是第一次进入，直接进入主界面
            startActivity(new Intent(this, MainActivity.class));
            finish(); return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏最上面时钟，WIFI，电量。。
        setContentView(R.layout.activity_guide);

        // The launch is marked before any page appears, so leaving partway through the guide still
        // counts as having seen it.
        SyretiaEngineerApplication.setFirst();//不是第一次进入。

        initView();
        initoper();

        addView();//显示引导页
    }

    /** 初始化控件 */
    private void initView() {
        guide_vp = findViewById(R.id.vp_guideimgs);
        textView = findViewById(R.id.guideTv);
    }

    /** 添加界面 */
    private void addView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//父窗体的参数
        // Each pass overwrites the button's visibility, so after the loop the last pass has left
        // it visible with the empty onClick. monitorPoint(0) then corrects it.
        for (int i = 0; i < res.length; i++) {
            //创建ImageView
            ImageView iv = new ImageView(this);
            //设置普通属性
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            //如果是最后一页显示 进入程序按钮 否则隐藏按钮
            if (i == res.length - 1) {
               textView.setVisibility(View.VISIBLE);
               textView.setOnClickListener(this);
            } else {
                textView.setVisibility(View.GONE);
            }
            list.add(iv); //将iv添加到所有控件里
        }

        VPadapter adapter = new VPadapter(list); //将所有控件传递到adapter里
        guide_vp.setAdapter(adapter); //设置适配器

        // With four images, position 0 is not the last index 3, so the button starts hidden. With
        // a single image it would show immediately.
        monitorPoint(0); //监听位置
    }

    /** 跳转到最后一张图片的时候显示按钮并设置跳转事件 */
    private void monitorPoint(int position) {

        // For four images the last index is 3. A new listener that opens MainActivity replaces the
        // one set in addView each time this page is reached.
        if (position == res.length - 1) {
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Activity_Guide.this,MainActivity.class));
                    finish();
                }

            });


        } else {
            textView.setVisibility(View.GONE);
        }

    }

    /** 监听界面 如果跳转到引导界面里的进入程序 按钮就进入主界面 */
    private void initoper() {
        guide_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Each page selection re-evaluates the button, so moving back from the last page
                // hides it again.
                monitorPoint(position); //位置
                MyLog.gj("位置="+position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,	int positionOffsetPixels) {

                MyLog.gj("位置="+positionOffsetPixels+"==arg0="+position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class VPadapter extends PagerAdapter {
        //定义数据源
        private List<View> list;

        public VPadapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // This equals res.length, because addView adds one view per image.
            return list.size(); //返回个数
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Removes the view that instantiateItem created for this page.
            view.removeView((View) object); //移除
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(Activity_Guide.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY); //全屏显示
            imageView.setImageDrawable(getResources().getDrawable(res[position]));

            container.addView(imageView);
            return imageView;
        }

    }

    @Override
    public void onClick(View v) {
    }

    private final long SPLASH_LENGTH = 2100;

    Handler handler = new Handler();
}
