package com.luck.picture.lib.listener;

import java.util.List;

/** Stand-in for PictureSelector 2.x (not served): the picker's answer. */
public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
