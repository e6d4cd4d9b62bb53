/*
 * Binds mixed notification entries into one row layout that holds two panels, and chooses for each
 * item which panel is visible and what it shows. An entry with is_agree set shows the rl_taem
 * panel with an agreed or not-agreed label. An entry with message_style set shows the rl_jifen
 * panel with a title, content and a read-state icon. Any other entry shows rl_taem as an
 * invitation with a join status, and rows that have not joined turn tv_status into a clickable
 * button. Both time fields are filled first, so whichever panel is visible shows the time.
 */
package com.syretia.syretia_rieter.main.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.main.bean.BeanNews;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class Adapter_News_List extends BaseQuickAdapter<BeanNews.DataBean, BaseViewHolder> {
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public Adapter_News_List(@Nullable List<BeanNews.DataBean> data) {
        super(R.layout.item_news_list,data);
    }
    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, BeanNews.DataBean item) {
        // created_at is a string of seconds, and multiplying it by 1000 gives milliseconds, so
        // "120" is formatted as the instant 120000 ms after the epoch in the device's default time
        // zone.
        helper.setText(R.id.tv_news_time,df.format(Long.valueOf(item.getCreated_at()) * 1000));
        helper.setText(R.id.tv_taem_news_time,df.format(Long.valueOf(item.getCreated_at()) * 1000));
        // The order of the checks matters: an entry that carries both is_agree and message_style
        // is shown as an agreement row and never as a message.
        if (item.getIs_agree() != null){
            RelativeLayout rl_jifen = helper.getView(R.id.rl_jifen);
            rl_jifen.setVisibility(View.GONE);
            RelativeLayout rl_taem = helper.getView(R.id.rl_taem);
            rl_taem.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_taem_news_title,item.getInvitation_title());
            TextView tv_status = helper.getView(R.id.tv_status);
            // Any is_agree value other than "1" counts as not agreed.
            if (item.getIs_agree().equals("1")){
                tv_status.setText("已同意");
                helper.setTextColor(R.id.tv_status, Color.parseColor("#595959"));
            }else {
                tv_status.setText("未同意");
                helper.setTextColor(R.id.tv_status, Color.parseColor("#989898"));
            }
        }else if (item.getMessage_style() != null){
            RelativeLayout rl_jifen = helper.getView(R.id.rl_jifen);
            rl_jifen.setVisibility(View.VISIBLE);
            RelativeLayout rl_taem = helper.getView(R.id.rl_taem);
            rl_taem.setVisibility(View.GONE);
            helper.setText(R.id.tv_news_content,item.getMessage_content());
            helper.setText(R.id.tv_news_title,item.getMessage_title());
            ImageView iv_img = helper.getView(R.id.iv_img);
            // "1" and "0" pick the read and unread icons. Any other value leaves the recycled
            // row's background in place.
            if (item.getMessage_read_status().equals("1")){
                iv_img.setBackgroundResource(R.mipmap.home_messages_jifen);
            }else if (item.getMessage_read_status().equals("0")){
                iv_img.setBackgroundResource(R.mipmap.home_messages_jifen_unread);
            }
        }else {
            RelativeLayout rl_jifen = helper.getView(R.id.rl_jifen);
            rl_jifen.setVisibility(View.GONE);
            RelativeLayout rl_taem = helper.getView(R.id.rl_taem);
            rl_taem.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_taem_news_title,item.getInvited_title());
            TextView tv_status = helper.getView(R.id.tv_status);
            // This branch runs only when both is_agree and message_style are null, and a null
            // is_join here throws.
            if (item.getIs_join().equals("1")){
                tv_status.setText("已加入");
                // The background is cleared and the view disabled here because the other state
                // gives this view a button drawable and a click listener, and views are recycled.
                tv_status.setBackgroundColor(Color.argb(0, 0, 0, 0));
                tv_status.setEnabled(false);
                helper.setTextColor(R.id.tv_status, Color.parseColor("#595959"));
            }else {
                tv_status.setText("同意");
                tv_status.setBackgroundResource(R.drawable.button_input_bg);
                tv_status.setEnabled(true);
                helper.setTextColor(R.id.tv_status, Color.parseColor("#FFFFFF"));
                // Only the not-joined state registers and enables tv_status, so the adapter's
                // child-click listener receives taps from just those rows.
                helper.addOnClickListener(R.id.tv_status);
            }
        }
    }
}
