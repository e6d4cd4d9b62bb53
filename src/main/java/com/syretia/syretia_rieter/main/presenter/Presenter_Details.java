/*
 * Declares fetching one detail by id and title, and a job sign-up.
 */
package com.syretia.syretia_rieter.main.presenter;

public interface Presenter_Details {
    void getDetails(String id, String title);
    void jobSignUp(String jobs_id, String read_status);
}
