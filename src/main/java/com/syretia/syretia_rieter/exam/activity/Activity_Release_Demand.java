/*
 * Screen for publishing a demand. On open it asks the presenter for the notice, which arrives in
 * getSuccess and is rendered as HTML. The submit button passes the four trimmed fields to the
 * presenter. addRemand is the success callback: it toasts the server's message and closes the
 * screen. Both requests share the loading dialog and the single login-expired prompt.
 */
package com.syretia.syretia_rieter.exam.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.exam.bean.BeanReleaseDemand;
import com.syretia.syretia_rieter.exam.presenter.Presenter_Release_Demand_Impl;
import com.syretia.syretia_rieter.exam.view.View_Release_Demand;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import crossoverone.statuslib.StatusUtil;

/**
 * 发布需求: the server's notice (HTML) above a form; the fields go unchecked to the server, whose
 * message is shown.
 */
public class Activity_Release_Demand extends Base_Activity<View_Release_Demand, Presenter_Release_Demand_Impl> implements View_Release_Demand {
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_reed)
    EditText etReed;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_contact)
    EditText etContact;

    /**
     * The login-expired prompt, reused while it is still showing.
     */
    private Dialog dialog;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_release_demand);
    }

    @Override
    protected void processLogic() {
        // Only the notice loads on open; the form starts empty.
        presenter.getReleaseDemand();
    }

    @Override
    public Presenter_Release_Demand_Impl initPresenter() {
        return new Presenter_Release_Demand_Impl();
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Values are trimmed, so a field of spaces is sent as an empty string. The order
                // must match addRemand's parameters: company, demand, phone, contact.
                presenter.addRemand(etCompany.getText().toString().trim(), etReed.getText().toString().trim(),
                        etTel.getText().toString().trim(), etContact.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void getSuccess(BeanReleaseDemand beanReleaseDemand) {
        // Without a notice, or with no content, tvNotice keeps the layout's text. Html.fromHtml
        // turns the tags into styled text.
        if (beanReleaseDemand != null && beanReleaseDemand.getArticle_content() != null) {
            tvNotice.setText(Html.fromHtml(beanReleaseDemand.getArticle_content()));
        }
    }

    @Override
    public void addRemand(String message) {
        // 发布成功
        MyToast.instance().show(message);
        // Closing right after the toast is fine: MyToast was initialised with the Application, so
        // the message outlives the activity.
        finish();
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
        if (dialog == null || !dialog.isShowing()) {
            // Only one prompt at a time. Its button opens login and dismisses the prompt; this
            // screen stays beneath it.
            dialog = MyDialog.dialog_Prompt(Activity_Release_Demand.this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Activity_Release_Demand.this, Activity_Login.class));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
    }

    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true, true);
    }
}
