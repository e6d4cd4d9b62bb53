/*
 * Shows address entries in a RecyclerView, one row per bean, written as province name, a dash and
 * city name. Each row's slide button reports the row's current position to a delete listener. That
 * listener can then call removeDataByPosition to drop the bean and animate the removal. The holder
 * also gives the swipe helper a 100 dp action width and the view to move.
 */
package com.syretia.syretia_rieter.mycentre.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.mycentre.bean.BeanReceipt;
import com.syretia.syretia_rieter.utils.slideswaphelper.SlideSwapAction;

import java.util.List;

public class Adapter_Address extends RecyclerView.Adapter<Adapter_Address.RecViewholder> {
    private List<BeanReceipt> beans;
    private LayoutInflater layoutInflater;
    private Context context;
    private Dialog dialog;

    /**
     * Optional; while it is unset, slide-button clicks do nothing.
     */
    public void setDeletedItemListener(RecAdapter.DeletedItemListener deletedItemListener) {
        this.deletedItemListener = deletedItemListener;
    }

    private RecAdapter.DeletedItemListener deletedItemListener;


    /**
     * Keeps the caller's list object itself, so removals made here change that list too.
     */
    public Adapter_Address(Context context, List<BeanReceipt> list) {
        this.context = context;
        beans = list;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public RecViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_address, parent, false);
        return new RecViewholder(view);
    }

    @Override
    public void onBindViewHolder(final RecViewholder holder, final int position) {
        // Uses only the first province entry and the first city entry, so an empty list throws.
        // Province "A" and city "B" show as "A-B".
        holder.tvAddress.setText(beans.get(position).getProvince().get(0).getProvince_name() + "-" + beans.get(position).getCity().get(0).getCity_name());
        holder.itemSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletedItemListener != null) {
                    // Reads the position at click time, because the bound position goes stale once
                    // earlier rows are removed. A result of -1 is then ignored by the range check
                    // in removeDataByPosition.
                    deletedItemListener.deleted(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Positions out of range are ignored. With 5 items, removing position 2 leaves 4 items and
     * rebinds from position 2 with a count of 3.
     */
    public void removeDataByPosition(int position) {
        if (position >= 0 && position < beans.size()) {
            beans.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, beans.size() - 1);
        }
    }


    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class RecViewholder extends RecyclerView.ViewHolder implements SlideSwapAction {
        @BindView(R.id.item_text)
        TextView tvAddress;
        @BindView(R.id.item_slide)
        TextView itemSlide;

        RecViewholder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public float getActionWidth() {
            // The revealed action area is 100 dp converted to pixels, so 300 px at density 3.
            return dip2px(itemSlide.getContext(), 100);
        }

        @Override
        public View ItemView() {
            // Hands out the address text view as the item view, not the holder's whole row.
            return tvAddress;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 100 dp at density 1.5 gives
        // 150.5, which casts to 150.
        return (int) (dpValue * scale + 0.5f);
    }
}
