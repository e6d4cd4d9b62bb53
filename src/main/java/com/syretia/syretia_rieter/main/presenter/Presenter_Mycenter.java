/*
 * Declares the profile screen's requests: avatar upload, app sharing data, and basic user info.
 */
package com.syretia.syretia_rieter.main.presenter;

import com.syretia.syretia_rieter.main.bean.UploadBean;

public interface Presenter_Mycenter {
    void uploadAvatar(UploadBean uploadBean);
    void shareApp();

    void getUserBaseInfo();

}
