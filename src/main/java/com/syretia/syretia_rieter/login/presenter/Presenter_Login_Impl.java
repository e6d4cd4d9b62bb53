/*
 * Drives the login screen: it requests SMS codes and signs in by password or by SMS code through
 * Model_Login, passing results to View_Login. Every action shows the loading dialog and blocks
 * repeat calls with its own flag until the model answers. It then hides the dialog and reads
 * status_code from the JSON reply. A 200 from either sign-in path hands the parsed UserBean to
 * mView.Success. Other codes and failures become toasts.
 */
package com.syretia.syretia_rieter.login.presenter;

import android.content.Context;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.json.ObjectWrap;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyLog;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.login.bean.UserBean;
import com.syretia.syretia_rieter.login.model.Model_Login;
import com.syretia.syretia_rieter.login.model.Model_Login_Impl;
import com.syretia.syretia_rieter.login.view.View_Login;

public class Presenter_Login_Impl extends Base_Presenter<View_Login> implements Presenter_Login {

    /**
     * Three independent busy flags. While one request is pending its method returns silently, but
     * the other two can still run, e.g. a code request during a password login.
     */
    private boolean captchaFlag = true;
    private boolean loginFlag = true;
    private boolean mobileAuthenticateFlag = true;
    private Model_Login model_login = new Model_Login_Impl();

    @Override
    public void captcha(String mobile) {
        // Example: two taps in a row start one request; the second call sees false and returns
        // without showing a dialog.
        if (captchaFlag) {
            if (mView != null) mView.showDialog();
            captchaFlag = false;
            model_login.captcha(mobile, new MyListener() {
                @Override
                public void onSuccess(String success) {
                    // Released before parsing, so the user can request again after any reply.
                    captchaFlag = true;
                    // 隐藏加载框
                    if (mView != null) mView.dismissDialog();

                    MyLocalJsonParser jsonParser = new MyLocalJsonParser();
                    ListWrap<Des> listWrap = jsonParser.json2List(success, Des.class);

                    int code = listWrap.getStatus_code();

                    if (code == 200) {
                        // Unlike the register and forgot-password presenters, a successful code
                        // request here ends in a fixed toast, and the view is never told.
                        MyToast.instance().show("验证码获取成功");
                    } else {
                        // Toast
                        MyToast.instance().show(listWrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String error) {
                    captchaFlag = true;

                    // 隐藏加载框
                    if (mView != null) mView.dismissDialog();

                    // Toast
                    MyToast.instance().show(error);
                }
            });
        }
    }

    @Override
    public void login(Context context, String tel, String pwd) {
        if (loginFlag) {
            if (mView != null) mView.showDialog();
            loginFlag = false;
            model_login.login(context, tel, pwd, new MyListener() {
                @Override
                public void onSuccess(String success) {
                    loginFlag = true;

                    // Logs the raw reply body before anything is parsed.
                    MyLog.gj(success);
                    // 隐藏加载框
                    if (mView != null) mView.dismissDialog();

                    MyLocalJsonParser jsonParser = new MyLocalJsonParser();

                    // Parsed as an object wrapper so getData can supply the UserBean when the
                    // status is 200.
                    ObjectWrap<UserBean> objectWrap = jsonParser.json2Bean(success, UserBean.class);

                    int code = objectWrap.getStatus_code();

                    if (code == 200) {
                        if (mView != null) mView.Success(objectWrap.getData());
                    } else {
                        // Non-200 replies are parsed a second time as a list wrapper, and only its
                        // message is shown.
                        ListWrap<Des> listWrap = jsonParser.json2List(success, Des.class);
                        // Toast
                        MyToast.instance().show(listWrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String error) {
                    // The failure path must release the flag too, or every later login call would
                    // be ignored.
                    loginFlag = true;
                    // 隐藏加载框
                    if (mView != null) mView.dismissDialog();

                    // Toast
                    MyToast.instance().show(error);
                }
            });
        }
    }

    @Override
    public void mobileAuthenticate(Context context, String tel, String sms_code) {
        if (mobileAuthenticateFlag) {
            if (mView != null) mView.showDialog();
            mobileAuthenticateFlag = false;
            // Same flow as login, but the credential is the SMS code; its own flag lets it run
            // alongside a pending password login.
            model_login.mobileAuthenticate(context, tel, sms_code, new MyListener() {
                @Override
                public void onSuccess(String success) {
                    mobileAuthenticateFlag = true;

                    MyLog.gj(success);
                    // 隐藏加载框
                    if (mView != null) mView.dismissDialog();

                    MyLocalJsonParser jsonParser = new MyLocalJsonParser();

                    ObjectWrap<UserBean> objectWrap = jsonParser.json2Bean(success, UserBean.class);

                    int code = objectWrap.getStatus_code();

                    if (code == 200) {
                        // Both sign-in methods end in mView.Success with a UserBean, so the view
                        // can't tell which path was used.
                        if (mView != null) mView.Success(objectWrap.getData());
                    } else {
                        ListWrap<Des> listWrap = jsonParser.json2List(success, Des.class);
                        // Toast
                        MyToast.instance().show(listWrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Released on failure as well, which keeps the method callable after a failed
                    // request.
                    mobileAuthenticateFlag = true;
                    // 隐藏加载框
                    if (mView != null) mView.dismissDialog();

                    // Toast
                    MyToast.instance().show(error);
                }
            });
        }
    }
}
