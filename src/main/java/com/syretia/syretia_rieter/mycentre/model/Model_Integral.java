/*
 * Declares getUserScores, a paged request taking page_size and page as strings.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;

public interface Model_Integral {

    //获取积分数据
    void getUserScores(String page_size, String page, MyListener callBack);

}
