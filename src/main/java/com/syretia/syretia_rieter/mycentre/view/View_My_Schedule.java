/*
 * View callbacks for a first page of jobs, a failed load, and a loaded further page, each page
 * given as a BeanMySchedule.
 */
package com.syretia.syretia_rieter.mycentre.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.main.bean.BeanMySchedule;

public interface View_My_Schedule extends Base_View{

   void myJobList( BeanMySchedule beanMySchedule);
   void myJobListFail();
   void loadMore( BeanMySchedule beanMySchedule);

}
