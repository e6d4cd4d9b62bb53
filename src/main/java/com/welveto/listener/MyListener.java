/*
 * Callback for a network request: the reply body on success, a message on failure.
 */
package com.welveto.listener;

/**
 * 网络请求回调：成功时拿到返回的字符串，失败时拿到提示语
 */
public interface MyListener {

    void onSuccess(String body);

    void onFailure(String msg);
}
