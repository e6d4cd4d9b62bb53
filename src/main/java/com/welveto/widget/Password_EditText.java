/*
 * Masks password text and toggles it with a tap on the trailing icon. shown tracks the current
 * mode, and setShown swaps the transformation and the icon together, so the two never disagree.
 */
package com.welveto.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.syretia.syretia_rieter.R;

/**
 * Password field: the text is masked, and a trailing eye icon shows or hides it.
 */
public class Password_EditText extends EditText {
    private boolean shown;

    public Password_EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts masked, which also installs the eye icon that onTouchEvent reads.
        setShown(false);
    }

    private void setShown(boolean show) {
        shown = show;
        setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // setCompoundDrawables uses the bounds a drawable already has, so they are set here from
        // its intrinsic size.
        Drawable eye = getContext().getDrawable(show ? R.drawable.ic_password_shown : R.drawable.ic_password_hidden);
        eye.setBounds(0, 0, eye.getIntrinsicWidth(), eye.getIntrinsicHeight());
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], eye, d[3]);
        // Keeps the cursor after the last character, so typing continues at the end after a
        // toggle.
        setSelection(length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable eye = getCompoundDrawables()[2];
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - eye.getIntrinsicWidth()) {
            setShown(!shown);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
