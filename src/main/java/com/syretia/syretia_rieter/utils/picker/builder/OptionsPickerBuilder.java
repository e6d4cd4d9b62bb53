/*
 * Holds the title bar colours, the title and the confirm listener in public fields. build passes
 * the builder itself to OptionsPickerView, whose constructor reads the fields once, so a setter
 * called later does not change a picker that is already built. Each setter returns this for
 * chaining.
 */
package com.syretia.syretia_rieter.utils.picker.builder;

import android.content.Context;

import com.syretia.syretia_rieter.utils.picker.listener.OnOptionsSelectListener;
import com.syretia.syretia_rieter.utils.picker.view.OptionsPickerView;

/**
 * Sets up an OptionsPickerView: colours of the title bar and its buttons, and the title.
 */
public class OptionsPickerBuilder {
    public final Context context;
    /**
     * Must not be null, because the picker's confirm button calls it directly.
     */
    public final OnOptionsSelectListener listener;
    public int cancelColor = 0xFF666666;
    public int submitColor = 0xFF0EBA46;
    public int titleBgColor = 0xFFF5F5F5;
    public String titleText = "";

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        titleText = text;
        return this;
    }

    /**
     * The type argument is fixed at the call site, e.g. by assigning the result to
     * OptionsPickerView<String>.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
