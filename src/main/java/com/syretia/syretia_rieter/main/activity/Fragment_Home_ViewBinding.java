/*
 * Connects Fragment_Home's view fields to views found by id under the given source view, and sends
 * clicks on eight of them to target.onClick through debouncing listeners. The constructor performs
 * all lookups at once and throws if a required id is missing or has the wrong type. unbind undoes
 * the work: it nulls every field it set on the fragment, detaches the listeners and drops its own
 * references. A second call to unbind throws.
 */
package com.syretia.syretia_rieter.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.utils.banner.Banner;

public class Fragment_Home_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. Null means the bindings have already been cleared.
   */
  private Fragment_Home target;

  /**
   * Views that received a click listener are kept so unbind can remove those listeners later.
   */
  private View ivSigninInformationView;

  private View rlSupplierView;

  private View rlCustomerView;

  private View rlWorkTypeView;

  private View homeMyDateView;

  private View homeBtnTestView;

  private View homeBtnShimingView;

  private View homeBtnTeamView;

  @UiThread
  public Fragment_Home_ViewBinding(final Fragment_Home target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and its message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.iv_signin_information, "field 'ivSigninInformation' and method 'onClick'");
    // castView checks that the found view is an ImageView before assigning it, and fails with the
    // field name if it is not.
    target.ivSigninInformation = Utils.castView(view, R.id.iv_signin_information, "field 'ivSigninInformation'", ImageView.class);
    ivSigninInformationView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing one to onClick, so a
    // double tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeContent = Utils.findRequiredViewAsType(source, R.id.swipe_content, "field 'swipeContent'", SwipeRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.ba_home, "field 'banner'", Banner.class);
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'textSearch'", EditText.class);
    target.tvSupplier = Utils.findRequiredViewAsType(source, R.id.tv_supplier, "field 'tvSupplier'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_supplier, "field 'rlSupplier' and method 'onClick'");
    target.rlSupplier = Utils.castView(view, R.id.rl_supplier, "field 'rlSupplier'", RelativeLayout.class);
    rlSupplierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_customer, "field 'rlCustomer' and method 'onClick'");
    target.rlCustomer = Utils.castView(view, R.id.rl_customer, "field 'rlCustomer'", RelativeLayout.class);
    rlCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tvWorkType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_work_type, "field 'rlWorkType' and method 'onClick'");
    target.rlWorkType = Utils.castView(view, R.id.rl_work_type, "field 'rlWorkType'", RelativeLayout.class);
    rlWorkTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llContentParent = Utils.findRequiredViewAsType(source, R.id.ll_content_parent, "field 'llContentParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_my_date, "field 'homeMyDate' and method 'onClick'");
    target.homeMyDate = Utils.castView(view, R.id.home_my_date, "field 'homeMyDate'", TextView.class);
    homeMyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_btn_test, "field 'homeBtnTest' and method 'onClick'");
    target.homeBtnTest = Utils.castView(view, R.id.home_btn_test, "field 'homeBtnTest'", TextView.class);
    homeBtnTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_btn_shiming, "field 'homeBtnShiming' and method 'onClick'");
    target.homeBtnShiming = Utils.castView(view, R.id.home_btn_shiming, "field 'homeBtnShiming'", TextView.class);
    homeBtnShimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_btn_team, "field 'homeBtnTeam' and method 'onClick'");
    target.homeBtnTeam = Utils.castView(view, R.id.home_btn_team, "field 'homeBtnTeam'", TextView.class);
    homeBtnTeamView = view;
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
    Fragment_Home target = this.target;
    // Reading and clearing target first makes a second unbind fail at once instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it does not keep views from a layout that is being
    // torn down.
    target.ivSigninInformation = null;
    target.recyclerView = null;
    target.swipeContent = null;
    target.banner = null;
    target.textSearch = null;
    target.tvSupplier = null;
    target.rlSupplier = null;
    target.tvCustomer = null;
    target.rlCustomer = null;
    target.tvWorkType = null;
    target.rlWorkType = null;
    target.llContentParent = null;
    target.homeMyDate = null;
    target.homeBtnTest = null;
    target.homeBtnShiming = null;
    target.homeBtnTeam = null;

    // Removing each listener breaks the link from the view back to the fragment, and the stored
    // reference is dropped afterward.
    ivSigninInformationView.setOnClickListener(null);
    ivSigninInformationView = null;
    rlSupplierView.setOnClickListener(null);
    rlSupplierView = null;
    rlCustomerView.setOnClickListener(null);
    rlCustomerView = null;
    rlWorkTypeView.setOnClickListener(null);
    rlWorkTypeView = null;
    homeMyDateView.setOnClickListener(null);
    homeMyDateView = null;
    homeBtnTestView.setOnClickListener(null);
    homeBtnTestView = null;
    homeBtnShimingView.setOnClickListener(null);
    homeBtnShimingView = null;
    homeBtnTeamView.setOnClickListener(null);
    homeBtnTeamView = null;
  }
}
