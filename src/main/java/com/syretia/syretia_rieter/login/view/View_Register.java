/*
 * Registration screen contract that exposes the password, phone number, verify code and
 * recommend_mobile inputs and receives the code-sent message and the resulting UserBean.
 */
package com.syretia.syretia_rieter.login.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.login.bean.UserBean;

public interface View_Register extends Base_View {

    String getPassword();

    String getPhoneNumber();

    String getVerifyCode();

    String getrecommend_mobile();

    void getVerifyCodeSuccess(String msg);

    void Success(UserBean bean);

}
