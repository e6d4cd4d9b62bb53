/*
 * Binds and clears the image view of the attachment screen. The constructors look up the required
 * view by id within the given root and store it on the activity. unbind nulls that field and the
 * held activity, so a binding can be cleared only once.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syretia.syretia_rieter.R;

public class Activity_AnnexDetail_ViewBinding implements Unbinder {
    private Activity_AnnexDetail target;

    @UiThread
    public Activity_AnnexDetail_ViewBinding(Activity_AnnexDetail target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_AnnexDetail_ViewBinding(Activity_AnnexDetail target, View source) {
        this.target = target;

        target.ivImgDetail = Utils.findRequiredViewAsType(source, R.id.iv_img_detail, "field 'ivImgDetail'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_AnnexDetail target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImgDetail = null;
    }
}
