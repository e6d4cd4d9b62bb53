/*
 * Binds Activity_Forgot_Password to its layout. The constructors find each view by id, cast it,
 * store it in the activity's field, and give iv_back, verifyCodeButton and btn_sure debouncing
 * listeners that forward to target.onClick. unbind nulls those fields and removes the three
 * listeners, and it may run only once per binding.
 */
package com.syretia.syretia_rieter.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welveto.widget.ClearEditText;
import com.welveto.widget.Password_EditText;
import com.welveto.widget.VerifyCodeButton;
import com.syretia.syretia_rieter.R;

public class Activity_Forgot_Password_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a second unbind call detects this.
   */
  private Activity_Forgot_Password target;

  /**
   * The three clickable views are kept here only so unbind can detach their listeners.
   */
  private View ivBackView;
  private View verifyCodeButtonView;
  private View btnSureView;

  @UiThread
  public Activity_Forgot_Password_ViewBinding(Activity_Forgot_Password target) {
    // The window's decor view is the search root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Forgot_Password_ViewBinding(final Activity_Forgot_Password target, View source) {
    this.target = target;

    View view;
    // Throws when the id is not found, with a message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send two
    // requests through onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are found and cast in one call.
    target.cetInputUsername = Utils.findRequiredViewAsType(source, R.id.cet_input_username, "field 'cetInputUsername'", ClearEditText.class);
    target.cetInputVerifycode = Utils.findRequiredViewAsType(source, R.id.cet_input_verifycode, "field 'cetInputVerifycode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.verifyCodeButton, "field 'verifyCodeButton' and method 'onClick'");
    target.verifyCodeButton = Utils.castView(view, R.id.verifyCodeButton, "field 'verifyCodeButton'", VerifyCodeButton.class);
    verifyCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cetInputPass = Utils.findRequiredViewAsType(source, R.id.pet_input_setting_pass, "field 'cetInputPass'", Password_EditText.class);
    target.cetInputPassB = Utils.findRequiredViewAsType(source, R.id.pet_input_setting_pass_b, "field 'cetInputPassB'", Password_EditText.class);
    target.rlVerificationInput = Utils.findRequiredViewAsType(source, R.id.rl_verification_input, "field 'rlVerificationInput'", RelativeLayout.class);
    target.rlPassInputB = Utils.findRequiredViewAsType(source, R.id.rl_pass_input_b, "field 'rlPassInputB'", RelativeLayout.class);
    target.rlInputUsername = Utils.findRequiredViewAsType(source, R.id.rl_input_username, "field 'rlInputUsername'", RelativeLayout.class);
    target.rlPassInput = Utils.findRequiredViewAsType(source, R.id.rl_pass_input, "field 'rlPassInput'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Forgot_Password target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.cetInputUsername = null;
    target.cetInputVerifycode = null;
    target.verifyCodeButton = null;
    target.cetInputPass = null;
    target.cetInputPassB = null;
    target.rlVerificationInput = null;
    target.rlPassInputB = null;
    target.rlInputUsername = null;
    target.rlPassInput = null;
    target.btnSure = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    verifyCodeButtonView.setOnClickListener(null);
    verifyCodeButtonView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
