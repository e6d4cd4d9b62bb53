/*
 * A single callback that delivers a MessageCategoryBean; View_Home declares the same method.
 */
package com.syretia.syretia_rieter.main.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.main.bean.MessageCategoryBean;

public interface View_Main extends Base_View{
    void getsmallBallMessageSuccess( MessageCategoryBean bean);
}
