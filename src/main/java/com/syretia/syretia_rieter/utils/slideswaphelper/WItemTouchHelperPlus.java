package com.syretia.syretia_rieter.utils.slideswaphelper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper for sliding rows. A recycled row is closed, so a reused view never shows
 * another item's action uncovered.
 */
public class WItemTouchHelperPlus extends ItemTouchHelper {

    public WItemTouchHelperPlus(PlusItemSlideCallback callback) {
        super(callback);
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            recyclerView.addRecyclerListener(holder -> {
                if (holder instanceof SlideSwapAction) ((SlideSwapAction) holder).ItemView().setTranslationX(0);
            });
        }
    }
}
