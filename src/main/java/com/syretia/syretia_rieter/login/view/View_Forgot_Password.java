/*
 * Screen contract that exposes the entered phone number and verify code and receives the code-sent
 * message and the resulting UserBean.
 */
package com.syretia.syretia_rieter.login.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.login.bean.UserBean;

public interface View_Forgot_Password extends Base_View {

    String getPhoneNumber();

    String getVerifyCode();

    void getVerifyCodeSuccess(String msg);

    void forgetSuccess(UserBean bean);
}
