/*
 * Declares two calls, logout and a version check, each reporting through callBack.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;

public interface Model_Setting {
    //退出登录
    void logout(MyListener callBack);

    //检查是否有新版本更新
    void getVersion(MyListener callBack);
}
