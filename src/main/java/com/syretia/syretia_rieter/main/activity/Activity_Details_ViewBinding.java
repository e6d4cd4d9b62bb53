/*
 * Connects Activity_Details to its layout. The constructor looks up every bound view by id,
 * assigns it to the matching activity field, and attaches click listeners to four views that all
 * forward to the activity's onClick. Those four views are also kept here so that unbind can detach
 * their listeners. unbind clears the activity's fields and may succeed only once per binding.
 */
package com.syretia.syretia_rieter.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syretia.syretia_rieter.R;

public class Activity_Details_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as already released.
   */
  private Activity_Details target;

  /**
   * This and the next three fields exist only so unbind can remove the click listeners.
   */
  private View rlBackView;

  private View tvSignUpView;

  private View tvDailyListView;

  private View tvClickGoView;

  @UiThread
  public Activity_Details_ViewBinding(Activity_Details target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Details_ViewBinding(final Activity_Details target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, using the description text in
    // the message. castView then checks that the view has the declared type.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any
    // debounced view is still pending, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are looked up and type-checked in a single call.
    target.tvActivityNumber = Utils.findRequiredViewAsType(source, R.id.tv_activity_number, "field 'tvActivityNumber'", TextView.class);
    target.tvBudget = Utils.findRequiredViewAsType(source, R.id.tv_budget, "field 'tvBudget'", TextView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvWorkMap = Utils.findRequiredViewAsType(source, R.id.tv_work_map, "field 'tvWorkMap'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.rlWorkOrderDetail = Utils.findRequiredViewAsType(source, R.id.rl_work_order_detail, "field 'rlWorkOrderDetail'", RelativeLayout.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp' and method 'onClick'");
    target.tvSignUp = Utils.castView(view, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    tvSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_details_title, "field 'tvDetailsTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBudgetTitle = Utils.findRequiredViewAsType(source, R.id.tv_budget_title, "field 'tvBudgetTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_daily_list, "field 'tvDailyList' and method 'onClick'");
    target.tvDailyList = Utils.castView(view, R.id.tv_daily_list, "field 'tvDailyList'", TextView.class);
    tvDailyListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_go, "field 'tvClickGo' and method 'onClick'");
    target.tvClickGo = Utils.castView(view, R.id.tv_click_go, "field 'tvClickGo'", TextView.class);
    tvClickGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llUploadCertificate = Utils.findRequiredViewAsType(source, R.id.ll_upload_certificate, "field 'llUploadCertificate'", LinearLayout.class);
    target.llTakeTheTest = Utils.findRequiredViewAsType(source, R.id.ll_take_the_test, "field 'llTakeTheTest'", LinearLayout.class);
    target.llFuwu = Utils.findRequiredViewAsType(source, R.id.ll_fuwu, "field 'llFuwu'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.tvUploadCertificate = Utils.findRequiredViewAsType(source, R.id.tv_upload_certificate, "field 'tvUploadCertificate'", TextView.class);
    target.tvTakeThe = Utils.findRequiredViewAsType(source, R.id.tv_take_the, "field 'tvTakeThe'", TextView.class);
    target.llCareful = Utils.findRequiredViewAsType(source, R.id.ll_careful, "field 'llCareful'", LinearLayout.class);
    // vC is bound as a plain View, so no type check is made.
    target.vC = Utils.findRequiredView(source, R.id.v_c, "field 'vC'");
    target.tvProjectNum = Utils.findRequiredViewAsType(source, R.id.tv_project_num, "field 'tvProjectNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Details target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its references to the views once bindings are
    // released.
    target.rlBack = null;
    target.tvActivityNumber = null;
    target.tvBudget = null;
    target.tvJifen = null;
    target.tvTimeTitle = null;
    target.tvTime = null;
    target.tvWorkMap = null;
    target.tvService = null;
    target.rlWorkOrderDetail = null;
    target.svContent = null;
    target.rlNodata = null;
    target.rlContent = null;
    target.tvSignUp = null;
    target.tvDetailsTitle = null;
    target.tvTitle = null;
    target.tvBudgetTitle = null;
    target.tvDailyList = null;
    target.tvClickGo = null;
    target.llUploadCertificate = null;
    target.llTakeTheTest = null;
    target.llFuwu = null;
    target.llMain = null;
    target.tvUploadCertificate = null;
    target.tvTakeThe = null;
    target.llCareful = null;
    target.vC = null;
    target.tvProjectNum = null;

    // Removing the listeners stops taps from reaching onClick after the fields it uses have been
    // cleared.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvSignUpView.setOnClickListener(null);
    tvSignUpView = null;
    tvDailyListView.setOnClickListener(null);
    tvDailyListView = null;
    tvClickGoView.setOnClickListener(null);
    tvClickGoView = null;
  }
}
