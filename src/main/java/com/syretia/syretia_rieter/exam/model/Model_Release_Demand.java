/*
 * Declares the release-demand fetch and the four-field submission; both report their outcome
 * through a MyListener.
 */
package com.syretia.syretia_rieter.exam.model;

import com.welveto.listener.MyListener;

public interface Model_Release_Demand {
    void getReleaseDemand(MyListener listener);
    //发布求轻条件
    void addRemand(String company, String reed, String tel, String contact, MyListener listener);
}
