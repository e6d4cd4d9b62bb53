/*
 * Binds schedule entries into rows with a description, a title, a time line and a type badge. The
 * badge text, color and background, and a reward line, depend on the job type name. The row's
 * background image is chosen from the user's apply status. Times arrive as second counts in
 * strings and are shown as start-end in year/month/day hours:minutes form.
 */
package com.syretia.syretia_rieter.mycentre.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.main.bean.BeanMySchedule;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class Adapter_MySchedule extends BaseQuickAdapter<BeanMySchedule.DataBean, BaseViewHolder> {
    private SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
    private SimpleDateFormat df1 = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public Adapter_MySchedule(@Nullable List<BeanMySchedule.DataBean> data) {
        super(R.layout.item_myschedule, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanMySchedule.DataBean item) {
        helper.setText(R.id.content, item.getJob_description());
        // When both times are the text "false", the entry has no dates, so the row shows the
        // construction period in days. Otherwise both times must parse as numbers.
        if (item.getStart_time().equals("false") && item.getEnd_time().equals("false")) {
            helper.setText(R.id.time, "施工周期：" + item.getConstruction_period() + "天");
        } else {
            // Each second count is scaled to milliseconds, so a start of "60" and an end of "120"
            // format from 60000 and 120000 ms.
            helper.setText(R.id.time, df.format(Long.valueOf(item.getStart_time()) * 1000L) + "-" + df.format(Long.valueOf(item.getEnd_time()) * 1000L));
        }
        helper.setText(R.id.title, item.getJob_title());

        TextView tv_notification_type = helper.getView(R.id.tv_notification_type);
        // Three type names are handled. An activity or a training shows a points reward, and a
        // work order shows pay, each with its own colors. Any other name leaves the badge and
        // reward views unchanged in this bind.
        if (!TextUtils.isEmpty(item.getJob_type_name())) {
            if (item.getJob_type_name().equals("活动")) {
                helper.setText(R.id.tv_notification_type, item.getJob_type_name());
                tv_notification_type.setTextColor(Color.parseColor("#FF9966"));
                tv_notification_type.setBackgroundResource(R.drawable.textview_style_ff9966);
                helper.setText(R.id.tv_integral, item.getActivity_intergral() + " 积分");
                helper.setTextColor(R.id.tv_integral, Color.parseColor("#0EBA46"));
            } else if (item.getJob_type_name().equals("工单")) {
                // Pay is compared as text, so only exactly "0.00" shows the negotiable-salary
                // label. Any other value is shown with a yuan suffix.
                if (item.getJob_salary().equals("0.00")) {
                    helper.setText(R.id.tv_integral, "薪资面谈");
                } else {
                    helper.setText(R.id.tv_integral, item.getJob_salary() + " 元");
                }
                helper.setTextColor(R.id.tv_integral, Color.parseColor("#FF6E6E"));
                tv_notification_type.setTextColor(Color.parseColor("#0EBA46"));
                helper.setText(R.id.tv_notification_type, item.getJob_type_name());
                tv_notification_type.setBackgroundResource(R.drawable.texteview_style_0eba46);
            } else if (item.getJob_type_name().equals("培训")) {
                tv_notification_type.setTextColor(Color.parseColor("#23BCBA"));
                helper.setText(R.id.tv_notification_type, item.getJob_type_name());
                tv_notification_type.setBackgroundResource(R.drawable.textview_style_peixun);
                helper.setText(R.id.tv_integral, item.getActivity_intergral() + " 积分");
                helper.setTextColor(R.id.tv_integral, Color.parseColor("#0EBA46"));
            }
        }

        RelativeLayout rl_background = helper.getView(R.id.rl_background);
        // The not-applied, completed and applied statuses each pick a background image. Any other
        // status, or an empty one, leaves the background as it was.
        if (!TextUtils.isEmpty(item.getUser_apply_status())) {
            if (item.getUser_apply_status().equals("未参选")) {
                rl_background.setBackgroundResource(R.mipmap.user_weica);
            } else if (item.getUser_apply_status().equals("已完成")) {
                rl_background.setBackgroundResource(R.mipmap.user_yiwancheng);
            } else if (item.getUser_apply_status().equals("已参选")) {
                rl_background.setBackgroundResource(R.mipmap.user_ycx);
            }
        }
    }
}
