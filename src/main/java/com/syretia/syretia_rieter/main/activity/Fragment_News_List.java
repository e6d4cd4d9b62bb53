package com.syretia.syretia_rieter.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welveto.base.Base_Fragment;
import com.welveto.utils.MyToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.adapter.Adapter_Fragment_News_List;
import com.syretia.syretia_rieter.main.bean.BeanNewsList;
import com.syretia.syretia_rieter.main.presenter.Presenter_Fragment_News_List_Impl;
import com.syretia.syretia_rieter.main.view.View_Fragment_News_List;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Wallet;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Fragment_News_List extends Base_Fragment<View_Fragment_News_List, Presenter_Fragment_News_List_Impl> implements View_Fragment_News_List {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_content)
    SwipeRefreshLayout swipeContent;
    @BindView(R.id.iv_team_news)
    ImageView ivTeamNews;
    @BindView(R.id.iv_integral_news)
    ImageView ivIntegralNews;
    @BindView(R.id.tv_clear_message)
    TextView tvClearMessage;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.ll_team_news)
    LinearLayout llTeamNews;
    @BindView(R.id.ll_integral_news)
    LinearLayout llIntegralNews;

    private Dialog dialog;
    private Adapter_Fragment_News_List adapterNewsList;
    private List<BeanNewsList.ListBean> mList;
    private int page = 1;
    private int pageSize = 10;
    private boolean isRefresh = false;
    private boolean loadMore = true;
    Unbinder unbinder;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    protected void processLogic() {
        initView();
    }

    public void initView() {
        mList = new ArrayList<>();
        adapterNewsList = new Adapter_Fragment_News_List(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapterNewsList);

        //没有数据时显示的View
        adapterNewsList.setEmptyView(getEmptyView());

        //下拉刷新
        swipeContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        //上拉加载的监听
        adapterNewsList.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (loadMore) {
                    loadMore();
                } else {
                    //数据全部加载完毕
                    adapterNewsList.loadMoreEnd();
                }
            }
        }, recyclerView);



        //点击请求新闻详情
        adapterNewsList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                presenter.getMessageById(mList.get(position).getInbox_id(),"0");
                startActivity(new Intent(getActivity(), Activity_Wallet.class)
                        .putExtra("mark", "消息详情")
                        .putExtra("context", mList.get(position).getMessage_content()));
                BeanNewsList.ListBean listBean = mList.get(position);
                if (listBean.getMessage_read_status().equals("0")) {
                    listBean.setMessage_read_status("1");
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }


    @Override
    @OnClick({R.id.iv_back, R.id.ll_team_news, R.id.ll_integral_news, R.id.tv_clear_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_integral_news:
                if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
                    startActivity(new Intent(getActivity(), Activity_News_List.class).putExtra("type", "integeal"));
                } else {
                    promptLogin();
                }
                break;
            case R.id.ll_team_news:
                if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
                    startActivity(new Intent(getActivity(), Activity_News_List.class).putExtra("type", "team"));
                } else {
                    promptLogin();
                }
                break;
            //清空所有消息
            case R.id.tv_clear_message:

                if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
                    if (dialog != null && dialog.isShowing())
                        return;
                    dialog = MyDialog.dialog_Prompt(getActivity(), "提示", "是否清空消息?", "否",
                            "是", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.clearAllMessage();
                                    dialog.dismiss();

                                }
                            });
                    dialog.show();
                } else {
                    promptLogin();
                }


                break;

        }
    }

    @Override
    public Presenter_Fragment_News_List_Impl initPresenter() {
        return new Presenter_Fragment_News_List_Impl();
    }


    //上拉加载
    private void loadMore() {
        page++;
        presenter.loadMore(String.valueOf(page), String.valueOf(pageSize), "0");
    }

    //下拉刷新
    private void refresh() {
        isRefresh = true;
        loadMore = true;
        page = 1;
        pageSize = 10;
        presenter.getUserMessage(String.valueOf(page), String.valueOf(pageSize), "system");
    }


    @Override
    public void getUserMessageSuccess(BeanNewsList bean) {
        if (bean != null) {
            EventBus.getDefault().postSticky("show_upload_view");
            if (isRefresh) {
                isRefresh = false;
                swipeContent.setRefreshing(false);
            }
            if (bean.getNotice_num().equals("0")) {
                ivTeamNews.setBackgroundResource(R.mipmap.team_yidu);
            } else {
                ivTeamNews.setBackgroundResource(R.mipmap.team_unread);
            }
            if (bean.getScore_num().equals("0")) {
                ivIntegralNews.setBackgroundResource(R.mipmap.jifen_yidu);
            } else {
                ivIntegralNews.setBackgroundResource(R.mipmap.jifen_weidu);
            }
            mList.clear();
            mList.addAll(bean.getList());
            adapterNewsList.setNewData(mList);
        }

    }

    @Override
    public void getUserMessageFail() {
        if (isRefresh) {
            isRefresh = false;
            swipeContent.setRefreshing(false);
        }
        loadMore = false;
        adapterNewsList.loadMoreEnd();

    }

    @Override
    public void loadMore(BeanNewsList bean) {
        if (bean != null) {
            if (bean != null) {
                if (bean.getList().size() > 0) {
                    loadMore = true;
                    adapterNewsList.addData(bean.getList());
                    adapterNewsList.loadMoreComplete();
                } else {
                    loadMore = false;
                    adapterNewsList.loadMoreEnd();
                }
            }
        }
    }

    @Override
    public void clearAllMessageSuccess(String msg) {
        MyToast.instance().show(msg);
        refresh();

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


    //没有登录提示登录弹窗
    private void promptLogin() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(getActivity(), "提示", "没有登录，请登录", "取消", "登录",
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

    //身份过期
    @Override
    public void loginExpire(String msg) {
        //清空列表并关闭下拉刷新
        mList.clear();
        adapterNewsList.setNewData(mList);
        if (isRefresh) {
            isRefresh = false;
            swipeContent.setRefreshing(false);
        }
        //登陆过期时处理
        if (dialog != null) {
            if (dialog.isShowing())
                return;
        }
        dialog = MyDialog.dialog_Prompt(getActivity(), "提示",
                msg, "", "重新登陆", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(getActivity(), Activity_Login.class));
                        dialog.dismiss();


                    }
                });
        dialog.show();
    }

    private View getEmptyView() {
        return LayoutInflater.from(mContext).inflate(R.layout.news_item_empty, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        if (SyretiaEngineerApplication.getInstance().getUserBean() != null){
            refresh();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
