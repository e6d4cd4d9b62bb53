/*
 * Collects three password entries and submits them to Presenter_Retrieve_Password_Impl, which does
 * any checking; this screen only reads and trims the fields. On resetSuccess it shows the message,
 * opens the login screen and finishes itself. If the presenter reports an expired login, a single
 * prompt dialog offers to return to login. Further reports while that dialog is showing are
 * ignored.
 */
package com.syretia.syretia_rieter.login.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.utils.BtnToEditListenerUtils;
import com.welveto.utils.MyToast;
import com.welveto.widget.Password_EditText;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.login.presenter.Presenter_Retrieve_Password_Impl;
import com.syretia.syretia_rieter.login.view.View_Retrieve_Password;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import crossoverone.statuslib.StatusUtil;

/**
 * 重置密码<br>
 */

public class Activity_Reset_Password extends Base_Activity<View_Retrieve_Password,Presenter_Retrieve_Password_Impl> implements View_Retrieve_Password {



    //密码
    @BindView(R.id.pet_input_setting_pass)
    Password_EditText petInputSettingPass;

    //密码
    @BindView(R.id.pet_input_setting)
    Password_EditText petInputSetting;

    //密码
    @BindView(R.id.pet_input_setting_pass_b)
    Password_EditText petInputSettingPassB;
    //提交
    @BindView(R.id.tv_submit)
    Button tvSubmit;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Keeps the expiry prompt between calls so loginExpire can tell whether one is already on
     * screen; null until the first expiry.
     */
    private Dialog dialog;


    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_retrieve_password);


    }

    @RequiresApi(api = Build. VERSION_CODES.JELLY_BEAN)
    @Override
    protected void processLogic() {

        // All three password fields are tied to the submit button through BtnToEditListenerUtils.
        BtnToEditListenerUtils.getInstance().setBtn(tvSubmit).addEditView(petInputSettingPass).addEditView(petInputSetting).addEditView(petInputSettingPassB).build(this);


    }





    /**
     * 使用ButterKnife绑定View
     * 自定义XXX(OnClick = IDs)会执行本方法<br>
     *
     * @param v
     */
    @OnClick({R.id.tv_submit,R.id.iv_back})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();

                break;

            case R.id.tv_submit:

                // Passes the three trimmed values in field order with no local check, so empty or
                // mismatched entries reach the presenter as they are.
                presenter.resetPwd(petInputSettingPass.getText().toString().trim(),petInputSetting.getText().toString().trim(),petInputSettingPassB.getText().toString().trim());

                break;

            default:
                break;

        }
    }


    /**
     * 实例化Presnter
     *
     * @return
     */
    @Override
    public Presenter_Retrieve_Password_Impl initPresenter() {

        return new Presenter_Retrieve_Password_Impl();
    }

    @Override
    public void resetSuccess(String msg) {
        MyToast.instance().show(msg);
        // Opens a new login screen and finishes this one, so Back from login does not return to
        // the reset form.
        startActivity(new Intent(this, Activity_Login.class));
        finish();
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
    public void showDialog() {
        showLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showNetWorkError() {
        super.shownetmsg();
    }

    @Override
    public void loginExpire(String msg) {
        // A new dialog is built only when none exists or the last one has closed; a repeat call
        // while it is visible does nothing, so prompts do not stack.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button opens login and dismisses the dialog but does not finish this
                    // activity, which stays below login in the back stack.
                    startActivity(new Intent(Activity_Reset_Password.this, Activity_Login.class));
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this call the @BindView fields are null and the click handlers are not attached.
        ButterKnife.bind(this);
    }
}
