package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;

/**
 * submission takes the full name, the id card number and its confirmation, and answers through
 * callBack.
 */
public interface Model_RealName {

    //提交
    void submission(String full_name, String id_card, String confirm_id_card, MyListener callBack);

    //实名状态
    void isIdCardValidate(MyListener callBack);

}
