/*
 * Contract for a presenter that loads the choice daily data.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

public interface Presenter_Choice_Daily {
    void getChoiceDaily();

}
