package com.welveto.widget.jdaddressselector;

import com.welveto.widget.jdaddressselector.model.City;
import com.welveto.widget.jdaddressselector.model.County;
import com.welveto.widget.jdaddressselector.model.Province;

/**
 * Callback of an address selector with the chosen province, city and county.
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county);
}
