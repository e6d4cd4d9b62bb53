/*
 * Runs the forgotten-password flow between View_Forgot_Password and Model_Forgot_Password. Each
 * public method shows the view's loading dialog and calls the model. When the reply arrives it
 * hides the dialog, parses the JSON body, and either notifies the view (status 200) or shows a
 * toast. Each action has its own busy flag, so a repeat call while that action's request is
 * pending does nothing. The two actions don't block each other.
 */
package com.syretia.syretia_rieter.login.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.json.ObjectWrap;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.login.bean.UserBean;
import com.syretia.syretia_rieter.login.model.Model_Forgot_Password;
import com.syretia.syretia_rieter.login.model.Model_Forgot_Password_Impl;
import com.syretia.syretia_rieter.login.view.View_Forgot_Password;

public class Presenter_Forgot_Password_Impl extends Base_Presenter<View_Forgot_Password> implements Presenter_Forgot_Password {

    private Model_Forgot_Password model_forgot_password = null;
    /**
     * True when no captcha request is pending. It is cleared before the model call and set again
     * in both callbacks; otherwise every later call would be ignored.
     */
    private boolean captchaFlag = true;
    private boolean forgetFlag = true;

    public Presenter_Forgot_Password_Impl() {
        model_forgot_password = new Model_Forgot_Password_Impl();
    }

    @Override
    public void captcha(String mobile) {
        if (captchaFlag) {
            if (mView != null) mView.showDialog();
            captchaFlag = false;
            model_forgot_password.captcha(mobile, new MyListener() {
                @Override
                public void onSuccess(String success) {
                    // Reset first, so the next request is allowed even if the parsing below
                    // throws.
                    captchaFlag = true;

                    if (mView != null) mView.dismissDialog();

                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    ListWrap<Des> wrap = parser.json2List(success, Des.class);

                    // 成功
                    if (wrap.getStatus_code() == 200) {
                        if (mView != null) mView.getVerifyCodeSuccess(wrap.getMessage());
                    } else {
                        // Any code other than 200 reaches the user only as a toast; the view gets
                        // no callback.
                        MyToast.instance().show(wrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Failures also release the flag and the dialog, and the error text goes
                    // straight to a toast.
                    captchaFlag = true;
                    if (mView != null) mView.dismissDialog();
                    MyToast.instance().show(error);
                }
            });
        }
    }

    @Override
    public void forgetPassword(String mobile, String sms_code, String password, String confirm_password) {
        if (forgetFlag) {
            if (mView != null) mView.showDialog();
            forgetFlag = false;
            model_forgot_password.forgetPassword(mobile, sms_code, password, confirm_password, new MyListener() {
                @Override
                public void onSuccess(String success) {
                    forgetFlag = true;

                    if (mView != null) mView.dismissDialog();

                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    ObjectWrap<UserBean> wrap = parser.json2Bean(success, UserBean.class);

                    if (wrap.getStatus_code() == 200) {
                        if (mView != null) mView.forgetSuccess(wrap.getData());
                    } else {
                        // On a non-200 reply the same body is parsed again as a list wrapper, just
                        // to read its message for the toast.
                        ListWrap<Des> listWrap = parser.json2List(success, Des.class);
                        MyToast.instance().show(listWrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String error) {
                    forgetFlag = true;
                    if (mView != null) mView.dismissDialog();
                    MyToast.instance().show(error);
                }
            });
        }
    }
}
