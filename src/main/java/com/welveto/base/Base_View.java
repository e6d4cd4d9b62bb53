package com.welveto.base;

/**
 * What every View_* offers its presenter: the loading dialog, the network error toast and the
 * prompt shown on a 403 reply.
 */
public interface Base_View {

    void showDialog();

    void dismissDialog();

    void showNetWorkError();

    void loginExpire(String msg);
}
