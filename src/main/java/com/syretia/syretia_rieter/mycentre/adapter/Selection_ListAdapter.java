/*
 * Backs a ListView of selection types with radio buttons, where each row shows a type name.
 * Tapping anywhere on a row makes its name the selection, reports the row index to the listener
 * and redraws the list. Rows are recycled through a holder kept in the view's tag. Each bind sets
 * the check state from the current selection, not from state left in the view.
 */
package com.syretia.syretia_rieter.mycentre.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.mycentre.bean.BeanSelectionType;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list. `selectedNames` always holds exactly one name, the selected one, and each
 * row's radio button is checked by comparing names.
 */
public class Selection_ListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BeanSelectionType> mData;
    private List<String> selectedNames = new ArrayList<>();

    /**
     * selectedName is the name checked at first. Since matching is by name, rows with the same
     * name are checked together.
     */
    public Selection_ListAdapter(List<BeanSelectionType> mData, Context context, String selectedName) {
        this.mData = mData;
        this.context = context;
        inflater = LayoutInflater.from(context);
        selectedNames.add(selectedName);
    }

    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    public SelectedListener selectedListener;

    public interface SelectedListener {
        void selectedNum(int num);
    }

    public void setSelectedListener(SelectedListener listener) {
        this.selectedListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Returns no item here, and getItemId returns 0 for every row, so callers must map positions
     * to mData themselves.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates the row and looks up its child views only for a new row. A recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.oa_selection_list_item, parent, false);

            holder.rl_intelligence = convertView.findViewById(R.id.rl_intelligence);
            holder.tv_intelligence = convertView.findViewById(R.id.tv_intelligence);
            holder.rb_intelligence = convertView.findViewById(R.id.rb_intelligence);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_intelligence.setText(mData.get(position).getName());
        // Set again on every bind so the handler captures this row's position, not the one the
        // recycled view showed before.
        holder.rl_intelligence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear-then-add keeps exactly one entry, which selectedNames.get(0) below relies on.
                selectedNames.clear();
                selectedNames.add(mData.get(position).getName());
                // The listener gets the row index, not the name, so rows with the same name still
                // report different numbers.
                selectedListener.selectedNum(position);
                // Redrawing every row unchecks the row that was selected before.
                notifyDataSetChanged();
            }
        });
        // The initial selectedName must not be null, or this equals call throws. A row whose own
        // name is null is simply left unchecked.
        if (selectedNames.get(0).equals(mData.get(position).getName())) {
            holder.rb_intelligence.setChecked(true);
        } else {
            holder.rb_intelligence.setChecked(false);

        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_intelligence;
        RelativeLayout rl_intelligence;
        RadioButton rb_intelligence;
    }
}
