/*
 * Opens a URL from the intent extras in a WebView under a title bar. actionStart packs the url and
 * title, and processLogic reads them back and wires the views, which exist only once
 * loadViewLayout has set activity_web as the content view. Links tapped inside the page load in
 * the same WebView, and the back control finishes the activity.
 */
package com.syretia.syretia_rieter.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welveto.base.Base_Activity;
import com.welveto.base.Base_Presenter;
import com.syretia.syretia_rieter.R;

import crossoverone.statuslib.StatusUtil;

/**
 * Shows a web page (agreement, wallet, upgrade, banner ads...) under a title bar with a back button.
 */
public class WebActivity extends Base_Activity {

    /**
     * The keys "url" and "title" must match the ones processLogic reads back, or the page and
     * title come out empty.
     */
    public static void actionStart(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void processLogic() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        // The activity itself is the listener, and onClick acts only when the click comes from
        // rl_back.
        findViewById(R.id.rl_back).setOnClickListener(this);
        WebView webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // JavaScript is on for every page this screen loads, since one WebView serves all the URLs
        // passed in.
        settings.setJavaScriptEnabled(true);
        //设置此属性，可任意比例缩放
        settings.setUseWideViewPort(true);
        // A wide viewport plus overview mode makes a page laid out for a desktop width open zoomed
        // out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        //support zoom
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons stay hidden.
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps each tapped link in this WebView,
                // so it is not handed to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    public Base_Presenter initPresenter() {
        // Returns null because nothing on this screen sends a request through a presenter.
        return null;
    }

    @Override
    protected void setStatusColor() {
        //设置状态栏的颜色
        StatusUtil.setUseStatusBarColor(this, Color.parseColor("#FFFFFF"));
    }

    @Override
    protected void setSystemInvadeBlack() {
        //设置状态栏的字体颜色
        StatusUtil.setSystemStatus(this, false, true);
    }
}
