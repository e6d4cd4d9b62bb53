/*
 * Declares one call, getAppQrcode, that reports its result through callBack.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;

public interface Model_AppQrcode {

    void getAppQrcode(MyListener callBack);


}
