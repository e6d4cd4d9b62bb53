/*
 * View callbacks for area data, base user info, a successful base info update, and a profile edit
 * result message.
 */
package com.syretia.syretia_rieter.mycentre.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.mycentre.bean.BaseUserBean;
import com.syretia.syretia_rieter.mycentre.bean.BeanProvince;

public interface View_Personal_Information  extends Base_View {
    void getAreaSuccess (BeanProvince bean);
    void getUserBaseInfoSuccess(BaseUserBean bean);
    void updateBaseInfoSuccess();
    void  editUserProfile(String msg);

}
