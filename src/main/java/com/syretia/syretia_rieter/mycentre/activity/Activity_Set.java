/*
 * Settings screen: it shows a version string fetched through the presenter, opens a contact page
 * in WebActivity, opens password reset, and logs out after a confirmation. Logout is two steps:
 * the confirm button calls presenter.logout, and only logoutSuccess tears down local session state
 * before starting the login screen. One dialog field is shared by the logout confirmation and the
 * login-expiry prompt, so neither opens while the other is showing.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.welveto.base.Base_Activity;
import com.welveto.utils.ActivitysManager;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.login.activity.Activity_Reset_Password;
import com.syretia.syretia_rieter.main.activity.WebActivity;
import com.syretia.syretia_rieter.mycentre.presenter.Presenter_Setting_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Setting;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;
import com.lzy.okgo.OkGo;

import crossoverone.statuslib.StatusUtil;

/**
 * 设置内部
 */
public class Activity_Set extends Base_Activity<View_Setting, Presenter_Setting_Impl> implements View_Setting {
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.tv_pass_set)
    TextView tvPassSet;
    /**
     * Although bound to R.id.getcode, this view shows the version text from getVersionSuccess.
     */
    @BindView(R.id.getcode)
    TextView tvVersion;
    @BindView(R.id.tv_contact_me)
    TextView tvContactMe;
    @BindView(R.id.tv_log_out)
    TextView tvLogOut;
    /**
     * Shared by the logout confirmation and the login-expiry prompt.
     */
    private Dialog dialog;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set);
    }

    @Override
    protected void processLogic() {
        // The result arrives in getVersionSuccess and is shown in tvVersion.
        presenter.getVersion();
    }


    @OnClick({R.id.iv_back, R.id.tv_log_out,R.id.tv_contact_me,R.id.tv_pass_set})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_contact_me:
                // The page address is the "getFileByMark" URL plus a mark query, and the page is
                // titled "联系我们".
                WebActivity.actionStart(mContext, Base_URL.getUrl("getFileByMark") + "?mark=connect_us_desc", "联系我们");
                break;
            case R.id.tv_log_out:
                if (dialog == null || !dialog.isShowing()) {
                    dialog = MyDialog.dialog_Prompt(this, "提示", "是否退出登录", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This only sends the logout request; local state stays until
                            // logoutSuccess runs.
                            presenter.logout();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tv_pass_set:
                startActivity(new Intent(this, Activity_Reset_Password.class));
                break;
            default:
                break;
        }
    }

    @Override
    public Presenter_Setting_Impl initPresenter() {
        return new Presenter_Setting_Impl();
    }

    @Override
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this, 0);
    }

    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true, true);
    }

    @Override
    public void logoutSuccess() {
        // Removes this device's JPush alias; 1 is the sequence number JPush uses to match the
        // request with its result.
        JPushInterface.deleteAlias(this, 1);
        // Clears the activity manager, the application's current user and the
        // "SyretiaUserUserInfo" preferences; commit writes synchronously, so the stored data is
        // gone before the login screen starts.
        ActivitysManager.Instance().clearAll();
        SyretiaEngineerApplication.getInstance().setUser(null);
        SharedPreferences userSettings = this.getSharedPreferences("SyretiaUserUserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userSettings.edit();
        editor.clear();
        editor.commit();
        // Later OkGo requests no longer carry the old Authorization header.
        OkGo.getInstance().getCommonHeaders().remove("Authorization");
        Intent intent = new Intent(Activity_Set.this, Activity_Login.class);
        startActivity(intent);
    }

    @Override
    public void getVersionSuccess(String version) {
        tvVersion.setText(version);
    }

    @Override
    public void showDialog() {
        showLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showNetWorkError() {
        shownetmsg();
    }

    @Override
    public void loginExpire(String msg) {
        // If the logout confirmation or an earlier expiry prompt is showing, this prompt is not
        // created.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Activity_Set.this, Activity_Login.class));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
