/*
 * Home screen of an MVP pair: it binds its views, asks the presenter for banner ads and a paged
 * list of announcements, and renders the replies that the presenter delivers back through the
 * View_Home callbacks. processLogic is the entry point. It gets location permission and starts a
 * location fix whose result goes to presenter.getCurrentAddress, builds the list and banner, loads
 * data, and prepares the filter popup and search box. Four filter fields (sort, activity_status,
 * job_type_id, search) are shared state, and every list request sends all four, so changing one
 * keeps the rest. page and loadMore track paging: first-page replies reset them, and load-more
 * replies advance or close them.
 */
package com.syretia.syretia_rieter.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.welveto.base.Base_Fragment;
import com.welveto.utils.MyToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.exam.activity.Activity_Release_Demand;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.GlideImageLoader;
import com.syretia.syretia_rieter.main.adapter.Adapter_Popup;
import com.syretia.syretia_rieter.main.adapter.HomeRecyclerAdapter;
import com.syretia.syretia_rieter.main.bean.AnnouncementBean;
import com.syretia.syretia_rieter.main.bean.HomeDataBean;
import com.syretia.syretia_rieter.main.bean.MessageCategoryBean;
import com.syretia.syretia_rieter.main.presenter.Presenter_Home_Impl;
import com.syretia.syretia_rieter.main.view.View_Home;
import com.syretia.syretia_rieter.mycentre.activity.Activity_CreateTeam;
import com.syretia.syretia_rieter.mycentre.activity.Activity_My_Schedule;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Real_Name;
import com.syretia.syretia_rieter.utils.NetWorkUtils;
import com.syretia.syretia_rieter.utils.banner.Banner;
import com.syretia.syretia_rieter.utils.banner.Transformer;
import com.syretia.syretia_rieter.utils.banner.listener.OnBannerListener;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;
import com.zaaach.citypicker.model.HotCity;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Home extends Base_Fragment<View_Home, Presenter_Home_Impl> implements View_Home {
  /**
   * True only while a pull-to-refresh load is in flight; replies, failures and onDestroyView check
   * it to stop the spinner once.
   */
  private boolean isRefresh = false;
  /**
   * Whether another page may be requested; load-more replies with no rows or status 201 set it
   * false, and refresh and each first-page reply set it true again.
   */
  private boolean loadMore = true;
  /**
   * Created by initAMap, stopped once a fix is reported, and destroyed and nulled in onDestroy.
   */
  public AMapLocationClient mLocationClient = null;
  /**
   * Index last picked in each popup list (one is status, two is work type, three is sort); handed
   * to Adapter_Popup whenever that list is rebuilt.
   */
  private int onePosition = 0;
  private int twoPosition = 0;
  private int threePosition = 0;
  /**
   * Filled from the location fix just before being sent to presenter.getCurrentAddress.
   */
  private String province;
  private String city;
  private String district;
  double lat;
  double lon;
  /**
   * Shared by loginExpire and promptLogin; a new dialog is built only when none is showing, so
   * repeated taps do not stack prompts.
   */
  private Dialog dialog;
  /**
   * Number of the last page requested, starting at 1; loadMore() increments it before asking for
   * the next page.
   */
  private int page = 1;
  private int pageSize = 10;
  /**
   * Filter values sent with every list request; an empty string means the user has not picked one
   * yet.
   */
  private String sort = "";
  private String activity_status = "";
  private String job_type_id = "";
  private String search = "";
  private boolean emptyView = true;
  private List<HotCity> hotCities;
  /**
   * One popup serves all three filters; popupContentView is inflated once, and ShowPopuWindow
   * refills its list for the filter being opened.
   */
  private PopupWindow dialogStatus;
  private View popupContentView;
  private Adapter_Popup adapter1;
  private HomeRecyclerAdapter adapter;
  /**
   * Starts empty and is given to the banner at setup; real image URLs arrive later through
   * banner.update in Success.
   */
  private List<String> images;
  /**
   * The adapter's backing list; first-page replies clear and refill this same instance and
   * load-more appends to it, so item clicks can index it by position.
   */
  private List<AnnouncementBean.DataBean> mList;
  /**
   * Ad entries from the latest home reply, in the same order as the banner images, so a banner
   * click position selects its entry.
   */
  private List<HomeDataBean.DataBean> bannerUrl;

  @BindView(R.id.iv_signin_information)
  ImageView ivSigninInformation;
  @BindView(R.id.text_search)
  EditText textSearch;
  @BindView(R.id.ba_home)
  Banner banner;
  @BindView(R.id.swipe_content)
  SwipeRefreshLayout swipeContent;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.tv_supplier)
  TextView tvSupplier;
  @BindView(R.id.tv_customer)
  TextView tvCustomer;
  @BindView(R.id.tv_work_type)
  TextView tvWorkType;
  @BindView(R.id.rl_supplier)
  RelativeLayout rlSupplier;
  @BindView(R.id.rl_customer)
  RelativeLayout rlCustomer;
  @BindView(R.id.rl_work_type)
  RelativeLayout rlWorkType;
  Unbinder unbinder;
  @BindView(R.id.ll_content_parent)
  LinearLayout llContentParent;
  @BindView(R.id.home_btn_team)
  TextView homeBtnTeam;
  @BindView(R.id.home_btn_test)
  TextView homeBtnTest;
  @BindView(R.id.home_btn_shiming)
  TextView homeBtnShiming;
  @BindView(R.id.home_my_date)
  TextView homeMyDate;

  @Override
  protected Presenter_Home_Impl initPresenter() {
    return new Presenter_Home_Impl();
  }

  @Override
  protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_home, container, false);
  }

  /**
   * Permission comes first so location can start early. initView must run before getData, because
   * the replies write into the adapter, list and banner that it creates.
   */
  @Override
  protected void processLogic() {
    // 高版本手机需要动态获取定位权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Location starts here only if fine or coarse access is already granted; otherwise request
      // code 100 is sent and onRequestPermissionsResult starts location.
      if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
          ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(getActivity(), new String[]
            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
      } else {
        initAMap();
      }
    } else {
      initAMap();
    }
    initView();
    // With no network nothing is requested, and the list stays empty until a pull to refresh.
    if (NetWorkUtils.isNetworkConnected(mContext)) {
      getData();
    } else {
      MyToast.instance().show("请检查网络！");
    }
    initPopuView();
    initSearch();
  }

  /**
   * Only two events reload page 1: the keyboard search action and the box becoming empty. Typing
   * by itself sends nothing.
   */
  private void initSearch() {
    textSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A search always asks for page 1 with the current filters.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // Stored so that later filter changes and paging keep the keyword.
          search = v.getText().toString();
          presenter.Announcement(String.valueOf(1), String.valueOf(pageSize), sort, activity_status, job_type_id, search);
          return true;
        }
        return false;
      }
    });
    textSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Clearing the box drops the keyword and reloads page 1 with the other filters unchanged.
        if (s.toString().equals("")) {
          search = "";
          presenter.Announcement(String.valueOf(1), String.valueOf(pageSize), sort, activity_status, job_type_id, search);
        }
      }
    });
  }

  /**
   * The first call, from processLogic, only builds the popup. Later calls reach the else branch
   * and show it below llContentParent. It spans the full screen width and wraps its height. The
   * dismiss listener resets all three filter labels to grey with a down arrow, whichever one was
   * open.
   */
  private void initPopuView() {
    if (dialogStatus == null) {
      popupContentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_sort, null);
      DisplayMetrics dm = getResources().getDisplayMetrics();
      dialogStatus = new PopupWindow(popupContentView, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
      dialogStatus.setFocusable(true);
      dialogStatus.setBackgroundDrawable(new BitmapDrawable());
      dialogStatus.setOutsideTouchable(true);
      dialogStatus.setOnDismissListener(new PopupWindow.OnDismissListener() {
        // 关闭弹窗时恢复三个筛选项的颜色和箭头
        public void onDismiss() {
          tvSupplier.setTextColor(getResources().getColor(R.color.gray_C0));
          Drawable drawable = getResources().getDrawable(R.mipmap.iv_order_down);
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          tvSupplier.setCompoundDrawables(null, null, drawable, null);

          tvCustomer.setTextColor(getResources().getColor(R.color.gray_C0));
          Drawable drawable1 = getResources().getDrawable(R.mipmap.iv_order_down);
          drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable.getMinimumHeight());
          tvCustomer.setCompoundDrawables(null, null, drawable1, null);

          tvWorkType.setTextColor(getResources().getColor(R.color.gray_C0));
          Drawable drawable2 = getResources().getDrawable(R.mipmap.iv_order_down);
          drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable.getMinimumHeight());
          tvWorkType.setCompoundDrawables(null, null, drawable2, null);
        }
      });
      dialogStatus.update();
    } else {
      dialogStatus.showAsDropDown(llContentParent);
      dialogStatus.update();
    }
  }

  /**
   * Rebuilds the popup list for one filter: flag 1 is status, 2 is work type and 3 is sort order.
   * Each flag gets a fresh adapter seeded with that filter's saved index. Any other flag adds no
   * entries and reuses the previous adapter1.
   */
  public void ShowPopuWindow(final int flag) {
    RecyclerView rv1 = popupContentView.findViewById(R.id.sort_content);
    final List<String> strings1 = new ArrayList<>();
    switch (flag) {
      case 1:
        strings1.add("全部");
        strings1.add("招募中");
        strings1.add("进行中");
        strings1.add("已完成");
        adapter1 = new Adapter_Popup(getContext(), strings1, onePosition);
        break;
      case 2:
        strings1.add("全部");
        strings1.add("工单");
        strings1.add("培训");
        strings1.add("活动");
        adapter1 = new Adapter_Popup(getContext(), strings1, twoPosition);
        break;
      case 3:
        strings1.add("时间升序");
        strings1.add("时间降序");
        adapter1 = new Adapter_Popup(getContext(), strings1, threePosition);
        break;
    }


    rv1.setLayoutManager(new LinearLayoutManager(getContext()));
    rv1.setAdapter(adapter1);
    // A tap on this view inside the popup closes the popup, which runs the label reset in the
    // dismiss listener.
    View middleView = popupContentView.findViewById(R.id.v_outside);
    middleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialogStatus.dismiss();
      }
    });
    dialogStatus.showAsDropDown(llContentParent);
    dialogStatus.setContentView(popupContentView);

    // A pick dismisses the popup first, and the styling below then sets the picked label dark
    // grey. It saves the index, turns the label into a filter value and reloads page 1 with all
    // four filters.
    adapter1.setListener(new Adapter_Popup.OnClickListener() {
      @Override
      public void onClick(int position) {
        dialogStatus.dismiss();
        switch (flag) {
          case 1:
            tvSupplier.setText(strings1.get(position));
            tvSupplier.setTextColor(getResources().getColor(R.color.gray_71));
            Drawable drawable = getResources().getDrawable(R.mipmap.iv_order_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSupplier.setCompoundDrawables(null, null, drawable, null);
            onePosition = position;
            // Status sends the label text itself rather than a numeric code, unlike the other two
            // filters.
            activity_status = tvSupplier.getText().toString();
            presenter.Announcement(String.valueOf(1), String.valueOf(pageSize), sort, activity_status, job_type_id, search);
            break;
          case 2:
            tvWorkType.setText(strings1.get(position));
            tvWorkType.setTextColor(getResources().getColor(R.color.gray_71));
            Drawable drawable1 = getResources().getDrawable(R.mipmap.iv_order_down);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tvWorkType.setCompoundDrawables(null, null, drawable1, null);

            twoPosition = position;
            String s1 = tvWorkType.getText().toString();
            // Work-type labels map to ids in list order: the first entry gives "0", the second
            // "1", and so on; picking the third entry sets job_type_id to "2".
            switch (s1) {
              case "全部":
                job_type_id = "0";
                break;
              case "工单":
                job_type_id = "1";
                break;
              case "培训":
                job_type_id = "2";
                break;
              case "活动":
                job_type_id = "3";
                break;
            }
            presenter.Announcement(String.valueOf(1), String.valueOf(pageSize), sort, activity_status, job_type_id, search);
            break;
          case 3:
            tvCustomer.setText(strings1.get(position));
            tvCustomer.setTextColor(getResources().getColor(R.color.gray_71));
            Drawable drawable2 = getResources().getDrawable(R.mipmap.iv_order_down);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            tvCustomer.setCompoundDrawables(null, null, drawable2, null);
            threePosition = position;
            String s2 = tvCustomer.getText().toString();
            // The first sort entry gives "0" and the second gives "1"; the other filters stay as
            // they were.
            switch (s2) {
              case "时间升序":
                sort = "0";
                break;
              case "时间降序":
                sort = "1";
                break;
            }
            presenter.Announcement(String.valueOf(1), String.valueOf(pageSize), sort, activity_status, job_type_id, search);
            break;
        }
      }
    });
  }

  /**
   * Sets up auto-play every 3000 ms with Glide loading, starting from the empty images list;
   * Success later supplies the URLs. A click on an entry with a job id opens its details;
   * otherwise it opens a web page with the entry's redirect URL and ad name as title.
   */
  private void setBanner() {
    this.banner.setBannerStyle(1);
    this.banner.setImageLoader(new GlideImageLoader());
    this.banner.setBannerAnimation(Transformer.Default);
    this.banner.isAutoPlay(true);
    this.banner.setDelayTime(3000);
    this.banner.setIndicatorGravity(6);
    this.banner.setImages(images);
    this.banner.start();
    this.banner.setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(final int position) {
        if (!TextUtils.isEmpty(bannerUrl.get(position).getJob_id())) {
          Activity_Details.actionStart(mContext, bannerUrl.get(position).getJob_id(), "活动详情");
        } else {
          WebActivity.actionStart(mContext, bannerUrl.get(position).getAd_redirect_url(), bannerUrl.get(position).getAd_name());
        }
      }
    });
  }

  /**
   * A null getUserBean() is treated as not logged in, and the four shortcut buttons then show the
   * login prompt instead of opening their screens.
   */
  @Override
  @OnClick({R.id.rl_supplier, R.id.rl_customer, R.id.rl_work_type, R.id.iv_signin_information, R.id.home_btn_team, R.id.home_btn_test, R.id.home_btn_shiming, R.id.home_my_date})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.home_btn_team:
        //创建团队
        if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
          startActivity(new Intent(getActivity(), Activity_CreateTeam.class));
        } else {
          promptLogin();
        }
        break;
      case R.id.home_btn_test:
        //发布需求
        if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
          startActivity(new Intent(getActivity(), Activity_Release_Demand.class));
        } else {
          promptLogin();
        }
        break;
      case R.id.home_my_date:
        //我的日程
        if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
          startActivity(new Intent(getActivity(), Activity_My_Schedule.class));
        } else {
          promptLogin();
        }
        break;
      case R.id.home_btn_shiming:
        //实名认证
        if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
          startActivity(new Intent(getActivity(), Activity_Real_Name.class));
        } else {
          promptLogin();
        }
        break;
      // The filter rows toggle the single shared popup. If it is showing, a tap on any row closes
      // it instead of switching lists and greys this row's label. Otherwise the row opens its list
      // and highlights its label with an up arrow.
      case R.id.rl_supplier:
        if (dialogStatus != null && dialogStatus.isShowing()) {
          if (dialogStatus.isShowing()) {
            dialogStatus.dismiss();
            tvSupplier.setTextColor(getResources().getColor(R.color.gray_C0));
            Drawable drawable = getResources().getDrawable(R.mipmap.iv_order_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSupplier.setCompoundDrawables(null, null, drawable, null);
          }
        } else {
          ShowPopuWindow(1);
          tvSupplier.setTextColor(getResources().getColor(R.color.main_color));
          Drawable drawable = getResources().getDrawable(R.mipmap.iv_order_up);
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          tvSupplier.setCompoundDrawables(null, null, drawable, null);//调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        }
        break;
      // This row opens the sort list (flag 3), and tvCustomer shows the chosen sort order.
      case R.id.rl_customer:
        if (dialogStatus != null && dialogStatus.isShowing()) {
          if (dialogStatus.isShowing()) {
            dialogStatus.dismiss();
            tvCustomer.setTextColor(getResources().getColor(R.color.gray_C0));
            Drawable drawable = getResources().getDrawable(R.mipmap.iv_order_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCustomer.setCompoundDrawables(null, null, drawable, null);
          }
        } else {
          ShowPopuWindow(3);
          tvCustomer.setTextColor(getResources().getColor(R.color.main_color));
          Drawable drawable = getResources().getDrawable(R.mipmap.iv_order_up);
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          tvCustomer.setCompoundDrawables(null, null, drawable, null);//调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        }
        break;
      // This row opens the work-type list (flag 2), shown in tvWorkType.
      case R.id.rl_work_type:
        if (dialogStatus != null && dialogStatus.isShowing()) {
          if (dialogStatus.isShowing()) {
            dialogStatus.dismiss();
            tvWorkType.setTextColor(getResources().getColor(R.color.gray_C0));
            Drawable drawable = getResources().getDrawable(R.mipmap.iv_order_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvWorkType.setCompoundDrawables(null, null, drawable, null);
          }
        } else {
          ShowPopuWindow(2);
          tvWorkType.setTextColor(getResources().getColor(R.color.main_color));
          Drawable drawable = getResources().getDrawable(R.mipmap.iv_order_up);
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          tvWorkType.setCompoundDrawables(null, null, drawable, null);//调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        }
        break;
    }
  }

  /**
   * Each call creates a new client and stores it in the field; it is called from processLogic or
   * after permission is granted.
   */
  private void initAMap() {
    mLocationClient = new AMapLocationClient(mContext);
    mLocationClient.setLocationListener(new AMapLocationListener() {
      @Override
      public void onLocationChanged(final AMapLocation aMapLocation) {
        // A failed fix (an error code, no position) is not reported; location goes on.
        if (aMapLocation.getErrorCode() != 0) return;
        Handler mHandler = new Handler();
        // The fix is read two seconds after the callback, on the looper of the thread that
        // delivered it. Each good update that arrives before the stop schedules its own report.
        mHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            lat = aMapLocation.getLatitude();
            lon = aMapLocation.getLongitude();
            province = aMapLocation.getProvince();
            city = aMapLocation.getCity();
            district = aMapLocation.getDistrict();
            // Longitude is passed before latitude, both as decimal strings.
            presenter.getCurrentAddress(String.valueOf(lon), String.valueOf(lat), province, city, district);
            if (mLocationClient != null) {
              mLocationClient.stopLocation();
            }
          }
        }, 2000);
      }
    });
    mLocationClient.startLocation();
  }

  /**
   * Handles only request code 100, the one processLogic sends. Success is judged by the first
   * result. Both permissions are then checked again, so granting either one starts location.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 100) {// 权限申请回调
      // An empty result array counts as refused.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        MyToast.instance().show("权限申请已允许");
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
          return;
        } else {
          initAMap();
        }
      } else {
        MyToast.instance().show(
            "权限申请已拒绝");
      }
    }
  }

  /**
   * Wires the list to mList, shows an empty view when the list has no rows, and sets up the
   * banner. When loadMore is false, a load-more request only marks the end, without asking the
   * presenter. An item click opens details for the job id at that row's position in mList.
   */
  private void initView() {
    //初始化
    images = new ArrayList<>();
    mList = new ArrayList<>();
    adapter = new HomeRecyclerAdapter(mList);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setAdapter(adapter);
    adapter.setEmptyView(getEmptyView());
    setBanner();
    swipeContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refresh();
      }
    });
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        if (loadMore) {
          loadMore();
        } else {
          adapter.loadMoreEnd();
        }
      }
    }, recyclerView);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Activity_Details.actionStart(mContext, String.valueOf(mList.get(position).getJob_id()), "活动详情");
      }
    });
  }


  /**
   * Requests the banner ads and the list page held in page, with the current filters; after
   * refresh that page is 1.
   */
  private void getData() {
    // 首页广告
    presenter.home(3);
    presenter.Announcement(String.valueOf(page), String.valueOf(pageSize), sort, activity_status, job_type_id, search);

  }

  /**
   * page moves forward before the request, so the reply is for the new number. Because every
   * first-page reply resets page to 1, paging after a filter change continues from page 2.
   */
  private void loadMore() {
    page++;
    presenter.loadMore(String.valueOf(page), String.valueOf(pageSize), sort, activity_status, job_type_id, search);
  }

  /**
   * Resets paging and the page size, then reloads ads and page 1; isRefresh tells the reply or
   * failure to stop the spinner.
   */
  private void refresh() {
    isRefresh = true;
    loadMore = true;
    page = 1;
    pageSize = 10;
    getData();
  }

  @Override
  public void showDialog() {
    showLoadingDialog();
  }

  @Override
  public void dismissDialog() {
    dismissLoadingDialog();
  }

  @Override
  public void showNetWorkError() {
    shownetmsg();
  }

  /**
   * Shows the presenter's message with no cancel text and a button that opens the login screen;
   * nothing is built while the shared dialog is already showing.
   */
  @Override
  public void loginExpire(String msg) {  //登录过期
    if (null == dialog || !dialog.isShowing()) {
      this.dialog = MyDialog.dialog_Prompt(getActivity(), "提示", msg, "", "重新登陆", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startActivity(new Intent(getActivity(), Activity_Login.class));
          dialog.dismiss();
        }
      });
      dialog.show();
    }
  }

  /**
   * Used by the four shortcut buttons when no user is logged in; it shares the dialog field with
   * loginExpire.
   */
  private void promptLogin() {
    if (null == dialog || !dialog.isShowing()) {
      this.dialog = MyDialog.dialog_Prompt(getActivity(), "提示", "没有登录，请登录", "取消", "登录",
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              startActivity(new Intent(getActivity(), Activity_Login.class));
              dialog.dismiss();
            }
          });
      dialog.show();
    }
  }


  /**
   * A null reply is ignored. bannerUrl and the image list come from the same data in the same
   * order, so banner click positions line up with entries.
   */
  @Override
  public void Success(HomeDataBean homeDataBean) { //首页广告
    if (homeDataBean != null) {
      bannerUrl = homeDataBean.getData();
      List<String> imageUrls = new ArrayList<>();
      for (HomeDataBean.DataBean bannerBean : homeDataBean.getData()) {
        imageUrls.add(bannerBean.getAd_resouce());
      }
      banner.update(imageUrls);
    }
  }

  /**
   * A reply replaces the whole list instead of appending, and paging starts over from it, so
   * filter and search results always start from the first page. The spinner is stopped only when
   * a pull to refresh started this load.
   */
  @Override
  public void Announcement(AnnouncementBean bean) {
    if (bean != null) {
      if (isRefresh) {
        isRefresh = false;
        swipeContent.setRefreshing(false);
      }
      page = 1;
      loadMore = true;
      // Clearing and refilling the same instance and passing it back keeps mList as the list the
      // adapter and item clicks use.
      mList.clear();
      mList.addAll(bean.getData());
      adapter.setNewData(mList);
    }
  }

  /**
   * Only the spinner is stopped; the list keeps its earlier rows.
   */
  @Override
  public void AnnouncementFail() {
    if (isRefresh) {
      isRefresh = false;
      swipeContent.setRefreshing(false);
    }
  }

  /**
   * The presenter calls this after the address is sent; location was already stopped in the fix
   * runnable, and this stops it again.
   */
  @Override
  public void getCurrentAddress() {
    mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
  }

  /**
   * Status 200 with rows appends them and allows more. Status 200 with no rows, or 201, ends
   * paging. Any other status marks this load as failed without changing loadMore.
   */
  @Override
  public void loadMore(AnnouncementBean bean) {  //加载更多
    if (bean.getStatus_code() == 200) {
      if (bean.getData() != null && bean.getData().size() > 0) {
        loadMore = true;
        adapter.addData(bean.getData());   // appends to mList, the adapter's list, and announces the rows
        adapter.loadMoreComplete();
      } else {
        loadMore = false;
        adapter.loadMoreEnd();
      }
    } else if (201 == bean.getStatus_code()) {
      loadMore = false;
      adapter.loadMoreEnd();
    } else {
      adapter.loadMoreFail();
    }
  }

  /**
   * num is compared as a string: only "0" shows the plain icon, so any other value, "00" included,
   * shows the unread icon.
   */
  @Override
  public void getsmallBallMessageSuccess(MessageCategoryBean bean) {
    if (bean != null) {
      if (bean.getNum().equals("0")) {
        ivSigninInformation.setBackgroundResource(R.mipmap.iv_signin_information);
      } else {
        ivSigninInformation.setBackgroundResource(R.mipmap.home_nav_messages_unread);
      }

    }
  }

  /**
   * Becoming visible while offline only shows a toast; nothing is reloaded.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      if (!NetWorkUtils.isNetworkConnected(mContext)) { //可见并且没网的时候提示用户
        MyToast.instance().show("请检查网络！");
      }
    }
  }

  /**
   * Inflated with the RecyclerView's parent for layout parameters but not attached, because the
   * adapter places it.
   */
  private View getEmptyView() {
    return LayoutInflater.from(mContext).inflate(R.layout.deliver_item_empty, (ViewGroup) recyclerView.getParent(), false);
  }

  /**
   * Views are bound after the base class creates the layout; the unbinder is released in
   * onDestroyView.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  /**
   * A pending refresh spinner is stopped before unbinding, while swipeContent is still bound.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (isRefresh) {
      isRefresh = false;
      swipeContent.setRefreshing(false);
    }
    unbinder.unbind();
  }

  /**
   * Nulling the field after destroy makes the delayed fix runnable's null check skip its
   * stopLocation call.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    //销毁定位客户端，同时销毁本地定位服务。
    if (mLocationClient != null) {
      mLocationClient.stopLocation();
      mLocationClient.onDestroy();
      mLocationClient = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
