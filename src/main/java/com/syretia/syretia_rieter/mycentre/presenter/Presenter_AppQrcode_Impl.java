/*
 * Asks Model_AppQrcode_Impl for the app QR code, shows a dialog while the request runs and routes
 * the parsed result to View_AppQrcode. A flag keeps a second request from starting while one is
 * pending; both callbacks reset it and dismiss the dialog. A 200 body is parsed into an UploadBean
 * for the view, a 403 body signals login expiry, and any other code or a transport failure is
 * shown as a toast.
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
import com.syretia.syretia_rieter.main.bean.UploadBean;
import com.syretia.syretia_rieter.mycentre.model.Model_AppQrcode;
import com.syretia.syretia_rieter.mycentre.model.Model_AppQrcode_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_AppQrcode;

public class Presenter_AppQrcode_Impl extends Base_Presenter<View_AppQrcode> implements Presenter_AppQrcode{
    /**
     * True when no request is pending. It is cleared before the model call and set back in both
     * callbacks, so calls made while waiting are ignored.
     */
    private boolean getAppQrcodeFlag = true;
    private Model_AppQrcode model_appQrcode = new Model_AppQrcode_Impl();

    @Override
    public void getAppQrcode() {
        if (getAppQrcodeFlag) {
            // mView from Base_Presenter may be null, so every view call in this class is checked
            // first.
            if (mView != null) {
                mView.showDialog();
            }
            getAppQrcodeFlag = false;
            model_appQrcode.getAppQrcode(new MyListener() {
                @Override
                public void onSuccess(String s) {
                    getAppQrcodeFlag = true;
                    MyLog.gj(s);
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyLocalJsonParser myLocalJsonParser = new MyLocalJsonParser();
                    ObjectWrap<UploadBean> objectWrap = myLocalJsonParser.json2Bean(s, UploadBean.class);
                    // A 200 status means the body carries a data object. Otherwise the same body
                    // is parsed again as a list wrapper just to read its status code and message.
                    if (objectWrap.getStatus_code() == 200) {
                        if (mView != null) {
                            mView.getAppQrcodeSuccess(objectWrap.getData());
                        }
                    } else {
                        ListWrap<Des> listWrap = myLocalJsonParser.json2List(s, Des.class);
                        // Only 403 reaches the view, as expired login. Other codes are shown as a
                        // toast, which works without a view.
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
                    // Resetting the flag here as well as on success lets the user retry after a
                    // network failure.
                    getAppQrcodeFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyToast.instance().show(s);
                }
            });
        }
    }
}
