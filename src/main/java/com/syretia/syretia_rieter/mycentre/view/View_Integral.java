/*
 * View callback that receives a BeanIntegral when user scores load.
 */
package com.syretia.syretia_rieter.mycentre.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.mycentre.bean.BeanIntegral;

public interface View_Integral extends Base_View {
    void getUserScoresSuccess(BeanIntegral  bean);
}
