/*
 * Butter Knife view binding for the address row holder. The constructor finds the address text and
 * the slide button in the row view by id and stores them on the holder, failing if either is
 * missing or is not a TextView. unbind nulls both fields.
 */
package com.syretia.syretia_rieter.mycentre.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syretia.syretia_rieter.R;

public class Adapter_Address$RecViewholder_ViewBinding implements Unbinder {
  private Adapter_Address.RecViewholder target;

  @UiThread
  public Adapter_Address$RecViewholder_ViewBinding(Adapter_Address.RecViewholder target,
      View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'tvAddress'", TextView.class);
    target.itemSlide = Utils.findRequiredViewAsType(source, R.id.item_slide, "field 'itemSlide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter_Address.RecViewholder target = this.target;
    // A second unbind throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.itemSlide = null;
  }
}
