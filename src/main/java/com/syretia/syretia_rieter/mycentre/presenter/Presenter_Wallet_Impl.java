/*
 * Presenter for a wallet screen that fetches a file by mark and passes the parsed BeanMark back to
 * its view. A busy flag lets only one request be pending at a time. The dialog is shown before the
 * model call and dismissed in both callbacks, which also release the flag. The response goes to
 * the view on status 200, to loginExpire on 403, and to a toast otherwise.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.json.ObjectWrap;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyLog;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.mycentre.bean.BeanMark;
import com.syretia.syretia_rieter.mycentre.model.Model_Wallet;
import com.syretia.syretia_rieter.mycentre.model.Model_Wallet_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Wallet;

public class Presenter_Wallet_Impl extends Base_Presenter<View_Wallet> implements Presenter_Wallet {

    /**
     * True when no getFileByMark request is pending. It is cleared before the model call and
     * restored only in the listener's callbacks.
     */
    private boolean getFileByMarkFlag = true;
    private Model_Wallet modelWallet;

    public Presenter_Wallet_Impl() {
        this.modelWallet = new Model_Wallet_Impl();
    }


    @Override
    public void getFileByMark(String mark, String message_style) {
        if (getFileByMarkFlag) {
            if (mView != null) {
                mView.showDialog();
            }
            getFileByMarkFlag = false;
            // mark and message_style go to the model unchanged.
            modelWallet.getFileByMark(mark,message_style, new MyListener() {
                @Override
                public void onSuccess(String t) {
                    // The flag is released first, so a failure in logging or parsing below does
                    // not block later calls.
                    getFileByMarkFlag = true;
                    // Logs the raw response before it is parsed.
                    MyLog.gj(t);
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    // A new parser is made for each response and reads the body as a single
                    // BeanMark object.
                    MyLocalJsonParser jsonParser=new MyLocalJsonParser();
                    ObjectWrap<BeanMark> objectWrap = jsonParser.json2Bean(t, BeanMark.class);

                    // 200 gives the data to the view, 403 reports an expired login, and any other
                    // code shows the server message as a toast.
                    if(objectWrap.getStatus_code()==200){
                        if (mView != null) {
                            mView.getFileByMarkSuccess(objectWrap.getData());
                        }
                    }else if(objectWrap.getStatus_code()==403){
                        if (mView != null) {
                            mView.loginExpire(objectWrap.getMessage());
                        }
                    }else {
                        MyToast.instance().show(objectWrap.getMessage());
                    }

                }

                @Override
                public void onFailure(String msg) {
                    getFileByMarkFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyToast.instance().show(msg);
                }
            });
        }
    }
}
