/*
 * Screen action to change the password, given the old one and the new one twice.
 */
package com.syretia.syretia_rieter.login.presenter;

public interface Presenter_Retrieve_Password {

    void resetPwd(String old_password, String new_password, String confirm_new_password);
}
