/*
 * Shows a list of strings as popup rows and reports row taps through an optional listener. The row
 * at index is colored with the main color and every other row is gray. The highlighted index is
 * set in the constructor and changed by notifyData or setIndex, each of which redraws all rows.
 */
package com.syretia.syretia_rieter.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syretia.syretia_rieter.R;

import java.util.List;

public class Adapter_Popup extends RecyclerView.Adapter<Adapter_Popup.Holder> {

    private Context context;
    private List<String> strings;
    OnClickListener listener;
    /**
     * Position of the highlighted row. A value outside 0..size-1 highlights no row.
     */
    private int index = 0;

    public Adapter_Popup(Context context, List<String> strings,int index) {
        this.context = context;
        this.strings = strings;
        this.index = index;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_popup_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(strings.get(position));

        if (index == position){
            holder.name.setTextColor(context.getResources().getColor(R.color.main_color));
        }else {
            holder.name.setTextColor(context.getResources().getColor(R.color.gray_71));
        }

        // The click reports the position captured when the row was bound. If no listener is set,
        // taps do nothing.
        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    static class Holder extends RecyclerView.ViewHolder{
        TextView name;
        LinearLayout cl;
        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.popup_name);
            cl = itemView.findViewById(R.id.ll_cl);
        }
    }

    /**
     * Replaces the list and the highlight together, so a single full refresh shows both changes.
     */
    public void notifyData(List<String> strings,int index){
        this.strings = strings;
        this.index = index;
        notifyDataSetChanged();
    }

    /**
     * Every row is redrawn because both the old and the new highlighted rows change color.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public interface OnClickListener{
        void onClick(int position);
    }
}
