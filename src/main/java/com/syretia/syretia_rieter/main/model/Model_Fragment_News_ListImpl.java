package com.syretia.syretia_rieter.main.model;

import com.welveto.base.Base_Activity;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyLog;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.utils.NetLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * System messages of the messages tab. The tab passes its type as "system" or "0"; both are
 * message_style 0. Every error, cancelled or not, reaches the listener.
 */
public class Model_Fragment_News_ListImpl implements Model_Fragment_News_List {

    @Override
    public void getUserMessage(String page, String pageSize, String type, MyListener myListener) {
        userMessage(page, pageSize, "消息列表请求失败", myListener);
    }

    @Override
    public void loadMore(String page, String pageSize, String type, MyListener myListener) {
        userMessage(page, pageSize, "加载失败", myListener);
    }

    private void userMessage(String page, String pageSize, final String fail, final MyListener myListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", pageSize);
        params.put("version", "V2");
        params.put("message_style", "0"); //系统消息

        NetLog.getLog(Base_URL.getUrl("getUserMessage"), params);
        OkGo.post(Base_URL.getUrl("getUserMessage"))//请求方式
                .params(params)//传输参数
                .tag(Base_Activity.class.getSimpleName())//请求标识
                .execute(new StringCallback() {//请求回调
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MyLog.gj("系统消息=" + s);
                        myListener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            MyLog.e("asdfg", e.toString());
                        }
                        myListener.onFailure(fail);
                    }
                });
    }

    /**
     * 清空所有消息: no message_style, the server clears all of the user's messages.
     */
    @Override
    public void clearAllMessage(final MyListener myListener) {
        HashMap<String, String> params = new HashMap<>();
        NetLog.getLog(Base_URL.getUrl("clearAllMessage"), params);
        OkGo.get(Base_URL.getUrl("clearAllMessage"))//请求方式
                .params(params)//传输参数
                .tag(Base_Activity.class.getSimpleName())//请求标识
                .execute(new StringCallback() {//请求回调
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MyLog.gj("清空消息列表=" + s);
                        myListener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            MyLog.e("清空消息列表", e.toString());
                        }
                        myListener.onFailure("清空消息列表失败");
                    }
                });
    }

    /**
     * 按id获取单条消息 (marks it read). The presenter passes (inbox_id, message_style).
     */
    @Override
    public void getMessageById(String message_id, String message_style, final MyListener myListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("message_id", message_id);
        params.put("message_style", message_style);
        params.put("type", "0");

        NetLog.getLog(Base_URL.getUrl("getMessageById"), params);
        OkGo.get(Base_URL.getUrl("getMessageById"))//请求方式
                .params(params)//传输参数
                .tag(Base_Activity.class.getSimpleName())//请求标识
                .execute(new StringCallback() {//请求回调
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        myListener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            MyLog.e("asdfg", e.toString());
                        }
                        myListener.onFailure("请求失败");
                    }
                });
    }
}
