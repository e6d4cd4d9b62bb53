/*
 * View callbacks for logout success and for a loaded version string.
 */
package com.syretia.syretia_rieter.mycentre.view;

import com.welveto.base.Base_View;

public interface View_Setting extends Base_View {
    void logoutSuccess();
    void getVersionSuccess(String version);
}
