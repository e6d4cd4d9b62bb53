/*
 * Sign-up screen actions: send an SMS code, then register an account.
 */
package com.syretia.syretia_rieter.login.presenter;

public interface Presenter_Register {

    void captcha(String phone);

    void register(String mobile, String password, String sms_code, String recommend_mobile);
}
