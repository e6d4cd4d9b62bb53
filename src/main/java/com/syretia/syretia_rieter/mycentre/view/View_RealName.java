package com.syretia.syretia_rieter.mycentre.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.mycentre.bean.BeanIsIdCardValidate;

/**
 * idCardVerifiedSuccess receives the server message as a plain string.
 */
public interface View_RealName extends Base_View {
    void  isIdCardValidate(BeanIsIdCardValidate bean);
    void  idCardVerifiedSuccess(String msg);
}
