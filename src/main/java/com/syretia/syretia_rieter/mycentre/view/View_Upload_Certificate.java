/*
 * Callbacks for the certificate presenter's three requests. Dialog and loginExpire handling come
 * from Base_View.
 */
package com.syretia.syretia_rieter.mycentre.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.main.bean.UploadBean;
import com.syretia.syretia_rieter.mycentre.bean.BeanCertificateCategories;
import com.syretia.syretia_rieter.mycentre.bean.BeanCertificateList;

import java.util.List;

public interface View_Upload_Certificate extends Base_View {

    void certificateListSuccess(BeanCertificateList beanCertificateList);

    /**
     * Receives the data list taken from the validation response wrapper.
     */
    void uploadCertificateSuccess(List<UploadBean> listWrap);

    void choiceDataSuccess(BeanCertificateCategories beanCertificateCategories);
}
