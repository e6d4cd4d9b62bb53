package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;

/**
 * captcha requests a code for mobile. submission then sends mobile, password and that code.
 */
public interface Model_Replace_Phone {

    //获取验证码
    void captcha(String mobile, MyListener callBack);

    //修改手机号
    void submission(String mobile, String password, String sms_code, MyListener callBack);

}
