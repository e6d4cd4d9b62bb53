/*
 * Drives a paged message-list screen. Each public method forwards a request to the news-list model
 * and turns the model's callback into calls on the attached view. Every request has its own
 * boolean gate, so a second call of the same method is dropped until the first one's onSuccess or
 * onFailure runs, while different methods can overlap. Successful responses are parsed with
 * MyLocalJsonParser and routed by status_code: 200 goes to a success method on the view, 403 goes
 * to loginExpire, and anything else goes to a toast or a fail method. Every view call is guarded
 * by a null check on mView, so a response that arrives with no view attached still resets its
 * gate.
 */
package com.syretia.syretia_rieter.main.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.json.ObjectWrap;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.main.bean.BeanNewsList;
import com.syretia.syretia_rieter.main.model.Model_Fragment_News_List;
import com.syretia.syretia_rieter.main.model.Model_Fragment_News_List_Impl;
import com.syretia.syretia_rieter.main.view.View_Fragment_News_List;

public class Presenter_Fragment_News_List_Impl extends Base_Presenter<View_Fragment_News_List>
        implements Presenter_Fragment_News_List {

    /**
     * Gate for getUserMessage: true means no request is in flight. It is cleared before the model
     * call and set back only in that call's callbacks, so if neither callback ever runs, the
     * method stays blocked.
     */
    private boolean getUserMessageFlag = true;
    /**
     * Gate for loadMore, kept apart from getUserMessage so a refresh and a next-page load can be
     * in flight together.
     */
    private boolean isLoadMore = true;
    private boolean clearAllMessageFlag = true;
    private boolean getMessageByIdFlag = true;


    /**
     * Created with the presenter and used by all four methods, and each call hands it a fresh
     * MyListener.
     */
    private Model_Fragment_News_List model_news_list = new Model_Fragment_News_List_Impl();

    @Override
    public void getUserMessage(String page, String page_size, String type) {
        // Repeated calls while a load is pending return without showing the dialog or touching the
        // model.
        if (getUserMessageFlag) {
            getUserMessageFlag = false;
            if (mView != null) {
                mView.showDialog();
            }
            model_news_list.getUserMessage(page, page_size, type, new MyListener() {
                @Override
                public void onSuccess(String msg) {
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    // Reset before parsing, so the gate is open again even when mView is null or
                    // the parse throws.
                    getUserMessageFlag = true;
                    MyLocalJsonParser jsonParser = new MyLocalJsonParser();
                    ObjectWrap<BeanNewsList> mObjectWrap = jsonParser.json2Bean(msg, BeanNewsList.class);
                    if (mObjectWrap.getStatus_code() == 200) {

                        if (mView != null) {
                            mView.getUserMessageSuccess(mObjectWrap.getData());
                        }
                    } else {

                        // Any status other than 200 makes the body be parsed a second time as
                        // ListWrap<Des>. Status and message are read from that second parse: 403
                        // expires the login, and any other status is shown as a failed load.
                        ListWrap<Des> listWrap = jsonParser.json2List(msg, Des.class);
                        if (listWrap.getStatus_code() == 403) {
                            if (mView != null) {

                                mView.loginExpire(listWrap.getMessage());
                            }
                        } else if (mView != null) {
                            MyToast.instance().show(listWrap.getMessage());
                            mView.getUserMessageFail();
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    getUserMessageFlag = true;
                    MyToast.instance().show(msg);
                }
            });
        }
    }

    @Override
    public void loadMore(String page, String pageSize, String type) {
        // No progress dialog is shown here, unlike in getUserMessage; only the gate stops
        // overlapping page loads.
        if (isLoadMore) {
            isLoadMore = false;
            model_news_list.loadMore(page, pageSize, type, new MyListener() {
                @Override
                public void onSuccess(String msg) {
                    isLoadMore = true;
                    MyLocalJsonParser jsonParser = new MyLocalJsonParser();
                    // Status and message come from this single BeanNewsList parse, with no second
                    // ListWrap parse as in getUserMessage.
                    ObjectWrap<BeanNewsList> mObjectWrap = jsonParser.json2Bean(msg, BeanNewsList.class);
                    // 403 expires the login. Any other status than 200 ends in getUserMessageFail
                    // with no message.
                    if (mObjectWrap.getStatus_code() == 200) {

                        if (mView != null) {
                            mView.loadMore(mObjectWrap.getData());
                        }
                    } else if (mObjectWrap.getStatus_code() == 403) {
                        if (mView != null) {
                            mView.loginExpire(mObjectWrap.getMessage());
                        }
                    } else {
                        if (mView != null) {

                            mView.getUserMessageFail();
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    isLoadMore = true;
                    MyToast.instance().show(msg);
                }
            });
        }
    }

    @Override
    public void clearAllMessage() {
        // While a clear is pending, further calls do nothing, and the dialog shown here is
        // dismissed in both callbacks.
        if (clearAllMessageFlag) {
            if (mView != null) {
                mView.showDialog();
            }
            clearAllMessageFlag = false;
            model_news_list.clearAllMessage(new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    clearAllMessageFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyLocalJsonParser jsonParser = new MyLocalJsonParser();
                    // The response is read only as ListWrap<Des>, so on 200 the view gets the
                    // server's message text rather than any data.
                    ListWrap<Des> listWrap = jsonParser.json2List(msg, Des.class);
                    if (listWrap.getStatus_code() == 200) {

                        if (mView != null) {
                            mView.clearAllMessageSuccess(listWrap.getMessage());
                        }
                    } else if (listWrap.getStatus_code() == 403) {
                        if (mView != null) {
                            mView.loginExpire(listWrap.getMessage());

                        }
                    } else {

                        // Unlike the 403 branch, this toast is shown even when no view is
                        // attached.
                        MyToast.instance().show(listWrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {

                    clearAllMessageFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyToast.instance().show(msg);
                }
            });
        }
    }

    @Override
    public void getMessageById(String message_id, String type) {
        if (getMessageByIdFlag) {
            getMessageByIdFlag = false;
            model_news_list.getMessageById(message_id, type, new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    getMessageByIdFlag = true;
                    MyLocalJsonParser jsonParser = new MyLocalJsonParser();
                    ListWrap<Des> listWrap = jsonParser.json2List(msg, Des.class);
                    // A 200 response leads to no view call; only the 403 and other error branches
                    // act.
                    if (listWrap.getStatus_code() != 200) {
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
                public void onFailure(String msg) {

                    getMessageByIdFlag = true;
                    // Transport failures are only toasted, and the view is not told.
                    MyToast.instance().show(msg);
                }
            });
        }
    }
}
