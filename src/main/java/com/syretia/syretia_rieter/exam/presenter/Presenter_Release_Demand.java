/*
 * Actions a view triggers to load the release demand or to submit one.
 */
package com.syretia.syretia_rieter.exam.presenter;

public interface Presenter_Release_Demand {
    void getReleaseDemand();
    //发布求轻条件
    void addRemand(String company, String reed, String tel, String contact);
}
