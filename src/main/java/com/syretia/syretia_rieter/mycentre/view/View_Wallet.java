/*
 * View callback that receives the BeanMark from a successful fetch by mark.
 */
package com.syretia.syretia_rieter.mycentre.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.mycentre.bean.BeanMark;

public interface View_Wallet extends Base_View {
    void  getFileByMarkSuccess(BeanMark beanMark);
}
