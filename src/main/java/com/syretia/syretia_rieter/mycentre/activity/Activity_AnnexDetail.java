/*
 * Shows a single attachment image full-screen: the launching intent's "url" extra is loaded by
 * Picasso into the bound image view, with the same person drawable used as the placeholder while
 * loading and as the fallback on failure. The screen has no presenter and no click handling, and
 * it sets the status bar to color 0 and the system status through StatusUtil.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.welveto.base.Base_Activity;
import com.welveto.base.Base_Presenter;
import com.syretia.syretia_rieter.R;
import com.squareup.picasso.Picasso;

import crossoverone.statuslib.StatusUtil;

/**
 * 附件大图
 */
public class Activity_AnnexDetail extends Base_Activity{
    @BindView(R.id.iv_img_detail)
    ImageView ivImgDetail;
    private String url;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_annex_detail);
    }

    @Override
    protected void processLogic() {
        url = getIntent().getStringExtra("url");
        Picasso.with(mContext)
                .load(url)
                .placeholder(R.mipmap.iv_mine_person)
                .error(R.mipmap.iv_mine_person)
                .into(ivImgDetail);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public Base_Presenter initPresenter() {
        return null;
    }
    @Override
    protected void setStatusColor() {
        //无背景色
        StatusUtil.setUseStatusBarColor(this, 0);
    }
    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true, true);
    }
}
