/*
 * Single-field profile editor screen. processLogic reads the "type", "category_content",
 * "inputType" and "content" intent extras, fills the edit box, and sets the title, hint, unit
 * label and keyboard for the chosen type. Saving in onClick switches on the same type field. The
 * "预期薪资", "微信", "QQ", "邮箱" and "工作经历" cases check the text and send it through
 * presenter.editUserProfile; its callback editUserProfile shows a toast and closes the screen.
 * "证书名称" and any other type instead hand the trimmed text back to the caller with setResult. The
 * switch in processLogic and the switch in onClick must keep matching case labels.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.utils.MyToast;
import com.welveto.widget.ClearEditText;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.mycentre.bean.BaseUserBean;
import com.syretia.syretia_rieter.mycentre.bean.BeanProvince;
import com.syretia.syretia_rieter.mycentre.presenter.Presenter_Personal_Information_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Personal_Information;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import crossoverone.statuslib.StatusUtil;

/**
 * 类描述:  个人中心修改——即工作经历，证书名称等
 */
public class Activity_Personal_Option extends Base_Activity<View_Personal_Information, Presenter_Personal_Information_Impl>
        implements View_Personal_Information {
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_preservation)
    TextView tvPreservation;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.cet_input_type)
    ClearEditText cetInputType;
    /**
     * Set in processLogic and read again in onClick to pick the save path, so both methods rely on
     * the same value.
     */
    private String type = null;
    /**
     * Initial text from the "content" extra, written into the edit box before any per-type setup
     * runs.
     */
    private String contents="";
    /**
     * Used only by the default branch, where a non-empty value replaces the text taken from
     * "content".
     */
    private String category_content;
    /**
     * In the default branch, "1" selects a plain text keyboard and "3" selects decimal number
     * input; any other value keeps the layout's input type.
     */
    private String inputType;
    /**
     * Kept so that loginExpire can tell whether a prompt is already on screen.
     */
    private Dialog dialog;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_option);
    }

    @Override
    public Presenter_Personal_Information_Impl initPresenter() {
        return new Presenter_Personal_Information_Impl();
    }

    /**
     * This screen only needs editUserProfile from the shared view interface, so the other result
     * callbacks are empty.
     */
    @Override
    public void getUserBaseInfoSuccess(BaseUserBean baseUserBeans) {

    }

    @Override
    public void getAreaSuccess(BeanProvince beanProvince) {

    }

    @Override
    public void updateBaseInfoSuccess() {

    }

    /**
     * Success callback for presenter.editUserProfile; finish closes the screen without setting a
     * result, unlike the certificate and default save paths.
     */
    @Override
    public void editUserProfile(String msg) {
        MyToast.instance().show(msg);
        finish();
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
    public void loginExpire(String content) {
        // A new prompt is built only when none exists or the last one has closed, so repeated
        // expiry callbacks show a single dialog.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", content, "", "重新登陆", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the login screen and closes the prompt, but leaves this
                            // activity on the back stack.
                            startActivity(new Intent(Activity_Personal_Option.this, Activity_Login.class));
                            dialog.dismiss();
                        }
                    }
            );
            dialog.show();


        }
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects the @OnClick handler; code that touches those
        // views has to run after this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        type = getIntent().getStringExtra("type");
        category_content = getIntent().getStringExtra("category_content");
        inputType = getIntent().getStringExtra("inputType");
        contents = getIntent().getStringExtra("content");
        // Prefills before the switch, so types without their own text handling keep the "content"
        // value.
        cetInputType.setText(contents);
        // With a null or empty type, no case runs and the layout defaults for title, hint and unit
        // label stay in place.
        if (!TextUtils.isEmpty(type)) {

            switch (type) {
                case "预期薪资":
                    tvTitle.setText("预期薪资");
                    tvCompany.setVisibility(View.VISIBLE);
                    // Number class plus the decimal flag accepts digits with one decimal point,
                    // for example "350.5".
                    cetInputType.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    // The unit label is shown only in this case; every other case sets it to GONE.
                    tvCompany.setText("/ 天");
                    cetInputType.setHint("请输入预期薪资");
                    break;
                case "微信":
                    tvTitle.setText("微信");
                    tvCompany.setVisibility(View.GONE);
                    cetInputType.setHint("请输入常用微信号");
                    break;
                case "QQ":
                    tvTitle.setText("QQ");
                    cetInputType.setHint("请输入常用QQ号");
                    tvCompany.setVisibility(View.GONE);

                    break;
                case "邮箱":
                    tvTitle.setText("邮箱");
                    tvCompany.setVisibility(View.GONE);
                    cetInputType.setHint("请输入常用邮箱");
                    break;
                case "工作经历":
                    cetInputType.setHint("请详细介绍您的工作经历");
                    tvTitle.setText("工作经历");
                    tvCompany.setVisibility(View.GONE);

                    break;
                case "证书名称":
                    cetInputType.setHint("请输入证书名称");
                    tvTitle.setText("证书名称");
                    tvCompany.setVisibility(View.GONE);
                    break;
                default:
                    // An unknown type becomes both the title and the end of the hint, so type "X"
                    // gives the hint "请输入X".
                    tvTitle.setText(type);
                    cetInputType.setHint("请输入" + type);
                    if (!TextUtils.isEmpty(category_content)) {
                        cetInputType.setText(category_content);
                    }
                    if (inputType.equals("1")) {
                        cetInputType.setInputType(InputType.TYPE_CLASS_TEXT);
                    } else if (inputType.equals("3")) {
                        cetInputType.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }
                    tvCompany.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_preservation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_preservation:
                // Uses the type stored by processLogic to choose how the text is saved.
                switch (type) {


                    case "预期薪资":
                        // The trimmed text must be non-empty and must not equal the string "0";
                        // because this is string equality, "0.0" and "00" are accepted.
                        if (!TextUtils.isEmpty(cetInputType.getText().toString().trim()) && !cetInputType.getText().toString().trim().equals("0")) {
                            // editUserProfile takes six positional strings, and each case fills
                            // one slot with "" in the rest: salary goes fifth, WeChat second, QQ
                            // third, email fourth and work experience sixth.
                            presenter.editUserProfile("", "", "", "", cetInputType.getText().toString().trim(), "");

                        } else {
                            MyToast.instance().show("请输入预期薪资");
                        }
                        break;
                    case "微信":
                        if (!TextUtils.isEmpty(cetInputType.getText().toString().trim())) {
                            presenter.editUserProfile("", cetInputType.getText().toString().trim(), "", "", "", "");

                        } else {
                            MyToast.instance().show("请输入微信");
                        }
                        break;
                    case "QQ":
                        if (!TextUtils.isEmpty(cetInputType.getText().toString().trim())) {
                            presenter.editUserProfile("", "", cetInputType.getText().toString().trim(), "", "", "");

                        } else {
                            MyToast.instance().show("请输入QQ");
                        }
                        break;
                    case "邮箱":
                        if (!TextUtils.isEmpty(cetInputType.getText().toString().trim())) {
                            presenter.editUserProfile("", "", "", cetInputType.getText().toString().trim(), "", "");

                        } else {
                            MyToast.instance().show("请输入邮箱");
                        }
                        break;
                    case "工作经历":
                        if (!TextUtils.isEmpty(cetInputType.getText().toString().trim())) {
                            presenter.editUserProfile("", "", "", "", "", cetInputType.getText().toString().trim());

                        } else {
                            MyToast.instance().show("请输入工作经历");
                        }
                        break;
                    case "证书名称":
                        // No empty check here, so an empty certificate name can be returned under
                        // "certificate_name".
                        Intent intents = new Intent();
                        intents.putExtra("certificate_name", cetInputType.getText().toString().trim());
                        setResult(RESULT_OK, intents);
                        finish();
                        break;
                    default:
                        // Any other type returns its text under the "selected" key with RESULT_OK
                        // and closes the screen.
                        Intent intent = new Intent();
                        intent.putExtra("selected", cetInputType.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();

                        break;
                }
                break;
        }
    }
}
