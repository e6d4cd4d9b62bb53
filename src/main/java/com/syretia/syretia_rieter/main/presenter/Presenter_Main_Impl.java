/*
 * Fetches message category data for the main screen and hands it to View_Main. A single flag gates
 * smallBallMessage: it is cleared before the model call and set back in either callback, so calls
 * made while one is pending are dropped. The body is parsed into ObjectWrap<MessageCategoryBean>.
 * Status 200 passes the data to getsmallBallMessageSuccess, 403 passes the message to loginExpire,
 * and any other status is toasted. A model failure is only toasted.
 */
package com.syretia.syretia_rieter.main.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.json.ObjectWrap;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.main.bean.MessageCategoryBean;
import com.syretia.syretia_rieter.main.model.Model_Main;
import com.syretia.syretia_rieter.main.model.Model_Main_Impl;
import com.syretia.syretia_rieter.main.view.View_Main;

public class Presenter_Main_Impl extends Base_Presenter<View_Main> implements Presenter_Main {


    private boolean smallBallMessageFlag = true;



    private Model_Main model_main = new Model_Main_Impl();

    @Override
    public void smallBallMessage() {

        if (smallBallMessageFlag){
            smallBallMessageFlag = false;
            model_main.smallBallMessage( new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    // Reset before parsing, so a parse error or a missing view cannot leave the
                    // gate closed.
                    smallBallMessageFlag = true;
                    MyLocalJsonParser jsonParser=new MyLocalJsonParser();
                    ObjectWrap<MessageCategoryBean> messageCategoryBeanObjectWrap = jsonParser.json2Bean(msg,MessageCategoryBean.class);
                    if (messageCategoryBeanObjectWrap.getStatus_code()==200){

                        if (mView != null) {
                            mView.getsmallBallMessageSuccess(messageCategoryBeanObjectWrap.getData());
                        }
                    }else  if (messageCategoryBeanObjectWrap.getStatus_code()==403){
                        if (mView != null) {

                            mView.loginExpire(messageCategoryBeanObjectWrap.getMessage());
                        }
                    }else {

                        // Toasted even when no view is attached.
                        MyToast.instance().show(messageCategoryBeanObjectWrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {

                    smallBallMessageFlag = true;
                    MyToast.instance().show(msg);
                }
            });
        }
    }



}
