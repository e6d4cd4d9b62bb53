/*
 * Contract for listing certificates, validating an upload, and choosing an entry by id.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

import com.syretia.syretia_rieter.main.bean.UploadBean;

public interface Presenter_Upload_Certificate {

    void certificateList();

    void certificateValidate(UploadBean uploadBean);

    void choiceData(String id);
}
