/*
 * Looks up the views of Activity_Upload_Certificate under a root view, stores them in the
 * activity's fields, and sends clicks on five of them to the activity's single onClick. The
 * one-argument constructor uses the window's decor view as that root, so the content view must be
 * set before binding. The five clickable views are also kept here so that unbind, which may run
 * only once, can drop their listeners and release every reference.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syretia.syretia_rieter.R;

public class Activity_Upload_Certificate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private Activity_Upload_Certificate target;

  /**
   * This field and the four view fields below are held only so unbind can remove the click
   * listener from the same view instances.
   */
  private View imgOutBackView;
  private View tvSubmitView;
  private View llCertificateTypeView;
  private View llCertificateNameView;
  private View ivAddView;

  @UiThread
  public Activity_Upload_Certificate_ViewBinding(Activity_Upload_Certificate target) {
    // The decor view holds the whole window, so every id is searched across the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Upload_Certificate_ViewBinding(final Activity_Upload_Certificate target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the source, so a layout lacking any of these ids fails here
    // rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.img_out_back, "field 'imgOutBack' and method 'onClick'");
    target.imgOutBack = Utils.castView(view, R.id.img_out_back, "field 'imgOutBack'", RelativeLayout.class);
    imgOutBackView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and need no stored copy.
    target.tvCertificateType = Utils.findRequiredViewAsType(source, R.id.tv_certificate_type, "field 'tvCertificateType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_certificate_type, "field 'llCertificateType' and method 'onClick'");
    target.llCertificateType = Utils.castView(view, R.id.ll_certificate_type, "field 'llCertificateType'", LinearLayout.class);
    llCertificateTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCertificateName = Utils.findRequiredViewAsType(source, R.id.tv_certificate_name, "field 'tvCertificateName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_certificate_name, "field 'llCertificateName' and method 'onClick'");
    target.llCertificateName = Utils.castView(view, R.id.ll_certificate_name, "field 'llCertificateName'", LinearLayout.class);
    llCertificateNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    target.rvAddAddress = Utils.findRequiredViewAsType(source, R.id.rv_add_address, "field 'rvAddAddress'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Upload_Certificate target = this.target;
    // A second unbind fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets its views be collected even while this binding object is
    // still referenced.
    target.imgOutBack = null;
    target.tvSubmit = null;
    target.tvCertificateType = null;
    target.llCertificateType = null;
    target.tvCertificateName = null;
    target.llCertificateName = null;
    target.llList = null;
    target.ivAdd = null;
    target.rlAdd = null;
    target.ivEmpty = null;
    target.ivShow = null;
    target.rvAddAddress = null;

    // Each listener captures target, so removing it stops the view from keeping the activity
    // reachable.
    imgOutBackView.setOnClickListener(null);
    imgOutBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llCertificateTypeView.setOnClickListener(null);
    llCertificateTypeView = null;
    llCertificateNameView.setOnClickListener(null);
    llCertificateNameView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
