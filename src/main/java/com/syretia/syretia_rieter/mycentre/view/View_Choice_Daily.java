/*
 * View callback that receives a ChoiceDailyBean when the daily choice request succeeds.
 */
package com.syretia.syretia_rieter.mycentre.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.mycentre.bean.ChoiceDailyBean;

public interface View_Choice_Daily extends Base_View {
    void getChoiceDailySuccess(ChoiceDailyBean bean);
}
