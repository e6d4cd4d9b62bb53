/*
 * Shows the signed-in user's profile and sends each field to an editor. Every onResume asks the
 * presenter for area data and the base profile. The presenter answers through getAreaSuccess and
 * getUserBaseInfoSuccess, which keep the latest results in beanProvince, userInfo and jobRanges
 * and fill the text views. Click handling reads those stored values to seed the editor screens, so
 * an editor opened before the first answer gets the empty defaults. Years of experience are edited
 * in place with a picker that saves through the presenter; the editUserProfile callback then
 * fetches the profile again. The phone row and the login-expiry prompt share one dialog field.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.widget.jdaddressselector.OnAddressSelectedListener;
import com.welveto.widget.jdaddressselector.model.City;
import com.welveto.widget.jdaddressselector.model.County;
import com.welveto.widget.jdaddressselector.model.Province;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.activity.WebActivity;
import com.syretia.syretia_rieter.mycentre.bean.BaseUserBean;
import com.syretia.syretia_rieter.mycentre.bean.BeanProvince;
import com.syretia.syretia_rieter.mycentre.presenter.Presenter_Personal_Information_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Personal_Information;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;
import com.syretia.syretia_rieter.utils.picker.builder.OptionsPickerBuilder;
import com.syretia.syretia_rieter.utils.picker.listener.OnOptionsSelectListener;
import com.syretia.syretia_rieter.utils.picker.view.OptionsPickerView;

import crossoverone.statuslib.StatusUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Activity_Information extends Base_Activity<View_Personal_Information, Presenter_Personal_Information_Impl>
        implements View_Personal_Information, OnAddressSelectedListener {

    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_receipt_range)
    TextView tvReceiptRange;
    @BindView(R.id.tv_salary_expectation)
    TextView tvSalaryExpectation;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_mailbox)
    TextView tvMailbox;
    @BindView(R.id.tv_experience)
    TextView tvExperience;
    @BindView(R.id.tv_skill)
    TextView tvSkill;
    @BindView(R.id.tv_current_address)
    TextView tvCurrentAddress;
    @BindView(R.id.ll_receipt_range)
    LinearLayout llReceiptRange;
    @BindView(R.id.ll_salary_expectation)
    LinearLayout llSalaryExpectation;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_phone_number)
    LinearLayout llPhoneNumber;
    @BindView(R.id.ll_mailbox)
    LinearLayout llMailbox;
    @BindView(R.id.ll_experience)
    LinearLayout llExperience;
    @BindView(R.id.ll_skill)
    LinearLayout llSkill;
    @BindView(R.id.ll_current_address)
    LinearLayout llCurrentAddress;
    @BindView(R.id.tv_years)
    TextView tvYears;
    @BindView(R.id.ll_years)
    LinearLayout llYears;
    @BindView(R.id.tv_process_documentation)
    TextView tvProcessDocumentation;
    /** Empty until the profile is in, so an editor opened before then starts blank. */
    private BaseUserBean userInfo = new BaseUserBean();
    /**
     * Job ranges from the last profile load, handed to the receipt-range editor; it starts as an
     * empty list, so that screen gets a list even before any load.
     */
    private List<BaseUserBean.UserJobRangeBean> jobRanges=new ArrayList<>();
    /**
     * Area tree from getAreaSuccess; it stays null until the first area request answers, and the
     * receipt-range editor then gets a null extra.
     */
    private BeanProvince beanProvince;
    /**
     * Picker rows for years of experience, filled in processLogic; the picker reports the chosen
     * row as an index into this list.
     */
    private List<String> options1Items = new ArrayList<>();
    /**
     * The phone-change dialog and the login-expired prompt both use it.
     */
    public Dialog dialog;
    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_information);
    }


    @Override
    protected void processLogic() {
        // Shows the mobile number cached on the application's user bean at once, masked;
        // getUserBaseInfoSuccess later overwrites it with the fetched number.
        if (!TextUtils.isEmpty(SyretiaEngineerApplication.getInstance().getUserBean().getUserinfo().getMobile())){
            tvPhoneNumber.setText(hidePhoneNum(SyretiaEngineerApplication.getInstance().getUserBean().getUserinfo().getMobile()));
        }
        // Four fixed choices, so the picker's options1 index runs from 0 to 3.
        options1Items.add("1年以内");
        options1Items.add("1-3年");
        options1Items.add("3-5年");
        options1Items.add("5年以上");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.iv_back, R.id.ll_skill,R.id.ll_years, R.id.ll_experience, R.id.ll_mailbox, R.id.ll_phone_number,
            R.id.ll_wechat, R.id.ll_qq,R.id.tv_process_documentation,R.id.ll_receipt_range, R.id.ll_salary_expectation,
            R.id.ll_current_address})
    public void onClick(View view) {
        // Each plain text row opens the shared option editor with a type label and the current
        // value from userInfo as content; the other rows open their own screen, a dialog or the
        // picker.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_skill:
                startActivity(new Intent(this,Activity_Skill.class));
                break;
            case R.id.ll_experience:
                startActivity(new Intent(this, Activity_Personal_Option.class)
                        .putExtra("type","工作经历")
                        .putExtra("content",userInfo.getWork_experience()));
                break;
            case R.id.ll_mailbox:
                startActivity(new Intent(this, Activity_Personal_Option.class)
                        .putExtra("type","邮箱")
                        .putExtra("content",userInfo.getEmail()));
                break;
            // The row text is already masked by hidePhoneNum, so masking it again for the message
            // finds no run of 11 digits and leaves it as it is, e.g. 138****678 stays unchanged.
            case R.id.ll_phone_number:
                // The dismiss in the listener goes through the field, which holds this dialog
                // until another one replaces it.
                dialog = MyDialog.myUpdateDialog(this, "更换已绑定的手机号？", "当前绑定的手机号码为" + hidePhoneNum(tvPhoneNumber.getText().toString().trim()), "取消", "确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Confirming opens the phone-replacement screen and closes the prompt; the
                        // new number shows once onResume reloads the profile.
                        startActivity(new Intent(Activity_Information.this,Activity_Replace_Phone.class));
                        dialog.dismiss();
                    }


                });
                dialog.show();
                break;
            case R.id.ll_wechat:
                startActivity(new Intent(this, Activity_Personal_Option.class)
                        .putExtra("type","微信")
                        .putExtra("content",userInfo.getWechat()));
                break;
            case R.id.ll_qq:
                startActivity(new Intent(this, Activity_Personal_Option.class)
                        .putExtra("type","QQ")
                        .putExtra("content",userInfo.getQq()));
                break;
            case R.id.ll_years:
                //条件选择器初始化
                 OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String years = options1Items.get(options1) ;
                        Log.i("asdfg",years);
                       // Saves only the years field: the chosen label, such as 1-3年 for index 1,
                       // goes first and the other five arguments are empty strings;
                       // editUserProfile below reloads the profile when it is called back.
                       presenter.editUserProfile(years,"","","","","");
                    }
                }).setCancelColor(0xFF000000)
                        .setSubmitColor(getColor(R.color.main_color))//确定按钮文字颜色
                        .setTitleText("IDC从业年限")//标题
                        .setTitleBgColor(getColor(R.color.white))//标题背景色
                        .build();
                pvOptions.show();
                pvOptions.setPicker(options1Items);//一级选择器
                break;
            case R.id.ll_receipt_range:
                // putExtra needs a Serializable here; the list passed is whatever the last profile
                // load returned, or the initial empty ArrayList.
                startActivity(new Intent(this, Activity_Receipt_Range.class)
                .putExtra("bean", (Serializable) jobRanges)
                .putExtra("beanProvince",beanProvince));
                break;
            case R.id.ll_salary_expectation:
                startActivity(new Intent(this, Activity_Personal_Option.class)
                        .putExtra("type","预期薪资")
                        .putExtra("content",userInfo.getExpected_salary()));
                break;
            case R.id.tv_process_documentation:
                // Opens the process document in WebActivity; the document is chosen by the mark
                // query parameter added to the getFileByMark URL.
                WebActivity.actionStart(mContext, Base_URL.getUrl("getFileByMark")+"?mark=perfecting_personal_profile","流程文档");
                break;
            default:
                break;
        }
    }

    @Override
    public Presenter_Personal_Information_Impl initPresenter() {
        return new Presenter_Personal_Information_Impl();
    }

    @Override
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this, 0);
    }

    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true, true);
    }


    @Override
    public void onAddressSelected(Province province, City city, County county) {

    }

    @Override
    public void updateBaseInfoSuccess() {

    }

    @Override
    public void getAreaSuccess(BeanProvince provinces) {
        // Kept only to pass to the receipt-range editor; nothing on this screen displays it.
        beanProvince = provinces;
    }


    @Override
    public void onResume() {
        // Reloads on every resume, including the return from any editor this screen opened, so
        // edited values show up here with no extra wiring.
        presenter.getArea("");
        presenter.getUserBaseInfo();
        super.onResume();
    }

    @Override
    public void getUserBaseInfoSuccess(BaseUserBean baseUserBean) {
       // A null result leaves the stored values and the views as they were.
       if (baseUserBean!=null){
           userInfo=baseUserBean;
           jobRanges=baseUserBean.getUser_job_range();
           tvPhoneNumber.setText(hidePhoneNum(baseUserBean.getMobile()));
           tvReceiptRange.setText(baseUserBean.getUser_job());
           tvCurrentAddress.setText(baseUserBean.getAddress());
           tvSkill.setText(baseUserBean.getUser_skills());
           tvYears.setText(baseUserBean.getTotal_work_years());
           tvSalaryExpectation.setText(baseUserBean.getExpected_salary());
           tvExperience.setText(baseUserBean.getWork_experience());
           tvWechat.setText(baseUserBean.getWechat());
           tvMailbox.setText(baseUserBean.getEmail());
           tvQq.setText(baseUserBean.getQq());
       }
    }
    /**
     * Keeps the first three and last three digits of each run of 11 digits and puts four asterisks
     * between them, e.g. 13812345678 becomes 138****678; a string with no such run comes back
     * unchanged.
     */
    public static String hidePhoneNum(String phone) {
        return phone.replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1****$2");
    }

    @Override
    public void editUserProfile(String msg) {
        // The server applies the edit, so the screen refreshes by fetching the whole profile again
        // instead of patching one view; msg is not used.
        presenter.getUserBaseInfo();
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
        // Skips showing a new prompt while the dialog held in the field is open, so repeated
        // expiry reports don't stack prompts.
        if (dialog == null || !dialog.isShowing()) {
            // Kept in the field so the listener below can dismiss it and the guard above can see
            // whether it is still open.
            dialog = MyDialog.dialog_Prompt(this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens login and closes the prompt; this screen is not finished here.
                    startActivity(new Intent(Activity_Information.this, Activity_Login.class));
                    dialog.dismiss();
                }

            });
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers to the activity's content view, which has
        // to be set before this call.
        ButterKnife.bind(this);
    }
}
