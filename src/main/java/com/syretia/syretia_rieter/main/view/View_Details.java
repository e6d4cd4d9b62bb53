/*
 * Callbacks for a details view: Success receives a DetailsBean, while both enroll outcomes arrive
 * only as message strings.
 */
package com.syretia.syretia_rieter.main.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.main.bean.DetailsBean;

public interface View_Details extends Base_View {
    void Success(DetailsBean bean);

    void enrollSuccess(String message);

    void enrollFail(String message);
}
