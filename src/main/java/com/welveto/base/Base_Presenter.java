package com.welveto.base;

import com.welveto.json.MyLocalJsonParser;

/**
 * Base for presenters: holds the view while its screen lives; mView is null after removeView,
 * so late replies are dropped by the mView != null checks.
 */
public class Base_Presenter<V> {

    protected V mView;

    protected MyLocalJsonParser mJsonParser = new MyLocalJsonParser();

    /** Takes the Activity or Fragment itself, which implements V. */
    @SuppressWarnings("unchecked")
    public void addView(Object view) {
        mView = (V) view;
    }

    public void removeView() {
        mView = null;
    }
}
