/*
 * Lays out LocalMedia pictures as a grid, with one trailing add cell while the list is below
 * selectMax. onBindViewHolder treats the position equal to the list size as the add cell. Each
 * picture cell loads through Picasso at 200x200 center-cropped. Clicks go to two separate
 * listeners: one for adding and one for picture items.
 */
package com.syretia.syretia_rieter.mycentre.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;
import com.syretia.syretia_rieter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of one report row: the pictures, then an "add" cell while fewer than selectMax.
 * The add cell reports the row index given to setAdapterPosition, a picture its cell index.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private Context context;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    /**
     * This starts empty. setList stores the caller's list object itself, so later changes to that
     * list show after the next notify.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * The default is 9, and once there are 9 pictures the add cell disappears.
     */
    private int selectMax = 9;
    /**
     * This is read only by the add cell's click and is passed to onAddPicClick.
     */
    private int adapterPosition;

    public interface onAddPicClickListener {
        void onAddPicClick(int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * This does not notify the adapter, so the caller must refresh after replacing the list.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    /**
     * This returns the same list object, so edits made by the caller change what the grid shows.
     */
    public List<LocalMedia> getData() {
        return list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 pictures give 4 cells (3 plus the add cell), and 9 or more pictures
        // give exactly the list size with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (position == list.size()) {//添加图片
            // Cancels any pending Picasso load on a recycled holder, so an earlier picture cannot
            // land in the add cell after it has been cleared.
            Picasso.with(context).cancelRequest(holder.ivImage);
            holder.ivImage.setImageDrawable(null);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick(adapterPosition);
                }
            });
            return;
        }
        // Hides the add label that a recycled holder may still show from a previous add-cell bind.
        holder.tvAdd.setVisibility(View.GONE);
        // a stored picture is an http: URL, a picked one a local file path
        String path = list.get(position).getPath();
        // Any path starting with "http", including https, loads as a URL, and everything else is
        // treated as a local file path.
        if (path.startsWith("http")) {
            Picasso.with(context).load(path).resize(200, 200).centerCrop().into(holder.ivImage);
        } else {
            Picasso.with(context).load(new File(path)).resize(200, 200).centerCrop().into(holder.ivImage);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position is read at click time, so it stays correct after items shift.
                    // The item listener is optional, and clicks are ignored while it is unset.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvAdd;

        ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_grid_image);
            tvAdd = view.findViewById(R.id.tv_grid_add);
        }
    }
}
