/*
 * Contract for fetching one page of scores, with paging passed as strings.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

public interface Presenter_Integral {

    void getUserScores(String page_size, String page);

}
