/*
 * Binds Activity_Real_Name's views. The constructor finds each required view in a source view,
 * assigns the activity's fields, and routes the back and submit clicks to target.onClick through
 * DebouncingOnClickListener. unbind reverses all of this and may run only once.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welveto.widget.ClearEditText;
import com.syretia.syretia_rieter.R;

public class Activity_Real_Name_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind clears it and uses that to reject a second call.
   */
  private Activity_Real_Name target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewImgOutBack;

  private View viewTvSubmit;

  @UiThread
  public Activity_Real_Name_ViewBinding(Activity_Real_Name target) {
    // Uses the window's decor view as the source, so the content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Real_Name_ViewBinding(final Activity_Real_Name target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names both the field and the
    // click method that need it.
    view = Utils.findRequiredView(source, R.id.img_out_back, "field 'imgOutBack' and method 'onClick'");
    target.imgOutBack = Utils.castView(view, R.id.img_out_back, "field 'imgOutBack'", RelativeLayout.class);
    viewImgOutBack = view;
    // The debouncing listener ignores rapid repeat taps, so one quick burst gives at most one
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", Button.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views get fields only, with no click handling; the lookup fails if a view is
    // missing or has the wrong type.
    target.cetInputName = Utils.findRequiredViewAsType(source, R.id.cet_input_name, "field 'cetInputName'", ClearEditText.class);
    target.cetInputNumber = Utils.findRequiredViewAsType(source, R.id.cet_input_number, "field 'cetInputNumber'", ClearEditText.class);
    target.cetInputNumberB = Utils.findRequiredViewAsType(source, R.id.cet_input_number_b, "field 'cetInputNumberB'", ClearEditText.class);
    target.llInpt = Utils.findRequiredViewAsType(source, R.id.ll_inpt, "field 'llInpt'", LinearLayout.class);
    target.rlComplete = Utils.findRequiredViewAsType(source, R.id.rl_complete, "field 'rlComplete'", LinearLayout.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Real_Name target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgOutBack = null;
    target.tvSubmit = null;
    target.cetInputName = null;
    target.cetInputNumber = null;
    target.cetInputNumberB = null;
    target.llInpt = null;
    target.rlComplete = null;
    target.rlTips = null;

    // Listeners are removed after the fields are cleared, so the views no longer hold a reference
    // back to the activity.
    viewImgOutBack.setOnClickListener(null);
    viewImgOutBack = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
