/*
 * Screen contract that receives a message when a password reset succeeds.
 */
package com.syretia.syretia_rieter.login.view;

import com.welveto.base.Base_View;

public interface View_Retrieve_Password extends Base_View {

    void resetSuccess(String msg);

}
