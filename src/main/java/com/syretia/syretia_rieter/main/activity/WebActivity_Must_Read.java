package com.syretia.syretia_rieter.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.base.Base_Presenter;
import com.syretia.syretia_rieter.R;

import crossoverone.statuslib.StatusUtil;

public class WebActivity_Must_Read extends Base_Activity {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    private String isSelection = "false";
    @BindView(R.id.checkBox_terms)
    CheckBox checkBoxTerms;
    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_must_read);

    }

    @Override
    protected void processLogic() {
        String url = getIntent().getStringExtra("url");
        isSelection = getIntent().getStringExtra("isSelection");
        if (isSelection.equals("true")){
            checkBoxTerms.setChecked(true);
        }else {
            checkBoxTerms.setChecked(false);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //设置此属性，可任意比例缩放
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //support zoom
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }


    @Override
    @OnClick({R.id.rl_back,R.id.checkBox_terms})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.checkBox_terms:
                if (isSelection.equals("true")){
                    isSelection = "false";
                    checkBoxTerms.setChecked(false);
                }else {
                    isSelection = "true";
                    checkBoxTerms.setChecked(true);
                }
                Intent saveIntent = new Intent();
                saveIntent.putExtra("isSelection",isSelection);
                setResult(RESULT_OK,saveIntent);
                finish();
                break;
        }
    }

    @Override
    public Base_Presenter initPresenter() {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
