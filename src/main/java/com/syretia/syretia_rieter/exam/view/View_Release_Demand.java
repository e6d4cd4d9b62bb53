/*
 * Callback contract for a view that receives a message string through addRemand and a
 * BeanReleaseDemand result through getSuccess.
 */
package com.syretia.syretia_rieter.exam.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.exam.bean.BeanReleaseDemand;

public interface View_Release_Demand extends Base_View {

    void addRemand(String message);
    void getSuccess(BeanReleaseDemand beanReleaseDemand);

}
