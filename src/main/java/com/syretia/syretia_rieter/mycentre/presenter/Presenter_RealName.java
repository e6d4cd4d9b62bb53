package com.syretia.syretia_rieter.mycentre.presenter;

/**
 * Real-name check, and submission of name, card number and its confirmation.
 */
public interface Presenter_RealName {

    void isIdCardValidate();

    void idCardVerified(String full_name, String id_card, String confirm_id_card);

}
