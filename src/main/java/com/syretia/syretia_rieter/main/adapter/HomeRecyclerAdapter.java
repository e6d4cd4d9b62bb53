/*
 * Binds job announcements into cards that show a title, a description, a time line, a colored type
 * tag with a points or salary figure, and a colored status tag. The type name and the status text
 * are compared with fixed strings to pick colors and drawables. Text outside those sets leaves the
 * tag as a recycled card last styled it.
 */
package com.syretia.syretia_rieter.main.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.main.bean.AnnouncementBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class HomeRecyclerAdapter extends BaseQuickAdapter<AnnouncementBean.DataBean, BaseViewHolder> {
    private SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
    private SimpleDateFormat df1 = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public HomeRecyclerAdapter(@Nullable List<AnnouncementBean.DataBean> data) {
        super(R.layout.item_home_recycler, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnnouncementBean.DataBean item) {
        helper.setText(R.id.content, item.getJob_description());
        // When both times are the string "false", the card shows the construction period in days
        // instead of a date range.
        if (item.getStart_time().equals("false") && item.getEnd_time().equals("false")) {
            helper.setText(R.id.time, "施工周期：" + item.getConstruction_period() + "天");
        } else {
            // Otherwise both times must be numeric second counts. Each is multiplied by 1000 to
            // get milliseconds, formatted, and the two are joined by a hyphen, so "0" and "3600"
            // give two stamps one hour apart. If only one of them is "false", Long.valueOf throws.
            helper.setText(R.id.time, df.format(Long.valueOf(item.getStart_time()) * 1000) + "-" +
                    df.format(Long.valueOf(item.getEnd_time()) * 1000));
        }
        helper.setText(R.id.title, item.getJob_title());

        TextView tv_notification_type = helper.getView(R.id.tv_notification_type);
        // Activity and training entries show a points value in green, while work orders show pay
        // in red.
        if (item.getJob_type_name().equals("活动")) {
            helper.setText(R.id.tv_notification_type, item.getJob_type_name());
            tv_notification_type.setTextColor(Color.parseColor("#FF9966"));
            tv_notification_type.setBackgroundResource(R.drawable.textview_style_ff9966);
            helper.setText(R.id.tv_integral, item.getActivity_intergral() + " 积分");
            helper.setTextColor(R.id.tv_integral, Color.parseColor("#0EBA46"));
        } else if (item.getJob_type_name().equals("工单")) {
            // Only a salary of exactly "0.00" shows the negotiable-pay label. A value such as "0"
            // does not match and is shown as "0 元".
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


        // The two finished-style statuses share the gray drawable, and each matched status also
        // writes its own text into the tag.
        TextView tv_notification_state = helper.getView(R.id.tv_state);
        if (item.getJob_status().equals("进行中")) {
            tv_notification_state.setBackgroundResource(R.drawable.textview_style_23bcba);
            helper.setText(R.id.tv_state, item.getJob_status());
        } else if (item.getJob_status().equals("已结束")) {
            tv_notification_state.setBackgroundResource(R.drawable.textview_style_9d9d9d);
            helper.setText(R.id.tv_state, item.getJob_status());
        } else if (item.getJob_status().equals("报名已停止")) {
            tv_notification_state.setBackgroundResource(R.drawable.textview_style_9d9d9d);
            helper.setText(R.id.tv_state, item.getJob_status());
        } else if (item.getJob_status().equals("招募中")) {
            tv_notification_state.setBackgroundResource(R.drawable.textview_style_45e994);
            helper.setText(R.id.tv_state, item.getJob_status());
        }
    }
}
