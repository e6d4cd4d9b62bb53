/*
 * View that supplies password, verify code and phone number input, and receives verify code and
 * success messages.
 */
package com.syretia.syretia_rieter.mycentre.view;

import com.welveto.base.Base_View;

public interface View_Replace_Phone  extends Base_View{
    void getVerifyCodeSuccess(String msg);
    void Success(String msg);
    String   getPassword();
    String   getVerifyCode();
    String    getPhoneNumber();
}
