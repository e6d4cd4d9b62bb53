package com.syretia.syretia_rieter.utils.slideswaphelper;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe callback for rows implementing SlideSwapAction. A horizontal swipe moves the row's
 * ItemView() between closed (0) and open (-getActionWidth()); on release it settles on the
 * nearer end and stays there. Rows are never swiped away.
 */
public class PlusItemSlideCallback extends ItemTouchHelper.Callback {
    /** Translation of the dragged ItemView when the gesture began, and its latest one. */
    private float startX, lastX;

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return viewHolder instanceof SlideSwapAction ? makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) : 0;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return Float.MAX_VALUE;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        return Float.MAX_VALUE;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder instanceof SlideSwapAction) {
            startX = lastX = ((SlideSwapAction) viewHolder).ItemView().getTranslationX();
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (!(viewHolder instanceof SlideSwapAction)) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        SlideSwapAction action = (SlideSwapAction) viewHolder;
        View item = action.ItemView();
        float width = action.getActionWidth();
        if (isCurrentlyActive) {
            lastX = Math.max(-width, Math.min(0, startX + dX));
            item.setTranslationX(lastX);
        } else {
            // Released: the helper animates dX back to 0; the row settles instead.
            item.setTranslationX(lastX < -width / 2 ? -width : 0);
        }
    }
}
