package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;

/**
 * captcha requests a code for phone. submission then sends phone, that code and id.
 */
public interface Model_Replace_Phone {

    //获取验证码
    void captcha(String phone, MyListener callBack);

    //修改手机号
    void submission(String phone, String code, String id, MyListener callBack);

}
