/*
 * Contract for the settings screen's logout and version lookup requests.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

public interface Presenter_Setting {

    void logout();

    void getVersion();
}
