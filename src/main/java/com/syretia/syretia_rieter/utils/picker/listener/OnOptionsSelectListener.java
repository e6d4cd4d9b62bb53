package com.syretia.syretia_rieter.utils.picker.listener;

import android.view.View;

/**
 * Confirm of an options picker with the chosen index of each wheel (0 for an unused wheel).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
