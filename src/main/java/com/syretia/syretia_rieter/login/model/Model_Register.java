/*
 * Model contract for sign-up: request an SMS code, then register with it; answers come through
 * MyListener.
 */
package com.syretia.syretia_rieter.login.model;

import com.welveto.listener.MyListener;

public interface Model_Register {

    void captcha(String phone, MyListener listener);

    void register(String mobile, String password, String sms_code, String recommend_mobile, MyListener listener);
}
