/*
 * Changes a password through Model_Retrieve_Password and reports to View_Retrieve_Password.
 * resetPwd shows the loading dialog and ignores repeat calls while resetFlag is false. When the
 * reply arrives it hides the dialog and branches on status_code: 200 goes to resetSuccess, 403
 * goes to loginExpire, and anything else goes to a toast.
 */
package com.syretia.syretia_rieter.login.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyLog;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.login.model.Model_Retrieve_Password;
import com.syretia.syretia_rieter.login.model.Model_Retrieve_Password_Impl;
import com.syretia.syretia_rieter.login.view.View_Retrieve_Password;

public class Presenter_Retrieve_Password_Impl extends Base_Presenter<View_Retrieve_Password> implements Presenter_Retrieve_Password {

    private Model_Retrieve_Password model_retrieve_password = null;
    /**
     * True when no reset is pending; both callbacks set it back.
     */
    private boolean resetFlag = true;

    public Presenter_Retrieve_Password_Impl() {
        model_retrieve_password = new Model_Retrieve_Password_Impl();
    }

    @Override
    public void resetPwd(String old_password, String new_password, String confirm_new_password) {
        if (resetFlag) {
            if (mView != null) mView.showDialog();
            resetFlag = false;
            // The three strings go to the model as given; no check that the new and confirm values
            // match happens here.
            model_retrieve_password.resetPwd(old_password, new_password, confirm_new_password, new MyListener() {
                @Override
                public void onSuccess(String success) {
                    resetFlag = true;
                    MyLog.gj(success);
                    // 隐藏加载框
                    if (mView != null) mView.dismissDialog();

                    MyLocalJsonParser jsonParser = new MyLocalJsonParser();
                    ListWrap<Des> listWrap = jsonParser.json2List(success, Des.class);

                    int code = listWrap.getStatus_code();

                    if (code == 200) {
                        if (mView != null) mView.resetSuccess(listWrap.getMessage());
                    } else if (code == 403) {
                        if (mView != null) mView.loginExpire(listWrap.getMessage());
                    } else {
                        // Toast
                        MyToast.instance().show(listWrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Released on failure too, so a failed request doesn't block later resets.
                    resetFlag = true;
                    // 隐藏加载框
                    if (mView != null) mView.dismissDialog();

                    // Toast
                    MyToast.instance().show(error);
                }
            });
        }
    }
}
