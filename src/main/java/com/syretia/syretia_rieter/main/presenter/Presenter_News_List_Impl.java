/*
 * Sends news-list, message and team requests to a Model_News_List and turns each reply into a view
 * callback or a toast. Each public method follows the same path: check and clear its own busy
 * flag, call the model with an anonymous MyListener, then reset the flag in both onSuccess and
 * onFailure. Successful replies are parsed from the raw string, with Gson for BeanNews and
 * MyLocalJsonParser for the Des wrappers, and then branched on status_code. Every call on mView,
 * which is inherited from Base_Presenter, is guarded by a null check.
 */
package com.syretia.syretia_rieter.main.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.main.bean.BeanNews;
import com.syretia.syretia_rieter.main.model.Model_News_List;
import com.syretia.syretia_rieter.main.model.Model_News_List_Impl;
import com.syretia.syretia_rieter.main.view.View_News_List;
import com.syretia.syretia_rieter.utils.LogUtils;
import com.google.gson.Gson;

public class Presenter_News_List_Impl extends Base_Presenter<View_News_List> implements Presenter_News_List{
    private Model_News_List model_news_list;

    /**
     * Each flag is true while its operation is idle. The method sets it false before calling the
     * model, and both callbacks set it true again, so a repeat call made while a request is in
     * flight is dropped, not queued.
     */
    private boolean getUserMessageFlag = true;
    private boolean isLoadMore = true;
    private boolean clearAllMessageFlag = true;
    private boolean getMessageByIdFlag = true;
    private boolean joinUserTeamFlag = true;
    private boolean bowOutTeamFlag = true;

    public Presenter_News_List_Impl() {
        super();
        // The model is created here rather than passed in, so each presenter instance works with
        // its own Model_News_List_Impl.
        model_news_list = new Model_News_List_Impl();
    }

