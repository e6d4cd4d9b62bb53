/*
 * Login screen contract that exposes the entered phone number and password and receives the
 * resulting UserBean.
 */
package com.syretia.syretia_rieter.login.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.login.bean.UserBean;

public interface View_Login extends Base_View {

    String getPhoneNum();

    String getPassword();

    boolean isEmpty(String phone, String password);

    void Success(UserBean bean);

}
