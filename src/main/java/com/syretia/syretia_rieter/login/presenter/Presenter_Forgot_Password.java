/*
 * Actions the forgotten-password screen asks its presenter to run: send an SMS code, then reset
 * the password.
 */
package com.syretia.syretia_rieter.login.presenter;

public interface Presenter_Forgot_Password {

    void captcha(String mobile);

    void forgetPassword(String mobile, String sms_code, String password, String confirm_password);
}