    @Override
    public void getUserMessage(String page, String page_size, String type) {
        if (getUserMessageFlag == true){
            getUserMessageFlag = false;
            // A progress dialog is shown only here and in clearAllMessage, and both callbacks
            // dismiss it.
            if (mView != null){mView.showDialog();}
            model_news_list.getUserMessage(page, page_size , type, new MyListener() {
                @Override
                public void onSuccess(String string) {
                    // The dialog and flag are cleared before parsing, so a body that fails to
                    // parse still leaves the method callable again.
                    if (mView != null){mView.dismissDialog();}
                    getUserMessageFlag = true;
                    LogUtils.e(string);
                    Gson gson = new Gson();
                    BeanNews beanNews = gson.fromJson(string, BeanNews.class);
                    // A 200 passes the whole bean to the view, and a 403 reports login expiry with
                    // the server's message. Any other code is only toasted: for example, a body
                    // with status_code 500 shows its message and the view gets no callback.
                    if (beanNews.getStatus_code() == 200){
                        if(mView!=null) mView.getUserMessageSuccess(beanNews);
                    } else if (beanNews.getStatus_code() == 403){
                        if (mView != null) mView.loginExpire(beanNews.getMessage());
                    } else {
                        MyToast.instance().show(beanNews.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (mView != null){mView.dismissDialog();}
                    getUserMessageFlag = true;
                    // msg here comes from the model's failure path, not from a parsed body, so it
                    // goes straight to a toast.
                    MyToast.instance().show(msg);
                }
            });
        }
    }

    @Override
    public void loadMore(String page, String pageSize, String type) {
        if (isLoadMore == true) {
            isLoadMore = false;
            // No dialog is shown for paging.
            model_news_list.loadMore(page, pageSize, type,new MyListener() {
                @Override
                public void onSuccess(String string) {
                    isLoadMore = true;
                    LogUtils.e(string);
                    Gson gson = new Gson();
                    BeanNews beanNews = gson.fromJson(string, BeanNews.class);
                    // The status code is not examined here, so any parsed body is handed to the
                    // view's loadMore as it is.
                    if(mView!=null) mView.loadMore(beanNews);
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
    public void clearAllMessage(String message_style) {
        if (clearAllMessageFlag == true){
            if (mView != null){mView.showDialog();}
            clearAllMessageFlag = false;
            model_news_list.clearAllMessage( message_style,new MyListener() {
                @Override
                public void onSuccess(String string) {
                    clearAllMessageFlag = true;
                    if (mView != null){mView.dismissDialog();}
                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    // The reply is parsed as a ListWrap of Des only to read status_code and
                    // message; the list contents are not used.
                    ListWrap<Des> wrap = parser.json2List(string, Des.class);
                    if (wrap.getStatus_code() == 200){
                        // Only the server's message string reaches the view on success, not a
                        // bean.
                        if (mView != null) mView.clearAllMessageSuccess(wrap.getMessage());
                    }else if (wrap.getStatus_code() == 403){
                        if (mView != null) mView.loginExpire(wrap.getMessage());
                    }else{
                        MyToast.instance().show(wrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    clearAllMessageFlag = true;
                    if (mView != null){mView.dismissDialog();}
                    MyToast.instance().show(msg);
                }
            });
        }
    }

    @Override
    public void getMessageById(String message_id, String type) {
        if (getMessageByIdFlag == true){
            getMessageByIdFlag = false;
            // No dialog is shown for this request.
            model_news_list.getMessageById(message_id, type,new MyListener() {
                @Override
                public void onSuccess(String string) {
                    getMessageByIdFlag = true;
                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    ListWrap<Des> wrap = parser.json2List(string, Des.class);
                    // A 200 reply only resets the flag and reaches the view through no callback.
                    // Only a 403 (login expiry) or another code (toast) produces visible output.
                    if (wrap.getStatus_code() != 200){
                        if (wrap.getStatus_code() == 403){
                            if (mView != null) mView.loginExpire(wrap.getMessage());
                        }else{
                            MyToast.instance().show(wrap.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    getMessageByIdFlag = true;
                    MyToast.instance().show(msg);
                }
            });
        }
    }

    @Override
    public void joinUserTeam(String team_id, String user_apply_team_id) {
        if (joinUserTeamFlag == true){
            joinUserTeamFlag = false;
            model_news_list.joinUserTeam(team_id, user_apply_team_id,new MyListener() {
                @Override
                public void onSuccess(String string) {
                    joinUserTeamFlag = true;
                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    ListWrap<Des> wrap = parser.json2List(string, Des.class);
                    // Unlike the earlier methods, a code other than 200 or 403 goes to the view's
                    // joinUserTeamFail instead of a toast. Transport failures are still toasted.
                    if (wrap.getStatus_code() == 200){
                        if(mView!=null) mView.JoinUserTeam(wrap.getMessage());
                    }else if (wrap.getStatus_code() == 403){
                        if (mView != null) mView.loginExpire(wrap.getMessage());
                    }else{
                        if (mView != null) mView.joinUserTeamFail(wrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    joinUserTeamFlag = true;
                    MyToast.instance().show(msg);
                }
            });
        }
    }

    @Override
    public void bowOutTeam() {
        // Takes no arguments, so the model call carries only the listener. The reply handling
        // matches joinUserTeam, with its own success and fail callbacks.
        if (bowOutTeamFlag == true){
            bowOutTeamFlag = false;
            model_news_list.bowOutTeam(new MyListener() {
                @Override
                public void onSuccess(String string) {
                    bowOutTeamFlag = true;
                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    ListWrap<Des> wrap = parser.json2List(string, Des.class);
                    if (wrap.getStatus_code() == 200){
                        if(mView!=null) mView.bowOutTeamSuccess(wrap.getMessage());
                    }else if (wrap.getStatus_code() == 403){
                        if (mView != null) mView.loginExpire(wrap.getMessage());
                    }else{
                        if (mView != null) mView.bowOutTeamFail(wrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    bowOutTeamFlag = true;
                    MyToast.instance().show(msg);
                }
            });
        }
    }
}
