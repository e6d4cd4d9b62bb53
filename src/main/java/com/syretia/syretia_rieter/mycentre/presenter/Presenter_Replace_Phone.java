/*
 * Requests a captcha for a phone, then submits mobile, password and SMS code.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

public interface Presenter_Replace_Phone {

    void captcha(String phone);

    void submission(String mobile, String password, String smsCode);

}
