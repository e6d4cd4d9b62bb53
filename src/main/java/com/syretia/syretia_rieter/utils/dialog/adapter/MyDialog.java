package com.syretia.syretia_rieter.utils.dialog.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.syretia.syretia_rieter.R;

/**
 * Dialog factory. Every method returns the dialog unshown; the caller shows it and dismisses it
 * in its own listeners. Left and cancel buttons dismiss it.
 */
public class MyDialog {

    /** Prompt with title, content and buttons; an empty leftText means no left button. */
    public static Dialog dialog_Prompt(Context context, String title, String content, String leftText, String rightText, View.OnClickListener onRight) {
        View v = LayoutInflater.from(context).inflate(R.layout.my_dialog_prompt, null);
        Dialog dialog = create(context, v, Gravity.CENTER);
        TextView tvTitle = v.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) v.findViewById(R.id.tv_dialog_content)).setText(content);
        TextView left = v.findViewById(R.id.btn_dialog_left);
        left.setText(leftText);
        left.setOnClickListener(x -> dialog.dismiss());
        if (TextUtils.isEmpty(leftText)) {
            left.setVisibility(View.GONE);
            v.findViewById(R.id.v_dialog_divider).setVisibility(View.GONE);
        }
        TextView right = v.findViewById(R.id.btn_dialog_right);
        right.setText(rightText);
        right.setOnClickListener(onRight);
        return dialog;
    }

    /** Confirm for changing a setting, e.g. the bound phone. */
    public static Dialog myUpdateDialog(Context context, String title, String content, String leftText, String rightText, View.OnClickListener onRight) {
        return dialog_Prompt(context, title, content, leftText, rightText, onRight);
    }

    /** Bottom sheet: take a photo, pick from the album, cancel. */
    public static Dialog mydialog_photo(Context context, View.OnClickListener onTakePhoto, View.OnClickListener onPickAlbum) {
        View v = LayoutInflater.from(context).inflate(R.layout.my_dialog_photo, null);
        Dialog dialog = create(context, v, Gravity.BOTTOM);
        v.findViewById(R.id.btn_dialog_take_photo).setOnClickListener(onTakePhoto);
        v.findViewById(R.id.btn_dialog_album).setOnClickListener(onPickAlbum);
        v.findViewById(R.id.btn_dialog_cancel).setOnClickListener(x -> dialog.dismiss());
        return dialog;
    }

    /** Bottom sheet: share to WeChat Moments, WeChat or by SMS, cancel. */
    public static Dialog ShareDialogShow(Context context, View.OnClickListener onWechatMoments, View.OnClickListener onWechat, View.OnClickListener onSms) {
        View v = LayoutInflater.from(context).inflate(R.layout.my_dialog_share, null);
        Dialog dialog = create(context, v, Gravity.BOTTOM);
        v.findViewById(R.id.btn_share_wechat_moments).setOnClickListener(onWechatMoments);
        v.findViewById(R.id.btn_share_wechat).setOnClickListener(onWechat);
        v.findViewById(R.id.btn_share_sms).setOnClickListener(onSms);
        v.findViewById(R.id.btn_dialog_cancel).setOnClickListener(x -> dialog.dismiss());
        return dialog;
    }

    /** A bare dialog holding v; bottom sheets span the width. */
    private static Dialog create(Context context, View v, int gravity) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        if (gravity == Gravity.BOTTOM) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
