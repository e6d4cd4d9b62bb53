package com.syretia.syretia_rieter.main.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.main.bean.BeanshareApp;
import com.syretia.syretia_rieter.main.bean.UploadBean;
import com.syretia.syretia_rieter.mycentre.bean.BaseUserBean;

/**
 * userFail receives just a message string, while the other callbacks receive parsed beans.
 */
public interface View_Mycenter extends Base_View {
    void shareAppSuccess(BeanshareApp bean);

    void uploadSuccess(UploadBean bean);

    void userSuccess(BaseUserBean baseUserBean);

    void userFail(String msg);
}
