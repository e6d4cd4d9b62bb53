/*
 * Contract for loading item details and submitting a job sign-up through a listener.
 */
package com.syretia.syretia_rieter.main.model;

import com.welveto.listener.MyListener;

public interface Model_Details {
    void getDetails(String id, String title, MyListener myListener);

    void jobSignUp(String jobs_id, String read_status, MyListener myListener);
}
