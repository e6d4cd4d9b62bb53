/*
 * Drives the sign-up screen: captcha asks Model_Register for an SMS code, and register creates the
 * account, each reporting to View_Register. Both show the loading dialog and refuse repeat calls
 * while their own request is pending. When the reply arrives they hide the dialog and branch on
 * status_code. On 200 the view gets the reply message or the parsed UserBean; otherwise, or on
 * failure, the user sees only a toast.
 */
package com.syretia.syretia_rieter.login.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.json.ObjectWrap;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyLog;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.login.bean.UserBean;
import com.syretia.syretia_rieter.login.model.Model_Register;
import com.syretia.syretia_rieter.login.model.Model_Register_Impl;
import com.syretia.syretia_rieter.login.view.View_Register;

public class Presenter_Register_Impl extends Base_Presenter<View_Register> implements Presenter_Register {

    private Model_Register model_register = null;

    /**
     * Busy flags, true when idle; each is cleared before its model call and set again in both
     * callbacks.
     */
    private boolean captchaFlag = true;
    private boolean registerFlag = true;

    public Presenter_Register_Impl() {
        model_register = new Model_Register_Impl();
    }

    @Override
    public void captcha(String phone) {
        // While captchaFlag is false the call is dropped entirely, with no dialog and no toast.
        if (captchaFlag) {
            if (mView != null) mView.showDialog();
            captchaFlag = false;

            model_register.captcha(phone, new MyListener() {
                @Override
                public void onSuccess(String success) {
                    captchaFlag = true;

                    // 隐藏加载框
                    if (mView != null) mView.dismissDialog();

                    MyLocalJsonParser jsonParser = new MyLocalJsonParser();
                    ListWrap<Des> listWrap = jsonParser.json2List(success, Des.class);

                    int code = listWrap.getStatus_code();

                    if (code == 200) {
                        // On success the server's message text, not a fixed string, is handed to
                        // the view.
                        if (mView != null) mView.getVerifyCodeSuccess(listWrap.getMessage());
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
    public void register(String mobile, String password, String sms_code, String recommend_mobile) {
        if (registerFlag) {
            if (mView != null) mView.showDialog();
            registerFlag = false;
            // recommend_mobile goes to the model unchanged; no checks happen here.
            model_register.register(mobile, password, sms_code, recommend_mobile, new MyListener() {
                @Override
                public void onSuccess(String success) {
                    // Set before parsing, so a malformed reply can't leave registration locked.
                    registerFlag = true;

                    MyLog.gj(success);
                    // 隐藏加载框
                    if (mView != null) mView.dismissDialog();

                    MyLocalJsonParser jsonParser = new MyLocalJsonParser();

                    // Read as an object wrapper, so a 200 reply yields a UserBean via getData.
                    ObjectWrap<UserBean> objectWrap = jsonParser.json2Bean(success, UserBean.class);

                    int code = objectWrap.getStatus_code();

                    if (code == 200) {
                        if (mView != null) mView.Success(objectWrap.getData());
                    } else {
                        // Error replies are parsed again as a list wrapper to read the message for
                        // the toast.
                        ListWrap<Des> listWrap = jsonParser.json2List(success, Des.class);
                        // Toast
                        MyToast.instance().show(listWrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Reset here as well; without it, one failed request would block register for
                    // the presenter's lifetime.
                    registerFlag = true;

                    // 隐藏加载框
                    if (mView != null) mView.dismissDialog();

                    // Toast
                    MyToast.instance().show(error);
                }
            });
        }
    }
}
