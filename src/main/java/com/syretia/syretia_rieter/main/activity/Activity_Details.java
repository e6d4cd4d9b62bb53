/*
 * Shows the detail page for an activity, work order or job posting, identified by the id passed in
 * the starting Intent. processLogic asks the presenter for the details, and the presenter answers
 * through the View_Details methods such as Success, enrollSuccess, enrollFail and loginExpire.
 * Success stores the returned bean and fills the views. It also decides whether sign-up goes
 * straight to the presenter or first through a must-read article page, and records that choice in
 * isSelection. The HTML description is parsed on a worker thread that also downloads its images,
 * then passed to mHandler to be shown on the main thread. A successful sign-up triggers a fresh
 * details request so the page reflects the new state.
 */
package com.syretia.syretia_rieter.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.exam.activity.Activity_Line_Exam;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.bean.DetailsBean;
import com.syretia.syretia_rieter.main.presenter.Presenter_Details_Impl;
import com.syretia.syretia_rieter.main.view.View_Details;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Real_Name;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import crossoverone.statuslib.StatusUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;

/**
 * @类的介绍 活动、工单、招聘详情页
 * @xml布局 activity_details
 */

public class Activity_Details extends Base_Activity<View_Details, Presenter_Details_Impl> implements View_Details {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_activity_number)
    TextView tvActivityNumber;  //编号
    @BindView(R.id.tv_budget)
    TextView tvBudget;  //预算
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle; //时间title
    @BindView(R.id.tv_time)
    TextView tvTime;  //活动时间
    @BindView(R.id.tv_work_map)
    TextView tvWorkMap; //工作地图
    @BindView(R.id.tv_service)
    TextView tvService; //服务
    @BindView(R.id.rl_work_order_detail)
    RelativeLayout rlWorkOrderDetail;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;  //报名
    @BindView(R.id.tv_details_title)
    TextView tvDetailsTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_budget_title)
    TextView tvBudgetTitle;
    @BindView(R.id.tv_daily_list)
    TextView tvDailyList;
    @BindView(R.id.tv_click_go)
    TextView tvClickGo;
    @BindView(R.id.ll_upload_certificate)
    LinearLayout llUploadCertificate;
    @BindView(R.id.ll_take_the_test)
    LinearLayout llTakeTheTest;
    @BindView(R.id.ll_fuwu)
    LinearLayout llFuwu;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.tv_upload_certificate)
    TextView tvUploadCertificate;
    @BindView(R.id.tv_take_the)
    TextView tvTakeThe;
    private String id;
    private String title;
    /**
     * Assigned only in Success. The daily-list and sign-up branches of onClick read it, so they
     * rely on the details having loaded first.
     */
    private DetailsBean bean;
    public Dialog dialog;
    /**
     * Set in Success from read_article_id and overwritten by onActivityResult when the must-read
     * page returns. Only the exact text "true" allows direct sign-up.
     */
    private String isSelection = "false";  //为"true"时可直接报名，否则先阅读必读文章
    @BindView(R.id.ll_careful)
    LinearLayout llCareful;
    @BindView(R.id.v_c)
    View vC;
    @BindView(R.id.tv_project_num)
    TextView tvProjectNum;  //项目编号

    /**
     * Both extras are read back in processLogic. The title also selects the sign-up button rules
     * in Success, where only "活动详情" uses is_sign_up.
     */
    public static void actionStart(Context context, String id, String title) {
        Intent intent = new Intent(context, Activity_Details.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_details);
    }

    @Override
    protected void processLogic() {
        // The id and title are kept in fields because enrollSuccess repeats the same request after
        // a sign-up.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        presenter.getDetails(id, title);
    }

    @Override
    @OnClick({R.id.rl_back, R.id.tv_sign_up, R.id.tv_daily_list, R.id.tv_click_go})
    public void onClick(View view) {
        // Each case id matches one of the four views named in OnClick, whose listeners forward
        // here.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_daily_list:
                // Passes the report window, template id and job_sn from the loaded bean so the
                // daily list is scoped to this job.
                startActivity(new Intent(this, Activity_Daily_List.class)
                        .putExtra("report_start_time", bean.getReport_start_time())
                        .putExtra("report_end_time", bean.getReport_end_time())
                        .putExtra("report_template_id", bean.getReport_template_id())
                        .putExtra("job_sn", bean.getJob_sn())
                );
                break;
            case R.id.tv_click_go:
                startActivity(new Intent(this, Activity_Line_Exam.class));
                break;
            case R.id.tv_sign_up:
                // Direct sign-up sends job_id with a fixed second argument of "1". Otherwise the
                // must-read article opens with request code 666 and the current flag, and its
                // answer comes back through onActivityResult.
                if (isSelection.equals("true")) {
                    presenter.jobSignUp(bean.getJob_id(), "1");
                } else {
                    startActivityForResult(new Intent(this, WebActivity_Must_Read.class)
                            .putExtra("url", Base_URL.getUrl("getReadingArticle") + "?read_article_id=" + bean.getRead_article_id())
                            .putExtra("isSelection", isSelection), 666);
                }
                break;
        }
    }

    @Override
    public Presenter_Details_Impl initPresenter() {
        return new Presenter_Details_Impl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass. If the page is cancelled or the request code differs, isSelection
        // is left as it was, so the next tap opens the article again.
        if (resultCode == RESULT_OK && requestCode == 666) {
            isSelection = data.getStringExtra("isSelection");
        }
    }

    @Override
    public void Success(DetailsBean detailsBean) {
        // A null result leaves every view and the stored bean unchanged.
        if (detailsBean != null) {
            bean = detailsBean;
            // Pattern for the start and end times, which the server sends as epoch seconds.
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");//设置日期格式
            tvDetailsTitle.setText(detailsBean.getJob_title());
            tvActivityNumber.setText("活动编号:  " + detailsBean.getJob_sn());
            // An empty project_num hides the row; the row text is set only when the row is shown.
            if (!detailsBean.getProject_num().equals("")) {  //有项目编号，则显示（跟着job_sn）
                tvProjectNum.setVisibility(View.VISIBLE);
                tvProjectNum.setText("项目编号:  " + detailsBean.getProject_num());
            } else {
                tvProjectNum.setVisibility(View.GONE);
            }
            tvJifen.setText(detailsBean.getActivity_intergral());
            // An empty or missing is_report leaves the daily-list link's visibility as the layout
            // sets it.
            if (!TextUtils.isEmpty(bean.getIs_report())) {
                if (bean.getIs_report().equals("1")) {
                    //有日报
                    tvDailyList.setVisibility(View.VISIBLE);
                } else {
                    tvDailyList.setVisibility(View.GONE);
                }
            }
            // Budget rows appear only for job type "工单". A salary of exactly "0.00" is replaced by
            // fixed text, while any other string, such as "0" or "0.0", is shown as given.
            if (bean.getJob_type_name().equals("工单")) {
                tvBudgetTitle.setVisibility(View.VISIBLE);
                tvBudget.setVisibility(View.VISIBLE);
                if (detailsBean.getJob_salary().equals("0.00")) {
                    tvBudget.setText("薪资面谈");
                } else {
                    tvBudget.setText(detailsBean.getJob_salary());  //预算
                }
            } else {
                tvBudgetTitle.setVisibility(View.GONE);
                tvBudget.setVisibility(View.GONE);
            }

            // Times are multiplied by 1000 to get the milliseconds SimpleDateFormat expects, so a
            // value of 60 becomes 60000. If either time is empty or the literal "false", the title
            // changes and construction_period is shown in days instead.
            if (!TextUtils.isEmpty(detailsBean.getStart_time()) && !TextUtils.isEmpty(detailsBean.getEnd_time())) {
                if (!detailsBean.getStart_time().equals("false") && !detailsBean.getEnd_time().equals("false")) {
                    tvTime.setText(df.format(Long.valueOf(detailsBean.getStart_time()) * 1000L) + "-" +
                            df.format(Long.valueOf(detailsBean.getEnd_time()) * 1000L));
                } else {
                    tvTimeTitle.setText("施工周期：");
                    tvTime.setText(detailsBean.getConstruction_period() + " 天");
                }
            } else {
                tvTimeTitle.setText("施工周期：");
                tvTime.setText(detailsBean.getConstruction_period() + " 天");
            }


            // When both lists are empty, the whole requirements block and its divider vC are
            // hidden. When only one list is empty, just that list's heading is hidden.
            if (bean.getCertificate_requirements().size() <= 0 && bean.getExamination_requirements().size() <= 0) {
                llCareful.setVisibility(View.GONE);
                vC.setVisibility(View.GONE);
            } else {
                if (bean.getCertificate_requirements().size() > 0) {
                    // Clearing first keeps rows from piling up when Success runs again after
                    // enrollSuccess reloads the details.
                    llUploadCertificate.removeAllViews();
                    for (int i = 0; i < bean.getCertificate_requirements().size(); i++) {
                        View view = View.inflate(this, R.layout.item_upload_certificate_list, null);
                        TextView tv_certificate = view.findViewById(R.id.tv_certificate);
                        tv_certificate.setText(bean.getCertificate_requirements().get(i));
                        llUploadCertificate.addView(view);
                    }
                } else {
                    tvUploadCertificate.setVisibility(View.GONE);
                }
                if (bean.getExamination_requirements().size() > 0) {
                    llTakeTheTest.removeAllViews();
                    for (int i = 0; i < bean.getExamination_requirements().size(); i++) {
                        View view = View.inflate(this, R.layout.item_take_the_test_list, null);
                        TextView tv_take_the_test = view.findViewById(R.id.tv_take_the_test);
                        tv_take_the_test.setText(bean.getExamination_requirements().get(i));
                        llTakeTheTest.addView(view);
                    }
                } else {
                    tvTakeThe.setVisibility(View.GONE);
                }
            }

            // isSelection is recomputed on every load, so a value returned from the must-read page
            // is replaced on the next reload by what read_article_id says.
            if (bean.getRead_article_id().equals("")) {
                isSelection = "true";
            } else {
                isSelection = "false";
            }

            // Runs asynchronously; tvService is filled later by mHandler.
            setActivityContent(detailsBean.getJob_description());


            if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
                // Sign-up states are only applied when the screen was opened with the title
                // "活动详情". "1" and "2" disable the button with fixed text, and any other value
                // leaves it enabled. For other titles, a non-empty job_status becomes the button
                // text and the button is disabled. Nothing here runs when getUserBean() is null.
                if (!TextUtils.isEmpty(bean.getIs_sign_up()) && title.equals("活动详情")) {
                    if (bean.getIs_sign_up().equals("1")) {
                        //已报名
                        tvSignUp.setText("已报名");
                        tvSignUp.setTextColor(getResources().getColor(R.color.white));
                        tvSignUp.setBackgroundResource(R.drawable.button_bg);
                        tvSignUp.setEnabled(false);
                    } else if (bean.getIs_sign_up().equals("2")) {
                        tvSignUp.setText("报名停止");
                        tvSignUp.setTextColor(getResources().getColor(R.color.white));
                        tvSignUp.setBackgroundResource(R.drawable.button_bg);
                        tvSignUp.setEnabled(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.getJob_status())) {
                        tvSignUp.setText(bean.getJob_status());
                        tvSignUp.setTextColor(getResources().getColor(R.color.white));
                        tvSignUp.setBackgroundResource(R.drawable.button_bg);
                        tvSignUp.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * 在子线程解析活动内容（含网络图片），再交给主线程显示
     *
     * @param activityContent
     */
    private void setActivityContent(final String activityContent) {
        // Html.fromHtml calls the ImageGetter synchronously for each img tag, and the getter
        // downloads over the network, which Android does not allow on the main thread. That is why
        // the whole parse runs on this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = getImageNetwork(source);
                        //对图片大小进行处理
                        if (drawable != null) {
                            // Scales each image to tvService's measured width while keeping its
                            // aspect ratio. For example, a 400 by 200 image in an 800-pixel-wide
                            // view gets bounds of 800 by 400.
                            int imgHeight = drawable.getIntrinsicHeight();
                            int imgWidth = drawable.getIntrinsicWidth();
                            int realWidth = tvService.getMeasuredWidth();
                            int realHeight = (imgHeight * realWidth) / imgWidth;
                            drawable.setBounds(0, 0, realWidth, realHeight);
                        } else if (drawable == null) {
                            // A failed download gives Html a null drawable for that image source.
                            return null;
                        }

                        return drawable;
                    }
                };

                CharSequence charSequence = Html.fromHtml(activityContent.trim(), imgGetter, null);
                // what = 1 is the only case mHandler handles; the parsed text travels in obj.
                Message ms = Message.obtain();
                ms.what = 1;
                ms.obj = charSequence;
                mHandler.sendMessage(ms);
            }
        }).start();
    }

    /**
     * Opens a connection to the URL, decodes the whole response stream into a bitmap and wraps it
     * in a drawable. Any exception, including a malformed URL or a network failure, is printed and
     * the method returns null.
     */
    public Drawable getImageNetwork(String imageUrl) {
        Drawable drawable = null;
        try {
            URL myFileUrl = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true); //设置允许输入
            conn.connect();
            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            drawable = new BitmapDrawable(bitmap);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    private LevelListDrawable mDrawable = new LevelListDrawable();

    /**
     * Created during field initialisation while the activity is built on the main thread. With no
     * Looper argument it is tied to that thread, which is where tvService may be updated.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CharSequence sequence = (CharSequence) msg.obj;
                    if (sequence != null) {
                        tvService.setText(sequence);

                        // LinkMovementMethod makes links in the parsed HTML respond to taps.
                        tvService.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    break;
            }
        }
    };

    @Override
    public void enrollSuccess(String msg) {
        MyToast.instance().show(msg);
        // Requests the details again with the saved id and title, so the sign-up state and button
        // text reflect the enrollment.
        presenter.getDetails(id, title);
    }

    @Override
    public void enrollFail(final String msg) {
        // The confirm listener opens real-name verification only when the message equals this
        // exact string; for any other message it just closes the prompt. The dialog goes into the
        // shared field that loginExpire also checks.
        dialog = MyDialog.dialog_Prompt(this, "", msg, "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msg.equals("未实名认证无法报名，是否前往进行实名认证！")) {
                    startActivity(new Intent(Activity_Details.this, Activity_Real_Name.class));
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void loginExpire(String msg) {
        // A new login-expired prompt is only created when none is currently showing, so repeated
        // expiry callbacks show a single prompt.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Activity_Details.this, Activity_Login.class));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void setStatusColor() {
        //状态栏颜色设为透明
        StatusUtil.setUseStatusBarColor(this, 0x00000000);
    }

    @Override
    protected void setSystemInvadeBlack() {
        //第二个参数是否沉浸,第三个参数是否md样式黑字体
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the BindView fields and attaches the four click listeners only here,
        // after super.onCreate returns.
        ButterKnife.bind(this);
    }

}
