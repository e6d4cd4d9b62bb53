/*
 * Declares the one main-screen request, for message category data.
 */
package com.syretia.syretia_rieter.main.presenter;

public interface Presenter_Main {
    void smallBallMessage();

}
