/*
 * Shows the phone-and-password sign-in screen and acts as the View side of a pair with
 * Presenter_Login_Impl, which Base_Activity obtains through initPresenter. A login tap reads both
 * trimmed fields and runs the local checks in isEmpty. Only if those checks pass does it hand the
 * values to presenter.login, which then reports back through showDialog, dismissDialog,
 * showNetWorkError or Success. Success stores the returned UserBean on the application object,
 * reinitialises its HTTP setup and replaces this screen with MainActivity. Other taps open
 * registration, password recovery or the agreement page, or close the screen.
 */
package com.syretia.syretia_rieter.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.utils.BtnToEditListenerUtils;
import com.welveto.utils.MyLog;
import com.welveto.utils.MyRegexTool;
import com.welveto.utils.MyToast;
import com.welveto.widget.ClearEditText;
import com.welveto.widget.Password_EditText;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.login.bean.UserBean;
import com.syretia.syretia_rieter.login.presenter.Presenter_Login_Impl;
import com.syretia.syretia_rieter.login.view.View_Login;
import com.syretia.syretia_rieter.main.activity.MainActivity;
import com.syretia.syretia_rieter.main.activity.WebActivity;
import com.syretia.syretia_rieter.utils.SharedPreferencesAccess;

import crossoverone.statuslib.StatusUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录界面<br>
 */

public class Activity_Login extends Base_Activity<View_Login, Presenter_Login_Impl> implements View_Login {

    //登录按钮
    @BindView(R.id.btn_login)
    Button btnLogin;

    //手机号
    @BindView(R.id.cet_input_username)
    ClearEditText cetInputUsername;

    //密码
    @BindView(R.id.cet_input_pass)
    Password_EditText cetInputPass;

    //忘记密码
    @BindView(R.id.tv_forgot_pass)
    TextView tvForgotPass;

    //注册
    @BindView(R.id.tv_vip_register)
    TextView tvVipRegister;

    //快速注册
    @BindView(R.id.tv_quick_register)
    TextView tvQuickRegister;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @BindView(R.id.rl_pass_input)
    RelativeLayout rlPassInput;

    @BindView(R.id.tv_code)
    TextView tvCode;

    @BindView(R.id.tv_pass)
    TextView tvPass;

    private String mobile;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void processLogic() {
        // Clears any user held by the application, so while this screen is up there is no
        // signed-in user until Success stores a new one.
        SyretiaEngineerApplication.getInstance().setUser(null);


        // Registers the login button together with both input fields in BtnToEditListenerUtils,
        // which ties the button to the contents of the listed EditTexts.
        BtnToEditListenerUtils.getInstance().setBtn(btnLogin).addEditView(cetInputUsername)
                .addEditView(cetInputPass).build(this);
    }

    /**
     * ll_input_wx_qx, iv_wx, iv_qx, ll_fw and tv_quick_register have no case in the switch below,
     * so they fall to default and a tap on them does nothing.
     */
    @OnClick({R.id.tv_agreement, R.id.tv_forgot_pass, R.id.tv_quick_register, R.id.tv_vip_register, R.id.btn_login, R.id.ll_input_wx_qx, R.id.iv_wx,
            R.id.iv_qx, R.id.ll_fw,R.id.iv_close})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_login:
                // Both values are trimmed, so surrounding spaces are neither checked nor sent;
                // getPhoneNum and getPassword return the same trimmed text.
                String tel = cetInputUsername.getText().toString().trim();
                String pwd = cetInputPass.getText().toString().trim();

                // isEmpty returns true when the input is valid, so login is only requested once
                // both fields pass their checks; on failure a toast has already been shown and
                // nothing is sent.
                if (isEmpty(tel, pwd)) {
                    presenter.login(mContext, tel, pwd);
                }
                break;

            case R.id.tv_vip_register:
                intent = new Intent(this, Activity_Register.class);
                startActivity(intent);
                break;
            case R.id.tv_forgot_pass:
                intent = new Intent(this, Activity_Forgot_Password.class);
                startActivity(intent);
                break;
            case R.id.tv_agreement:
                // The page address is the base URL stored under the getFileByMark key plus a fixed
                // mark query, opened in WebActivity with the given title.
                WebActivity.actionStart(mContext, Base_URL.getUrl("getFileByMark") + "?mark=register_desc", "云帆服务协议");
                break;

            default:
                break;
        }
    }


    /**
     * Replaces any existing filters on editText with a single one: if the inserted chunk contains
     * an '@', the whole chunk is swapped for the fixed string below, and returning null keeps the
     * insertion unchanged; for example, pasting "a@b" inserts only that fixed string.
     */
    public void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[@]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) return "@company.example";
                else return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * 判断空
     */
    @Override
    public boolean isEmpty(String tel, String pwd) {
        // Checks run in order and stop at the first failure, each with its own toast: phone
        // format, then empty password, then password format; true means everything passed.
        if (!TextUtils.isEmpty(tel) && MyRegexTool.regexPhoneNumber(tel)) {


            // The phone is saved under "tel" as soon as it is valid and before the password is
            // checked, so a rejected password still leaves the phone stored.
            SharedPreferencesAccess.getInstance().putString("tel", tel);
            if (TextUtils.isEmpty(pwd)) {
                MyToast.instance().show("请输入密码");
                return false;
            } else if (!MyRegexTool.regexPassWord(pwd)) {
                MyToast.instance().show("密码格式错误(密码为6-18位，由字母、数字组成。区分字母大小写)!");
                return false;
            }

            return true;

        } else {

            MyToast.instance().show("请输入正确的手机号");
            return false;
        }
    }


    /**
     * 实例化Presnter
     *
     * @return
     */
    @Override
    public Presenter_Login_Impl initPresenter() {

        return new Presenter_Login_Impl();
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

    /**
     * Left empty, so an expiry report on this screen shows nothing and navigates nowhere.
     */
    @Override
    public void loginExpire(String msg) {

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
    public String getPhoneNum() {
        // Reads the field again on each call, so the result is whatever is typed at that moment.
        return cetInputUsername.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return cetInputPass.getText().toString().trim();
    }

    @Override
    public void Success(UserBean userBean) {

        // The user is stored before initHttp runs and before MainActivity starts, so both happen
        // after the application already holds the new UserBean.
        SyretiaEngineerApplication.getInstance().setUser(userBean);
        SyretiaEngineerApplication.getInstance().initHttp();

        MyLog.gj("登陆成功执行了" + SyretiaEngineerApplication.getInstance().getUserBean());

        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);
        // Finishing removes the login screen, so Back from MainActivity does not land here.
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this call the @BindView fields are null and the @OnClick handlers are not
        // attached; ButterKnife looks the views up in the current content view.
        ButterKnife.bind(this);
    }

}
