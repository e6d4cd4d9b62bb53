/*
 * Shows a screen of skills grouped under category titles and lets the user tick child skills, then
 * submits the ticked ones. processLogic asks the presenter for the skill tree, and Success draws
 * one titled block per category with a tappable chip for each child. A chip tap flips that child's
 * is_checked string between "true" and "false" in the same list that the submit handler later
 * scans. Submit collects the category_id of every child marked "true" into a BeanCategory for the
 * presenter, and submitSuccess shows the returned message and closes the screen.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.mycentre.bean.BeanCategory;
import com.syretia.syretia_rieter.mycentre.bean.SkillBean;
import com.syretia.syretia_rieter.mycentre.presenter.Presenter_Skill_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Skill;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

public class Activity_Skill extends Base_Activity<View_Skill, Presenter_Skill_Impl> implements View_Skill {


    private BeanCategory category;
    private View view1;
    /**
     * Refilled from scratch on each submit tap, so ids from an earlier tap never carry over.
     */
    private   List<String> skillIds = new ArrayList<>();
    @BindView(R.id.img_out_back)
    RelativeLayout imgOutBack;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.ll_skill_title)
    LinearLayout llSkillTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private Dialog dialog;
    /**
     * Set by Success and read by the submit handler and the chip listeners; null until the skill
     * list arrives.
     */
    private List<SkillBean> skillBean;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skill);
    }

    @Override
    protected void processLogic() {
        presenter.getSkillRange();

    }

    @Override
    @OnClick({R.id.img_out_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_out_back:
                finish();
                break;
            case R.id.tv_submit:
                // Without clearing, a second tap after a failed submit would send each id twice.
                skillIds.clear();
                // Before the list is in (or when it failed) nothing is ticked.
                for (int i = 0; skillBean != null && i < skillBean.size(); i++) {
                    for (int j = 0; skillBean.get(i).getChildren() != null && j < skillBean.get(i).getChildren().size(); j++) {
                        // Only an is_checked of exactly "true" counts as ticked.
                        if (skillBean.get(i).getChildren().get(j).getIs_checked().equals("true")) {
                            skillIds.add(skillBean.get(i).getChildren().get(j).getCategory_id());
                        }
                    }
                }
                // With nothing ticked the request is never sent.
                if (skillIds.size() == 0) {
                    MyToast.instance().show("请选择技能");
                    return;
                }

                // A fresh bean wraps the id list for each submit.
                category=new BeanCategory();
                category.setCategory_id( skillIds);
                presenter.submit(category);
                break;

        }
    }

    @Override
    public Presenter_Skill_Impl initPresenter() {
        return new Presenter_Skill_Impl();
    }

    @Override
    public void Success(List<SkillBean> skillBeans) {
        skillBean = skillBeans;
        // Clears blocks from any earlier Success call so a repeated load does not stack duplicate
        // categories.
        llSkillTitle.removeAllViews();
        if (skillBean != null) {
            for (int i = 0; i < skillBean.size(); i++) {
                // Inflated with no parent; it is attached to llSkillTitle only after all of its
                // chips are added.
                View view = LayoutInflater.from(this).inflate(R.layout.item_rv_skill, null);
                TextView tv_skill_titel = view.findViewById(R.id.tv_skill_titel);
                LinearLayout ll_skill_option = view.findViewById(R.id.ll_skill_option);
                tv_skill_titel.setText(skillBean.get(i).getCategory_name());
                ll_skill_option.removeAllViews();
                // A category whose children list is null gets a title and no chips.
                for (int j = 0; skillBean.get(i).getChildren() != null && j < skillBean.get(i).getChildren().size(); j++) {
                    if (skillBean.get(i).getChildren() != null && skillBean.get(i).getChildren().size() > 0) {
                        View view1 = LayoutInflater.from(this).inflate(R.layout.item_skill_children, null);
                        TextView tv_skill_context = view1.findViewById(R.id.tv_skill_context);
                        tv_skill_context.setText(skillBean.get(i).getChildren().get(j).getCategory_name());
                        // The listener below needs fixed copies of the loop indexes to reach this
                        // child later.
                        final int finalI = i;
                        final int finalJ = j;

                        // Any value other than exactly "false" draws the chip in the selected
                        // style.
                        if (skillBean.get(i).getChildren().get(j).getIs_checked().equals("false")) {
                            tv_skill_context.setBackgroundResource(R.drawable.et_backgroundl);
                            tv_skill_context.setTextColor(Color.parseColor("#595959"));
                        } else {
                            tv_skill_context.setBackgroundResource(R.drawable.text_bg_main);
                            tv_skill_context.setTextColor(Color.parseColor("#FFFFFF"));
                        }

                        tv_skill_context.setOnClickListener(new View.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                            @Override
                            public void onClick(View v) {

                                // Toggles the model first and then restyles the chip, so what the
                                // chip shows stays in step with what submit will read.
                                if (skillBean.get(finalI).getChildren().get(finalJ).getIs_checked().equals("true")) {
                                    skillBean.get(finalI).getChildren().get(finalJ).setIs_checked("false");
                                    tv_skill_context.setBackgroundResource(R.drawable.et_backgroundl);
                                    tv_skill_context.setTextColor(Color.parseColor("#595959"));
                                } else {
                                    skillBeans.get(finalI).getChildren().get(finalJ).setIs_checked("true");
                                    tv_skill_context.setBackgroundResource(R.drawable.text_bg_main);
                                    tv_skill_context.setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            }
                        });
                        ll_skill_option.addView(view1);
                    }
                }
                llSkillTitle.addView(view);
            }
        }
    }

    @Override
    public void submitSuccess(String msg) {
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

    /**
     * The dialog field guards against stacking prompts: a new one is built only when none is
     * showing.
     */
    @Override
    public void loginExpire(String msg) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Activity_Skill.this, Activity_Login.class));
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

    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }
}
