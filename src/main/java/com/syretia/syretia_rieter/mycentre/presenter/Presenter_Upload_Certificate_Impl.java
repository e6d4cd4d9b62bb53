/*
 * Presenter that runs three server requests for a certificate screen: listing certificates,
 * validating an upload, and loading category choice data. Each public method has its own busy
 * flag, so a call made while its request is still pending is ignored. A call shows the view's
 * dialog, hands a listener to the model, and in either callback releases the flag and dismisses
 * the dialog. On success the JSON body is parsed and routed by status code: 200 goes to the view's
 * success method, 403 to loginExpire, and any other code to a toast of the server message. The
 * view may be detached, so mView is null-checked before each use.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.json.ObjectWrap;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.main.bean.UploadBean;
import com.syretia.syretia_rieter.mycentre.bean.BeanCertificateCategories;
import com.syretia.syretia_rieter.mycentre.bean.BeanCertificateList;
import com.syretia.syretia_rieter.mycentre.model.Model_Upload_Certificate;
import com.syretia.syretia_rieter.mycentre.model.Model_Upload_Certificate_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Upload_Certificate;
import com.google.gson.Gson;

public class Presenter_Upload_Certificate_Impl extends Base_Presenter<View_Upload_Certificate> implements Presenter_Upload_Certificate {
    /**
     * Created in the constructor; all three requests go through this model.
     */
    private Model_Upload_Certificate model_upload_certificate;


    /**
     * True while no certificate list request is pending. It is cleared before the model call and
     * set back only in onSuccess or onFailure.
     */
    private boolean certificateListFlag = true;

    public Presenter_Upload_Certificate_Impl() {
        model_upload_certificate = new Model_Upload_Certificate_Impl();
    }


    @Override
    public void certificateList() {
        // A second tap while a request is pending returns without doing anything, so two quick
        // taps send one request.
        if (certificateListFlag) {
            if (mView != null) {
                mView.showDialog();
            }
            certificateListFlag = false;
            model_upload_certificate.certificateList(new MyListener() {
                @Override
                public void onSuccess(String t) {
                    // The flag is released before parsing, so an exception thrown while parsing
                    // below cannot leave later calls blocked.
                    certificateListFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    // A null or empty body is not parsed and shows a generic failure toast
                    // instead.
                    if (t != null && t.length() > 0) {
                        Gson gson = new Gson();
                        // The whole body is read into BeanCertificateList with Gson, which carries
                        // the status code, the message and the data together.
                        BeanCertificateList beanCertificateList = gson.fromJson(t, BeanCertificateList.class);
                        // 200 delivers the bean to the view, 403 reports an expired login with the
                        // server message, and any other code is shown as a toast.
                        if (200 == beanCertificateList.getStatus_code()) {
                            //请求成功
                            if (mView != null) {
                                mView.certificateListSuccess(beanCertificateList);
                            }
                        } else if (beanCertificateList.getStatus_code() == 403) {
                            if (mView != null) {
                                mView.loginExpire(beanCertificateList.getMessage());
                            }
                        } else {
                            //请求成功但是返回错误
                            MyToast.instance().show(beanCertificateList.getMessage());
                        }
                    } else {
                        //请求网络错误请求网络错误
                        MyToast.instance().show("请求失败");
                    }
                }

                @Override
                public void onFailure(String msg) {
                    certificateListFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    //请求网络错误请求网络错误
                    MyToast.instance().show(msg);
                }
            });
        }
    }

    /**
     * A separate flag, so a validation and a certificate list request can be pending at once, but
     * only one of each.
     */
    private boolean uploadFlag = true;

    @Override
    public void certificateValidate(final UploadBean uploadBean) {
        if (uploadFlag) {
            if (mView != null) {
                mView.showDialog();
            }
            uploadFlag = false;
            model_upload_certificate.certificateValidate(uploadBean, new MyListener() {
                @Override
                public void onSuccess(String t) {
                    uploadFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    // The body is read as a list wrapper of UploadBean; on success the view gets
                    // only the wrapped data list.
                    MyLocalJsonParser jsonParser = new MyLocalJsonParser();
                    ListWrap<UploadBean> listWrap = jsonParser.json2List(t, UploadBean.class);
                    if (listWrap.getStatus_code() == 200) {
                        //请求成功
                        if (mView != null) {
                            mView.uploadCertificateSuccess(listWrap.getData());
                        }
                    }else  if (listWrap.getStatus_code() == 403) {
                        if (mView != null) {
                            mView.loginExpire(listWrap.getMessage());
                        }
                    }  else {
                        //请求成功但是返回错误
                        MyToast.instance().show(listWrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    uploadFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyToast.instance().show(msg);
                }
            });
        }

    }


    /**
     * Blocks repeat choiceData calls until the pending one answers.
     */
    private boolean choiceDataFlag = true;

    @Override
    public void choiceData(String params) {
        if (choiceDataFlag) {
            // The flag is cleared before the dialog is shown here, the reverse of the other two
            // methods; the result is the same.
            choiceDataFlag = false;
            if (mView != null) {
                mView.showDialog();
            }
            // params goes to the model unchanged.
            model_upload_certificate.choiceData(params, new MyListener() {
                @Override
                public void onSuccess(String t) {
                    choiceDataFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    // Uses the parser field inherited from Base_Presenter rather than creating a
                    // new one, and reads a single BeanCertificateCategories object.
                    ObjectWrap<BeanCertificateCategories> jsonWrap = mJsonParser.json2Bean(t, BeanCertificateCategories.class);
                    if (200 == jsonWrap.getStatus_code()) {
                        //请求成功
                        if (mView != null) {
                            mView.choiceDataSuccess(jsonWrap.getData());
                        }
                    } else if (jsonWrap.getStatus_code() == 403) {
                        if (mView != null) {
                            mView.loginExpire(jsonWrap.getMessage());
                        }
                    } else {
                        //请求成功但是返回错误
                        MyToast.instance().show(jsonWrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    choiceDataFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyToast.instance().show(msg);

                }
            });
        }

    }
}
