package com.syretia.syretia_rieter.mycentre.presenter;

/**
 * Real-name check, and submission of name, card number and image.
 */
public interface Presenter_RealName {

    void isIdCardValidate();

    void idCardVerified(String real_name, String id_card_number, String image);

}
