/*
 * Links one button to a set of text fields through a chained builder. setBtn and addEditView
 * collect the parts, then build attaches one shared watcher to every field and applies the state
 * once. build must come last, because fields added after it get no watcher.
 */
package com.welveto.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按钮与输入框联动: the button is enabled only while every added field has text. getInstance
 * gives a fresh builder, so binding the button to other fields drops the old ones.
 */
public class BtnToEditListenerUtils {

    private final List<EditText> editTexts = new ArrayList<>();
    private TextView btn;

    public static BtnToEditListenerUtils getInstance() {
        return new BtnToEditListenerUtils();
    }

    public BtnToEditListenerUtils setBtn(TextView btn) {
        this.btn = btn;
        return this;
    }

    public BtnToEditListenerUtils addEditView(EditText editText) {
        editTexts.add(editText);
        return this;
    }

    public void build(Context context) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update();
            }
        };
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
        // Sets the starting state before any typing, so a form that opens empty shows a disabled,
        // grey button.
        update();
    }

    private void update() {
        boolean filled = true;
        for (EditText editText : editTexts) {
            // Whitespace-only text counts as empty, so "  " keeps the button off; with no fields
            // added, filled stays true and the button is enabled.
            if (editText.getText().toString().trim().isEmpty()) filled = false;
        }
        // setBtn must run before build, since btn is used here without a check.
        btn.setEnabled(filled);
        btn.setTextColor(filled ? Color.WHITE : Color.parseColor("#DADADA"));
    }
}
