/*
 * Invites a team member by phone number and shows the user's own post and the team's size.
 * processLogic links the invite button to the name and mobile fields, then asks the presenter for
 * the member status, which fills the two text views. A valid mobile number sends the invite. The
 * presenter answers with success, failure or login expiry, and each answer is shown through the
 * one shared dialog field. The team-list icon opens the member list and passes along the post
 * currently shown.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.utils.BtnToEditListenerUtils;
import com.welveto.utils.MyRegexTool;
import com.welveto.utils.MyToast;
import com.welveto.widget.ClearEditText;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.activity.Activity_News_List;
import com.syretia.syretia_rieter.mycentre.bean.BeanCreateTeam;
import com.syretia.syretia_rieter.mycentre.presenter.Presenter_CreateTeam_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_CreateTeam;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import crossoverone.statuslib.StatusUtil;

/**
 * 创建团队
 */
public class Activity_CreateTeam extends Base_Activity<View_CreateTeam, Presenter_CreateTeam_Impl> implements View_CreateTeam {
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.iv_team_list)
    ImageView ivTeamList;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_mobile)
    ClearEditText etMobile;
    @BindView(R.id.btn_invite)
    Button btnInvite;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * Shared by the success, failure and login-expiry prompts; while any of them is showing, the
     * others are not opened.
     */
    private Dialog dialog;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_team);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void processLogic() {
        //按钮与输入框内容联动
        BtnToEditListenerUtils.getInstance()
                .setBtn(btnInvite)
                .addEditView(etName)
                .addEditView(etMobile)
                .build(this);
        //网络请求获取职位，团队人数
        presenter.userMemberStatus();
    }

    @OnClick({R.id.iv_back, R.id.iv_team_list, R.id.btn_invite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  //返回
                finish();
                break;
            case R.id.iv_team_list:  //团队成员列表
                // Passes the post text as shown: whatever userMemberStatusSuccess set, or the
                // layout's own text if that result has not arrived.
                startActivity(new Intent(Activity_CreateTeam.this, Activity_News_List.class)
                        .putExtra("type", "teamlist")
                        .putExtra("post", tvPost.getText().toString().trim())
                );
                break;
            case R.id.btn_invite:  //邀请
                // The name is passed on as typed, even if empty; only the mobile number is
                // checked.
                String name = etName.getText().toString().trim();
                String mobile = etMobile.getText().toString().trim();
                // An empty number and a number that fails MyRegexTool.regexPhoneNumber get the
                // same toast, and no request is made.
                if (!TextUtils.isEmpty(mobile)) {
                    if (MyRegexTool.regexPhoneNumber(mobile)) {
                        //输入正确手机号
                        presenter.createUserTeamMember(mobile,name);
                    } else {
                        MyToast.instance().show("请输入正确的手机号");
                    }
                } else {
                    MyToast.instance().show("请输入正确的手机号");
                }
                break;
        }
    }

    @Override
    public Presenter_CreateTeam_Impl initPresenter() {
        return new Presenter_CreateTeam_Impl();
    }

    //邀请成功
    @Override
    public void createUserTeamMemberSuccess(String msg) {
        // Shows a fixed notice whose button only closes it; if another prompt is still open, the
        // notice is not shown.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(Activity_CreateTeam.this, "邀请成功", "等待被邀请用户登录APP确认" , "", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
    //邀请失败
    @Override
    public void createUserTeamMemberFailure(String msg) {
        // Shows the presenter's message as the reason, under the same open-prompt rule as the
        // success notice.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(Activity_CreateTeam.this, "邀请失败", msg, "", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
    //查询当前团队成员信息成功
    @Override
    public void userMemberStatusSuccess(BeanCreateTeam beanCreateTeam) {
        // A null result keeps the layout's initial post and count.
        if (null != beanCreateTeam) {
            tvPost.setText(beanCreateTeam.getUser_status());
            tvNumber.setText(beanCreateTeam.getTeam_num());
        }
    }

    @Override
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
    }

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
        // Login expiry uses the same dialog field, so it is also held back while an invite prompt
        // is open.
        if (dialog == null ||!dialog.isShowing()){
            dialog = MyDialog.dialog_Prompt(Activity_CreateTeam.this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts the login screen without finishing this one; the dialog is dismissed
                    // right after.
                    startActivity(new Intent(Activity_CreateTeam.this, Activity_Login.class));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields and the three click handlers against the window's views.
        ButterKnife.bind(this);
    }
}
