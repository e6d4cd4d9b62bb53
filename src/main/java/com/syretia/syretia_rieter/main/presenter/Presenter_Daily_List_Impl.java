/*
 * Turns daily-list responses into view updates. It asks Model_Daily_List_Impl for a first page or
 * a further page, parses the JSON text into a ListWrap of DailyListBean, and routes by status code
 * to the view's success, load-more, login-expired or a toast. Each operation has its own flag, so
 * only one request of each kind is pending; a call made while its flag is false returns with no
 * effect and no callback. View calls are guarded by a null check on mView, but some toasts show
 * even with no view attached.
 */
package com.syretia.syretia_rieter.main.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.main.bean.DailyListBean;
import com.syretia.syretia_rieter.main.model.Model_Daily_List;
import com.syretia.syretia_rieter.main.model.Model_Daily_List_Impl;
import com.syretia.syretia_rieter.main.view.View_Daily_List;
import com.syretia.syretia_rieter.utils.LogUtils;

public class Presenter_Daily_List_Impl extends Base_Presenter<View_Daily_List> implements Presenter_Daily_List {

    /**
     * True while no first-page request is pending; cleared when one starts and set again in both
     * callbacks.
     */
    private boolean getDailyListFlag = true;
    /**
     * Same guard for loadMore, kept separate so a first-page load and a load-more can run at once.
     */
    private boolean isLoadMore = true;
    private Model_Daily_List model_daily_list;
    public Presenter_Daily_List_Impl(){
        model_daily_list = new Model_Daily_List_Impl();
    }

    @Override
    public void getDailyList(String page, String page_size,String job_sn) {

        // A repeat call while loading is dropped silently, and the view gets no callback for it.
        if (getDailyListFlag){
            if (mView != null)
            mView.showDialog();
            getDailyListFlag = false;
            model_daily_list.getDailyList(page, page_size, job_sn,new MyListener() {
                @Override
                public void onSuccess(String msg) {
                    if (mView != null)
                    mView.dismissDialog();
                    // Reset before parsing, so an exception thrown by the parse below cannot leave
                    // further loads blocked.
                    getDailyListFlag = true;
                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    ListWrap<DailyListBean> wrap = parser.json2List(msg, DailyListBean.class);
                    // Only 200 counts as data here; a 201 falls to the toast branch, unlike
                    // loadMore, which accepts it.
                    if (wrap.getStatus_code() == 200) {
                        if (mView != null)
                            mView.Success(wrap.getData());
                    }else if (wrap.getStatus_code() == 403){
                        if (mView != null)
                            mView.loginExpire(wrap.getMessage());
                    }else {
                        // This toast appears only while a view is attached, whereas the failure
                        // path below shows its toast either way.
                        if (mView != null)
                            MyToast.instance().show(wrap.getMessage());
                    }

                }

                @Override
                public void onFailure(String msg) {
                    getDailyListFlag = true;
                    if (mView != null)
                    mView.dismissDialog();
                    MyToast.instance().show(msg);
                }
            });
        }

    }

    @Override
    public void loadMore(String page, String pageSize, String job_sn) {
        // Paging shows no dialog; the flag alone stops a second page request while one is pending.
        if (isLoadMore){
            isLoadMore = false;
            model_daily_list.loadMore(page, pageSize, job_sn,new MyListener() {
                @Override
                public void onSuccess(String msg) {
                    isLoadMore = true;
                    LogUtils.e(msg);
                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    ListWrap<DailyListBean> wrap = parser.json2List(msg, DailyListBean.class);
                    // 200 delivers the page and 201 (past the end) none; 403 reports an expired
                    // login and any other code shows the server's message.
                    if (wrap.getStatus_code() == 200 || wrap.getStatus_code() == 201) {
                        if (mView != null)
                            mView.loadMore(wrap.getData());
                    } else if (wrap.getStatus_code() == 403) {
                        if (mView != null)
                            mView.loginExpire(wrap.getMessage());
                    } else {
                        MyToast.instance().show(wrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Resetting here lets the user retry the same page after a network failure.
                    isLoadMore = true;
                    MyToast.instance().show(msg);
                }
            });
        }
    }
}
