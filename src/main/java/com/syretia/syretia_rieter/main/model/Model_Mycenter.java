/*
 * Contract for uploading an avatar, fetching share data and loading the user's base info.
 */
package com.syretia.syretia_rieter.main.model;

import com.welveto.listener.MyListener;
import com.syretia.syretia_rieter.main.bean.UploadBean;

public interface Model_Mycenter {
    void uploadAvatar(UploadBean uploadBean, MyListener myListener);

    void shareApp(MyListener myListener);

    void getUserBaseInfo(MyListener listener);
}
