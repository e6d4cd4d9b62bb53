/*
 * Login screen actions: send an SMS code, sign in by password, or sign in by SMS code.
 */
package com.syretia.syretia_rieter.login.presenter;

import android.content.Context;

public interface Presenter_Login {

    void captcha(String mobile);

    void login(Context context, String tel, String pwd);

    void mobileAuthenticate(Context context, String tel, String sms_code);
}
