/*
 * Presenter that fetches one page of score records. getUserScores blocks overlapping calls with a
 * flag, shows the progress dialog and asks the model. In the listener it restores the flag and
 * dismisses the dialog before reading the JSON. A 200 reply is parsed as a single BeanIntegral
 * object and passed to the view. Other codes are reparsed as a Des list to tell an expired login
 * (403) from other errors, which are toasted.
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
import com.syretia.syretia_rieter.mycentre.bean.BeanIntegral;
import com.syretia.syretia_rieter.mycentre.model.Model_Integral;
import com.syretia.syretia_rieter.mycentre.model.Model_Integral_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Integral;

public class Presenter_Integral_Impl extends Base_Presenter<View_Integral> implements
        Presenter_Integral {

    /**
     * False while a request is pending, and calls made during that time are dropped. It is reset
     * in both callbacks.
     */
    private boolean getUserScoresFlag = true;

    private Model_Integral model_integral = new Model_Integral_Impl();

    @Override
    public void getUserScores(String page_size, String page) {

        if( getUserScoresFlag ){

            if( mView != null ){

                mView.showDialog();

            }

            getUserScoresFlag = false;

            model_integral.getUserScores(page_size, page, new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    getUserScoresFlag = true;
                    MyLog.gj(msg);

                    if( mView != null ){

                        mView.dismissDialog();

                    }

                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    // The success reply is parsed as one object, not a list, unlike the error path
                    // below.
                    ObjectWrap<BeanIntegral> wrap = parser.json2Bean(msg, BeanIntegral.class);
                    if( wrap.getStatus_code() == 200 ){

                        if( mView != null ){

                            mView.getUserScoresSuccess(wrap.getData());

                        }

                    }else{

                        // A second parse of the same text reads only status_code and message,
                        // which are used to route the error.
                        ListWrap<Des> wrap1 = parser.json2List(msg, Des.class);

                        if( wrap1.getStatus_code() == 403 ) {
                            //token失效

                            if( mView != null ){

                                mView.loginExpire(wrap1.getMessage());

                            }

                        }else{//其他错误

                            MyToast.instance().show(wrap1.getMessage());

                        }

                    }

                }

                @Override
                public void onFailure(String msg) {

                    getUserScoresFlag = true;

                    if( mView != null ){

                        mView.dismissDialog();

                    }

                    MyToast.instance().show(msg);

                }
            });

        }

    }

}
