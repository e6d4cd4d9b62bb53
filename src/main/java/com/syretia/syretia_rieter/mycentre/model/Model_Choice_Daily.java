/*
 * Declares getChoiceDaily, which delivers its result through the given MyListener.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;

public interface Model_Choice_Daily {

    //获取选择的日报
    void getChoiceDaily(MyListener callBack);

}
