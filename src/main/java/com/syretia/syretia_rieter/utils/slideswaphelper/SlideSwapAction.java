package com.syretia.syretia_rieter.utils.slideswaphelper;

import android.view.View;

/**
 * A row that slides: ItemView() moves left by up to getActionWidth() px, uncovering its action.
 */
public interface SlideSwapAction {
    float getActionWidth();

    View ItemView();
}
