/*
 * Shows a paged, pull-to-refresh list of messages whose behaviour is picked by the "type" intent
 * extra: "integeal" opens a message detail screen and marks rows read, "team" lets a row's
 * tv_status child send a join request, and any other type shows an invite list with a "退出团队"
 * button. processLogic reads the extras, builds the views and asks the presenter for page 1, and
 * the presenter's callbacks (getUserMessageSuccess, loadMore, JoinUserTeam and the rest) update
 * mList and the adapter. The fields page, loadMore and isRefresh are shared by refresh, load-more
 * and those callbacks. One dialog field serves every prompt, and a new one is built only when none
 * is showing.
 */
package com.syretia.syretia_rieter.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.utils.MyToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.adapter.Adapter_News_List;
import com.syretia.syretia_rieter.main.bean.BeanNews;
import com.syretia.syretia_rieter.main.presenter.Presenter_News_List_Impl;
import com.syretia.syretia_rieter.main.view.View_News_List;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Wallet;
import com.syretia.syretia_rieter.utils.ServiceHelper;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

public class Activity_News_List extends Base_Activity<View_News_List,
        Presenter_News_List_Impl> implements View_News_List {
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.tv_clear_message)
    TextView tvClearMessage;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_content)
    SwipeRefreshLayout swipeContent;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    /**
     * The same list object is handed to the adapter, so a position from a click callback indexes
     * straight into it.
     */
    private List<BeanNews.DataBean> mList;
    private Adapter_News_List adapterNewsList;
    /**
     * Page numbers start at 1. loadMore() increments this before requesting, and
     * loadMore(BeanNews) steps it back when a page fails.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * Set by refresh() so that whichever callback arrives, success or failure, knows it must stop
     * the swipe spinner.
     */
    private boolean isRefresh = false;
    /**
     * Turned false once the last page is reached, and the load-more listener then only calls
     * loadMoreEnd; refresh() turns it back on.
     */
    private boolean loadMore = true;
    private String type = "";
    /**
     * Read back in JoinUserTeam to find the row whose join state should change.
     */
    private int joinPosition;///加入团队用 记录position
    /**
     * Shared by the clear, exit, result and login-expired prompts; each guard builds a new dialog
     * only when this one is null or not showing, so prompts never stack.
     */
    private Dialog dialog;
    private String post;//岗位
    /**
     * Only the value 1 triggers the relaunch check in onDestroy.
     */
    private int isNoticeOpen = 0;//0默认关闭通知

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_list);
    }

    @Override
    protected void processLogic() {
        isNoticeOpen = getIntent().getIntExtra("NOTICE", 0);//0默认关闭通知
        type = getIntent().getStringExtra("type");
        post = getIntent().getStringExtra("post");
        // Must run after type and post are read, because initView and getEmptyView branch on them.
        initView();
        // The result comes back through getUserMessageSuccess or getUserMessageFail.
        presenter.getUserMessage(String.valueOf(page), String.valueOf(pageSize),
                type);
    }


    public void initView() {
        mList = new ArrayList<>();
        adapterNewsList = new Adapter_News_List(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapterNewsList);
        // The empty view is picked by type, which is why type must already be set here.
        adapterNewsList.setEmptyView(getEmptyView());
        swipeContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        adapterNewsList.setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // When the last page has already been seen, no request is sent and the
                        // adapter is simply told the list has ended.
                        if (loadMore) {
                            loadMore();
                        } else {
                            adapterNewsList.loadMoreEnd();
                        }
                    }
                }, recyclerView);
        if (type.equals("integeal")) {
            tvNewsTitle.setText("积分通知");
            adapterNewsList.setOnItemClickListener(new BaseQuickAdapter
                    .OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reports the message as read with the flag "1", then opens Activity_Wallet
                    // with the message text under "context" and "消息详情" under "mark".
                    presenter.getMessageById(mList.get(position).getInbox_id(), "1");
                    startActivity(new Intent(Activity_News_List.this, Activity_Wallet.class)
                            .putExtra("mark", "消息详情").putExtra("context", mList.get(position).getMessage_content()));
                    BeanNews.DataBean listBean = mList.get(position);
                    // The local row is changed only when it is still "0", so rows already read are
                    // not redrawn.
                    if (listBean.getMessage_read_status().equals("0")) {
                        listBean.setMessage_read_status("1");
                        adapter.notifyItemChanged(position);
                    }
                }
            });

        } else if (type.equals("team")) {
            tvNewsTitle.setText("团队通知");
            // Taps are handled through a touch listener on the RecyclerView; only the tv_status
            // child does anything.
            recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int
                        position) {
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int
                        position) {
                    super.onItemChildClick(adapter, view, position);
                    switch (view.getId()) {
                        case R.id.tv_status:
                            presenter.joinUserTeam(mList.get(position).getTeam_id(), mList
                                    .get(position).getUser_apply_team_id());
                            // Remembered so JoinUserTeam can update this row once the presenter
                            // answers.
                            joinPosition = position;
                            break;
                        default:
                            break;
                    }
                }
            });

        } else {
            // The clear button is relabelled "退出团队", and that text sends onClick to the exit
            // branch instead of the clear branch. It is hidden when post is "团长".
            if (post.equals("团长")) {
                tvClearMessage.setVisibility(View.GONE);
            }
            tvClearMessage.setText("退出团队");
            tvNewsTitle.setText("邀请列表");
        }

    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_clear_message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear_message:
                // The action follows the button's current text: "清空" clears this type's messages;
                // any other text, such as "退出团队" set in initView, asks to leave the team.
                if (tvClearMessage.getText().equals("清空")) {
                    if (dialog == null || !dialog.isShowing()) {
                        dialog = MyDialog.dialog_Prompt(this, "提示", "是否清空消息?", "否",
                                "是", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        presenter.clearAllMessage(type);
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                } else {
                    if (dialog == null || !dialog.isShowing()) {
                        dialog = MyDialog.dialog_Prompt(this, "提示", "是否确认退出当前团队", "取消",
                                "确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        presenter.bowOutTeam();
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                }

                break;
            default:
                break;
        }

    }

    @Override
    public Presenter_News_List_Impl initPresenter() {
        return new Presenter_News_List_Impl();
    }

    /**
     * 加载下一页
     */
    private void loadMore() {
        // The page is raised before the request. If the request fails, loadMore(BeanNews) lowers
        // it again, so a retry of page 3 asks for page 3 once more.
        page++;
        presenter.loadMore(String.valueOf(page), String.valueOf(pageSize),
                type);
    }

    private void refresh() {
        // Paging goes back to page 1 with a size of 30, and load-more is turned on again. The
        // spinner is stopped later by the success or failure callback.
        isRefresh = true;
        loadMore = true;
        page = 1;
        pageSize = 30;
        presenter.getUserMessage(String.valueOf(page), String.valueOf(pageSize),
                type);
    }

    @Override
    public void getUserMessageSuccess(BeanNews bean) {
        if (bean != null) {
            // A refresh result stops the spinner. The first request made in processLogic leaves
            // isRefresh false and skips this.
            if (isRefresh) {
                isRefresh = false;
                swipeContent.setRefreshing(false);
            }
            // A first-page result replaces the whole list rather than adding to it.
            mList.clear();
            mList.addAll(bean.getData());
            adapterNewsList.setNewData(mList);
        } else if (type.equals("teamlist")) {
            tvClearMessage.setTextColor(Color.parseColor("#DADADA"));
            tvClearMessage.setEnabled(false);
        }

    }

    @Override
    public void getUserMessageFail() {
        if (isRefresh) {
            isRefresh = false;
            swipeContent.setRefreshing(false);
        }
    }

    @Override
    public void loadMore(BeanNews bean) {
        // 200 with rows appends them and keeps paging. 200 with no rows, or 201, marks the last
        // page and stops further requests. Any other code shows the adapter's load-more failure
        // state and steps the page back, so that a retry asks for the same page again.
        if (bean.getStatus_code() == 200) {
            if (bean.getData() != null && bean.getData().size() > 0) {
                loadMore = true;
                adapterNewsList.addData(bean.getData());
                adapterNewsList.loadMoreComplete();

            } else {
                loadMore = false;
                adapterNewsList.loadMoreEnd();
            }
        } else if (201 == bean.getStatus_code()) {
            loadMore = false;
            adapterNewsList.loadMoreEnd();
        } else {
            page--;
            adapterNewsList.loadMoreFail();
        }
    }

    @Override
    public void clearAllMessageSuccess(String msg) {
        MyToast.instance().show(msg);
        // Reloads from page 1 so the list shows what the server now holds after the clear.
        refresh();
    }

    @Override
    public void JoinUserTeam(String msg) {
        // joinPosition is the row tapped in the team list. Mark it joined locally ("0" to "1") and
        // redraw only that row.
        BeanNews.DataBean listBean = mList.get(joinPosition);
        if (listBean.getIs_join().equals("0")) {
            listBean.setIs_join("1");
            adapterNewsList.notifyItemChanged(joinPosition);
        }
        // The presenter's message is shown with only a "确定" button.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", msg, "", "确定", new
                    View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void joinUserTeamFail(String msg) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", msg, "", "确定", new
                    View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void bowOutTeamSuccess(String msg) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", msg, "", "确定", new
                    View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming closes this screen after the user has left the team.
                            finish();
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void bowOutTeamFail(String msg) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", msg, "", "确定", new
                    View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this, 0);
    }

    //设置状态栏字体的深浅的颜色
    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true, true);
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

    @Override
    public void loginExpire(String msg) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", msg, "", "重新登陆", new
                    View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the login screen. This activity is not finished here.
                            startActivity(new Intent(Activity_News_List.this,
                                    Activity_Login.class));
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * The recycler's parent is passed for layout parameters only, with attachToRoot false, because
     * the adapter places the empty view itself.
     */
    private View getEmptyView() {
        View view;
        if (type.equals("teamlist")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.team_list_item_empty,
                    (ViewGroup) recyclerView.getParent(), false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.news_item_empty,
                    (ViewGroup) recyclerView.getParent(), false);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }



    @Override
    public void onDestroy() {
        // Only when the screen was opened with NOTICE set to 1: if the app's process is not
        // running or MainActivity is not found, the package's launch intent is started with
        // CLEAR_TOP, so closing this screen lands in the app.
        if(isNoticeOpen==1){//如果启动通知than 检测
            if(!ServiceHelper.isProessRunning(getApplicationContext(),
                    getPackageName())||!ServiceHelper.isExsitMianActivity(
                    Activity_News_List.this,MainActivity.class)){
                Intent intent=getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        // The base class teardown runs only after the relaunch check.
        super.onDestroy();
    }
}
