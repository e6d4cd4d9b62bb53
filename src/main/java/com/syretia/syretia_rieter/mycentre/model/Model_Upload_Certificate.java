/*
 * Contract for three certificate calls: list certificates, load choice data, and validate an
 * uploaded certificate, each answered through MyListener.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;
import com.syretia.syretia_rieter.main.bean.UploadBean;

public interface Model_Upload_Certificate {
    void certificateList(MyListener callBack);
    void choiceData(String param, MyListener callBack);
    void certificateValidate(UploadBean bean, MyListener callBack);
}
