/*
 * Model contract for forgotten passwords: request an SMS code, then reset the password with it;
 * replies arrive via MyListener.
 */
package com.syretia.syretia_rieter.login.model;

import com.welveto.listener.MyListener;

public interface Model_Forgot_Password {

    void captcha(String mobile, MyListener listener);

    void forgetPassword(String mobile, String sms_code, String password, String confirm_password, MyListener listener);
}
