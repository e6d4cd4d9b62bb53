/*
 * View callbacks for a loaded list of BeanReceipt, and for successful delete and add operations,
 * each carrying a message.
 */
package com.syretia.syretia_rieter.mycentre.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.mycentre.bean.BeanReceipt;

import java.util.List;

public interface View_Receipt_Range extends Base_View {
void  getUserJobJobSuccess(List<BeanReceipt> list);
void  deleteUserJobSuccess(String message);
void addUserJobSuccess(String message);
}
