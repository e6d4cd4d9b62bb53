package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;

/**
 * submission takes three strings named compName, compName1 and compName2, and answers through
 * callBack.
 */
public interface Model_RealName {

    //提交
    void submission(String compName, String compName1, String compName2, MyListener callBack);

    //实名状态
    void isIdCardValidate(MyListener callBack);

}
