/*
 * Model contract for changing a password given the old one; the answer comes through MyListener.
 */
package com.syretia.syretia_rieter.login.model;

import com.welveto.listener.MyListener;

public interface Model_Retrieve_Password {

    void resetPwd(String old_password, String new_password, String confirm_password, MyListener listener);
}
