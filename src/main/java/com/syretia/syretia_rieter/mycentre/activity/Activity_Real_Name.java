/*
 * Real-name verification screen. processLogic asks the presenter whether the account is already
 * verified, and links the submit button's enabled state to the three input fields through
 * BtnToEditListenerUtils. The presenter replies through isIdCardValidate, which shows either the
 * input form or the completed panel. Submitting checks the ID number, entered twice, for format
 * and for a match before calling presenter.idCardVerified. idCardVerifiedSuccess then switches to
 * the completed panel, and loginExpire offers a way back to the login screen.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.utils.BtnToEditListenerUtils;
import com.welveto.utils.MyRegexTool;
import com.welveto.utils.MyToast;
import com.welveto.widget.ClearEditText;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.mycentre.bean.BeanIsIdCardValidate;
import com.syretia.syretia_rieter.mycentre.presenter.Presenter_RealName_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_RealName;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import crossoverone.statuslib.StatusUtil;

/**
 * <p>说明:实名认证</p>
 */
public class Activity_Real_Name extends Base_Activity<View_RealName, Presenter_RealName_Impl> implements View_RealName {
    @BindView(R.id.img_out_back)
    RelativeLayout imgOutBack;
    @BindView(R.id.tv_submit)
    Button tvSubmit;
    @BindView(R.id.cet_input_name)
    ClearEditText cetInputName;
    @BindView(R.id.cet_input_number)
    ClearEditText cetInputNumber;
    @BindView(R.id.cet_input_number_b)
    ClearEditText cetInputNumberB;
    @BindView(R.id.ll_inpt)
    LinearLayout llInpt;
    @BindView(R.id.rl_complete)
    LinearLayout rlComplete;
    @BindView(R.id.rl_tips)
    RelativeLayout rlTips;
    /**
     * Held so that loginExpire opens no second prompt while one is showing.
     */
    private Dialog dialog;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_real__name);
    }

    @Override
    public Presenter_RealName_Impl initPresenter() {
        return new Presenter_RealName_Impl();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before processLogic uses tvSubmit and the edit fields.
        ButterKnife.bind(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void processLogic() {
        // The answer arrives later in isIdCardValidate; until then the four views keep their
        // layout visibility.
        presenter.isIdCardValidate();
        //采取listener模式来集中管理edittext对于btn可使用状态的控制
        BtnToEditListenerUtils.getInstance().setBtn(tvSubmit).addEditView(cetInputName).addEditView(cetInputNumber).addEditView(cetInputNumberB).build(this);

    }

    @Override
    @OnClick({R.id.img_out_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_out_back:
                finish();
                break;
            case R.id.tv_submit:
                // All three values are trimmed, so surrounding spaces do not affect the checks or
                // the matching.
                String name = cetInputName.getText().toString().trim();
                String idCard = cetInputNumber.getText().toString().trim();
                String confirmIdCard = cetInputNumberB.getText().toString().trim();
                // The first ID number must be non-empty and pass MyRegexTool.verForm; otherwise
                // only a toast is shown.
                if (!TextUtils.isEmpty(idCard) && MyRegexTool.verForm(idCard)) {
                    // The confirmation field must also be non-empty before the two entries are
                    // compared.
                    if (!TextUtils.isEmpty(cetInputNumberB.getText().toString().trim()) && MyRegexTool.verForm(idCard)) {
                        //第一次输入输入身份证号码的编辑框
                        String firstIdCard = cetInputNumber.getText().toString().trim();
                        //特别注明：校验身份证号码输入的的正确位数前提是在身份证号码正确位数的范围内
                        if (firstIdCard.equals(cetInputNumberB.getText().toString().trim()))
                            presenter.idCardVerified(name, idCard, confirmIdCard);
                        else
                            MyToast.instance().show("请效验身份证号是否一致");
                    } else {
                        MyToast.instance().show("请输入正确的身份证号");
                    }
                } else {
                    MyToast.instance().show("请输入正确的身份证号");
                }

                break;
        }
    }

    @Override
    public void idCardVerifiedSuccess(String msg) {
        // Shows the server message, then sets the same four-view state that isIdCardValidate uses
        // for "1".
        MyToast.instance().show(msg);
        rlComplete.setVisibility(View.VISIBLE);
        llInpt.setVisibility(View.GONE);
        tvSubmit.setVisibility(View.GONE);
        rlTips.setVisibility(View.GONE);
    }

    @Override
    public void isIdCardValidate(BeanIsIdCardValidate beanIsIdCardValidate) {
        // A null bean leaves the current visibility unchanged.
        if (null != beanIsIdCardValidate) {
            // "1" hides the form and shows the completed panel; any other value shows the form,
            // the submit button and the tips.
            if (beanIsIdCardValidate.getIs_validate().equals("1")) {
                rlComplete.setVisibility(View.VISIBLE);
                llInpt.setVisibility(View.GONE);
                tvSubmit.setVisibility(View.GONE);
                rlTips.setVisibility(View.GONE);
            } else {
                rlComplete.setVisibility(View.GONE);
                llInpt.setVisibility(View.VISIBLE);
                tvSubmit.setVisibility(View.VISIBLE);
                rlTips.setVisibility(View.VISIBLE);
            }
        }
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
    public void loginExpire(String content) {
        // A new prompt is built only when none exists or the previous one is no longer showing.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", content, "", "重新登陆", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Activity_Real_Name.this, Activity_Login.class));
                            dialog.dismiss();
                        }
                    }
            );
            dialog.show();


        }
    }
}
