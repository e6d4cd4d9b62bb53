package com.welveto.widget;

import android.app.Dialog;
import android.content.Context;

import com.syretia.syretia_rieter.R;

/**
 * 加载中对话框: a spinner with a "加载中…" label, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.infra_LoadingDialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
