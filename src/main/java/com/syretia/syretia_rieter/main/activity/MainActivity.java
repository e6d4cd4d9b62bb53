package com.syretia.syretia_rieter.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welveto.base.Base_Activity;
import com.welveto.utils.MyLog;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.exam.activity.Activity_Examination_Train;
import com.syretia.syretia_rieter.main.bean.MessageCategoryBean;
import com.syretia.syretia_rieter.main.presenter.Presenter_Main_Impl;
import com.syretia.syretia_rieter.main.view.View_Main;
import com.syretia.syretia_rieter.utils.update.UpdateVersionUtils;

import crossoverone.statuslib.StatusUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends Base_Activity<View_Main, Presenter_Main_Impl> implements View_Main {


    private Fragment[] fragments;
    private TextView tv_news_number;//小圆点提示更新未读消息数量界面

    private Fragment_Home fragment_home;
    private Fragment_News_List fragment_news_list;
    private Fragment_Mycenter fragment_mycenter;
    private Activity_Examination_Train activity_examination_train;
    private int lastIndex;
    private RadioButton rb4;
    private long preTime = 0;
    private boolean isDark = false;
    private int currentInboxCount = 0;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void processLogic() {
        EventBus.getDefault().register(this);
        presenter.smallBallMessage();

        //检查版本更新
        UpdateVersionUtils.checkVersion(this, 1);
        fragment_home = new Fragment_Home();
        fragment_mycenter = new Fragment_Mycenter();
        fragment_news_list = new Fragment_News_List();
        activity_examination_train = new Activity_Examination_Train();

        fragments = new Fragment[]{fragment_home, activity_examination_train, fragment_news_list, fragment_mycenter};
        init();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public Presenter_Main_Impl initPresenter() {
        return new Presenter_Main_Impl();
    }

    private void init() {
        tv_news_number = findViewById(R.id.tv_news_number);
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored.isEmpty()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment_home).show(fragment_home).commit();
            lastIndex = 0;
        }
        // Recreated from saved state (after a rotation, say), the screen has its tabs back in the
        // fragment manager: they take the new ones' places, and the shown one is the current tab.
        for (Fragment f : restored) {
            for (int i = 0; i < fragments.length; i++) {
                if (fragments[i].getClass() == f.getClass()) {
                    fragments[i] = f;
                    if (!f.isHidden()) lastIndex = i;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

    }


    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.rb1:
                if (lastIndex != 0) {
                    switchFragment(lastIndex, 0);
                    lastIndex = 0;
                    StatusUtil.setSystemStatus(this, true, false);
                }
                break;
            case R.id.rb2:
                if (lastIndex != 2) {
                    switchFragment(lastIndex, 2);
                    lastIndex = 2;
                    StatusUtil.setSystemStatus(this, true, true);
                }
                break;
            case R.id.rb3:
                isDark = true;
                if (lastIndex != 3) {
                    switchFragment(lastIndex, 3);
                    lastIndex = 3;
                    StatusUtil.setSystemStatus(this, true, false);
                }
                break;
            case R.id.rb4:
                if (lastIndex != 1) {
                    switchFragment(lastIndex, 1);
                    lastIndex = 1;
                    StatusUtil.setSystemStatus(this, true, true);
                }
                break;
        }
    }

    @Override
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this,0);
    }

    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this,true,false);
    }

    private void switchFragment(int lastIndex, int index) {

        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();

        trx.hide(fragments[lastIndex]);

        if (!fragments[index].isAdded()) {

            trx.add(R.id.fragment_container, fragments[index]);

        }

        trx.show(fragments[index]).commitAllowingStateLoss();

        fragments[index].setUserVisibleHint(true);

    }


    @Override
    public void onBackPressed() {
        exitApp();

    }

    private void exitApp() {
        if (System.currentTimeMillis() - preTime > 2000) {
            Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            preTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //把结果分发给各个Fragment处理
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int index = 0; index < fragmentManager.getFragments().size(); index++) {
            Fragment fragment = fragmentManager.getFragments().get(index);
            if (fragment == null) {
                MyLog.gj("Activity result no fragment exists for index: 0x"
                        + Integer.toHexString(requestCode));
            } else {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }
    }


    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        MyLog.gj("MyBaseFragmentActivity");
        List<Fragment> childFragment = fragment.getChildFragmentManager().getFragments();
        if (childFragment != null) {
            for (Fragment f : childFragment) {
                if (f != null) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
        if (childFragment == null)
            MyLog.gj("MyBaseFragmentActivity1111");
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void changeUpLoadViewState(String state) {
        if (state != null && state.equals("show_upload_view")) {
            presenter.smallBallMessage();
        }

    }

    @Override
    public void getsmallBallMessageSuccess(MessageCategoryBean bean) {
        if (bean != null) {
            if (!"0".equals(bean.getNum())) {
                currentInboxCount = Integer.parseInt(bean.getNum());
                tv_news_number.setVisibility(View.VISIBLE);
                tv_news_number.setText(bean.getNum());
            } else {
                tv_news_number.setVisibility(View.GONE);
            }
        }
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

    }


}
