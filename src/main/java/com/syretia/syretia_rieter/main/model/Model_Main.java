/*
 * Contract for requesting the small ball message through a listener.
 */
package com.syretia.syretia_rieter.main.model;

import com.welveto.listener.MyListener;

public interface Model_Main {
    void smallBallMessage(MyListener myListener);
}
