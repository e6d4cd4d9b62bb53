/*
 * Builds the dialog and both wheels once in the constructor; setPicker then fills them and may be
 * called again, since fill resets each wheel's range and labels. options2 is the state they share:
 * when it is set, turning wheel1 refills wheel2 from options2 at the new index and confirm reads
 * wheel2; when it is null, wheel2 is hidden and reported as 0. The third index is always 0.
 */
package com.syretia.syretia_rieter.utils.picker.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.utils.picker.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * Bottom dialog with one wheel, or two linked wheels (the second lists the children of the
 * first's choice), under a bar with 取消/确定. 确定 reports the chosen indexes.
 */
public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final NumberPicker wheel1, wheel2;
    /**
     * Null in one-wheel mode; otherwise it needs one child list for each entry of the first wheel,
     * because wheel1's value indexes it directly.
     */
    private List<List<T>> options2;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        View v = LayoutInflater.from(builder.context).inflate(R.layout.options_picker_view, null);
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wheel1 = v.findViewById(R.id.np_options1);
        wheel2 = v.findViewById(R.id.np_options2);
        v.findViewById(R.id.rl_picker_title).setBackgroundColor(builder.titleBgColor);
        ((TextView) v.findViewById(R.id.tv_picker_title)).setText(builder.titleText);
        TextView cancel = v.findViewById(R.id.btn_picker_cancel);
        cancel.setTextColor(builder.cancelColor);
        cancel.setOnClickListener(x -> dialog.dismiss());
        TextView submit = v.findViewById(R.id.btn_picker_submit);
        submit.setTextColor(builder.submitColor);
        submit.setOnClickListener(x -> {
            // Example: with options1 [A, B] and options2 [[a1, a2], [b1]], turning wheel1 to B
            // refills wheel2 with b1 at 0, so confirm reports 1, 0, 0.
            builder.listener.onOptionsSelect(wheel1.getValue(), options2 == null ? 0 : wheel2.getValue(), 0, x);
            dialog.dismiss();
        });
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (options2 != null) fill(wheel2, options2.get(newVal));
        });
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options2 = options2;
        fill(wheel1, options1);
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        // fill leaves wheel1 at 0, so wheel2 starts with the first child list.
        if (options2 != null) fill(wheel2, options2.get(0));
    }

    public void show() {
        dialog.show();
    }

    /** Shows items as the wheel's labels (one blank label when empty) and selects the first. */
    private static void fill(NumberPicker wheel, List<?> items) {
        // Keeps at least one label so the maximum never drops below the minimum; an empty list
        // becomes a single blank entry at 0.
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) labels[i] = String.valueOf(items.get(i));
        // The old labels are cleared first so they are never checked against the new range while
        // min and max change.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }
}
