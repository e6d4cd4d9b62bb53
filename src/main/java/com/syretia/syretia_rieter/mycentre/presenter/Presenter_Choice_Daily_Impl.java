/*
 * Loads the choice daily data through Model_Choice_Daily_Impl and hands it to View_Choice_Daily.
 * It shows a dialog before the request and dismisses it in both callbacks. A flag blocks a second
 * request until the first one answers. The response body is read as an object wrapper first. A 200
 * status delivers the ChoiceDailyBean, a 403 status reports login expiry, and other codes or
 * transport failures become toasts.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.json.ObjectWrap;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyLog;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.mycentre.bean.ChoiceDailyBean;
import com.syretia.syretia_rieter.mycentre.model.Model_Choice_Daily;
import com.syretia.syretia_rieter.mycentre.model.Model_Choice_Daily_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Choice_Daily;

public class Presenter_Choice_Daily_Impl extends Base_Presenter<View_Choice_Daily> implements Presenter_Choice_Daily{
    /**
     * True when no request is pending. If a callback never ran, the flag would stay false and
     * later calls would do nothing.
     */
    private boolean getChoiceDailyFlag = true;
    private Model_Choice_Daily model_choice_daily = new Model_Choice_Daily_Impl();

    @Override
    public void getChoiceDaily() {
        if (getChoiceDailyFlag) {
            if (mView != null) {
                mView.showDialog();
            }
            getChoiceDailyFlag = false;
            model_choice_daily.getChoiceDaily(new MyListener() {
                @Override
                public void onSuccess(String s) {
                    getChoiceDailyFlag = true;
                    MyLog.gj(s);
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyLocalJsonParser myLocalJsonParser = new MyLocalJsonParser();
                    ObjectWrap<ChoiceDailyBean> objectWrap = myLocalJsonParser.json2Bean(s, ChoiceDailyBean.class);
                    // Example: a body with status 200 gives getChoiceDailySuccess its data; a body
                    // with status 500 is parsed again as a list wrapper and its message is
                    // toasted.
                    if (objectWrap.getStatus_code() == 200) {
                        if (mView != null) {
                            mView.getChoiceDailySuccess(objectWrap.getData());
                        }
                    } else {
                        // The list wrapper is used only for its status code and message, which
                        // error bodies carry without a data object.
                        ListWrap<Des> listWrap = myLocalJsonParser.json2List(s, Des.class);
                        if (listWrap.getStatus_code() == 403) {
                            if (mView != null) {
                                mView.loginExpire(listWrap.getMessage());
                            }

                        } else {
                            MyToast.instance().show(listWrap.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String s) {
                    // Transport failures always end in a toast with the model's message, never in
                    // loginExpire, because no status code is read here.
                    getChoiceDailyFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyToast.instance().show(s);
                }
            });
        }

    }
}
