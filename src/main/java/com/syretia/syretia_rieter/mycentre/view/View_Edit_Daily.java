/*
 * View callbacks for a fetched list of EditDailyBean and for a successful submit, which carries a
 * message.
 */
package com.syretia.syretia_rieter.mycentre.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.mycentre.bean.EditDailyBean;

import java.util.List;

public interface View_Edit_Daily  extends Base_View{
    void getSuccess( List<EditDailyBean> list);
    void  putSuccess(String msg);
}
