/*
 * Model contract for signing in by password or by SMS code, and for requesting that code; answers
 * come through MyListener.
 */
package com.syretia.syretia_rieter.login.model;

import android.content.Context;

import com.welveto.listener.MyListener;

public interface Model_Login {

    void captcha(String mobile, MyListener listener);

    void login(Context context, String tel, String pwd, MyListener listener);

    void mobileAuthenticate(Context context, String tel, String sms_code, MyListener listener);
}
