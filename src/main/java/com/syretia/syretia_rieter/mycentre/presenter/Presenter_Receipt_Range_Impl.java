/*
 * Presents the user's region entries: addUserJob, deleteUserJob and getUserJob each show the
 * view's dialog, call the matching model method, and map the JSON reply onto the view. Each
 * operation has its own boolean gate, closed before the model call and reopened in both onSuccess
 * and onFailure. Repeat calls of the same operation are ignored while one is pending, but
 * different operations may overlap. A status_code of 200 reaches the view's success callback and
 * 403 reaches loginExpire; any other code or a transport failure shows a toast.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.mycentre.bean.BeanReceipt;
import com.syretia.syretia_rieter.mycentre.model.Model_Receipt_Range;
import com.syretia.syretia_rieter.mycentre.model.Model_Receipt_Range_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Receipt_Range;

public class Presenter_Receipt_Range_Impl extends Base_Presenter<View_Receipt_Range> implements Presenter_Receipt_Range {

    /**
     * Gate for addUserJob; false means an add request is waiting for its callback.
     */
    private boolean addUserJobFlag = true;
    /**
     * Gate for deleteUserJob, independent of the other two, so a delete can start while an add or
     * a fetch is pending.
     */
    private boolean deleteUserJobFlag = true;
    /**
     * Gate for getUserJob; while it is false, a refresh request is dropped without any view
     * feedback.
     */
    private boolean getUserJobFlag = true;

    /**
     * Created with the field, so each presenter instance has its own model.
     */
    private Model_Receipt_Range modelReceiptRange = new Model_Receipt_Range_Impl();

    @Override
    public void addUserJob(String province_id, String city_id, String district_id) {
        // Calls made while the gate is closed return without showing the dialog or contacting the
        // model.
        if (addUserJobFlag) {
            if (mView != null) {
                mView.showDialog();
            }
            addUserJobFlag = false;
            modelReceiptRange.addUserJob(province_id, city_id, district_id, new MyListener() {
                @Override
                public void onSuccess(String msg) {
                    addUserJobFlag = true;

                    if (mView != null) {
                        mView.dismissDialog();
                    }

                    MyLocalJsonParser parser = new MyLocalJsonParser();

                    // Add replies are parsed as a list wrapper only to read status_code and
                    // message; the wrapper's data is not used.
                    ListWrap<Des> wrap = parser.json2List(msg, Des.class);

                    // For example, status_code 200 passes the server message to addUserJobSuccess,
                    // while 401 falls to the toast branch because only 403 counts as an expired
                    // login.
                    if (wrap.getStatus_code() == 200) {
                        if (mView != null) {
                            mView.addUserJobSuccess(wrap.getMessage());
                        }
                    } else if (wrap.getStatus_code() == 403) {
                        if (mView != null) {
                            mView.loginExpire(wrap.getMessage());
                        }
                    } else {
                        MyToast.instance().show(wrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    addUserJobFlag = true;

                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyToast.instance().show(msg);
                }
            });
        }
    }

    @Override
    public void deleteUserJob(String id) {
        if (deleteUserJobFlag) {
            if (mView != null) {
                mView.showDialog();
            }
            deleteUserJobFlag = false;
            // The id goes to the model exactly as given; nothing here checks it for null or empty.
            modelReceiptRange.deleteUserJob(id, new MyListener() {
                @Override
                public void onSuccess(String msg) {
                    deleteUserJobFlag = true;

                    if (mView != null) {
                        mView.dismissDialog();
                    }

                    MyLocalJsonParser parser = new MyLocalJsonParser();

                    ListWrap<Des> wrap = parser.json2List(msg, Des.class);

                    if (wrap.getStatus_code() == 200) {
                        if (mView != null) {
                            mView.deleteUserJobSuccess(wrap.getMessage());
                        }
                    } else if (wrap.getStatus_code() == 403) {
                        if (mView != null) {
                            mView.loginExpire(wrap.getMessage());
                        }
                    } else {
                        MyToast.instance().show(wrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    deleteUserJobFlag = true;

                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyToast.instance().show(msg);
                }
            });
        }
    }

    @Override
    public void getUserJob() {
        if (getUserJobFlag) {
            if (mView != null) {
                mView.showDialog();
            }
            getUserJobFlag = false;
            modelReceiptRange.getUserJob(new MyListener() {
                @Override
                public void onSuccess(String msg) {
                    getUserJobFlag = true;

                    if (mView != null) {
                        mView.dismissDialog();
                    }

                    MyLocalJsonParser parser = new MyLocalJsonParser();

                    // Unlike add and delete, this wrapper is typed to BeanReceipt, and its data
                    // list goes to the view on 200.
                    ListWrap<BeanReceipt> wrap = parser.json2List(msg, BeanReceipt.class);

                    if (wrap.getStatus_code() == 200) {
                        if (mView != null) {
                            mView.getUserJobJobSuccess(wrap.getData());
                        }
                    } else if (wrap.getStatus_code() == 403) {
                        if (mView != null) {
                            mView.loginExpire(wrap.getMessage());
                        }
                    } else {
                        MyToast.instance().show(wrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    getUserJobFlag = true;

                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyToast.instance().show(msg);
                }
            });
        }

    }

}
