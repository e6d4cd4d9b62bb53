package com.luck.picture.lib.listener;

import android.view.View;

/** Stand-in for PictureSelector 2.x (not served): a tap on a picture cell. */
public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
