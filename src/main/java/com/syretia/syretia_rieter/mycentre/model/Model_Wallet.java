/*
 * Contract for fetching one message by its mark and message style.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;

public interface Model_Wallet {
    void getFileByMark(String mark,String message_style, MyListener callBack);
}
