/*
 * Contract for a presenter that requests the app QR code.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

public interface Presenter_AppQrcode {
    void getAppQrcode();
}
