/*
 * Declares one request that fetches a file by mark and message style.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

public interface Presenter_Wallet {
    void  getFileByMark(String mark,String message_style);
}
