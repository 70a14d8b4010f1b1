/*
 * Turns RecyclerView touch gestures into SwapCallback calls. Drags become onItemMoved, swipes
 * become onItemDismissed, and the end of either gesture becomes onDragFinished. The allowed
 * directions depend on the layout manager. A row fades while it is swiped and is reset when the
 * gesture ends. Holders that implement SwipeViewHolder also get onItemSelected and onItemClear.
 */
package app.swap.callback;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeItemTouchCallback extends ItemTouchHelper.Callback {
    private final SwapCallback callback;

    public SwipeItemTouchCallback(SwapCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

     @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags;

        // A grid allows dragging in all four directions and no swiping; any other layout allows
        // vertical drags and horizontal swipes, with START and END following the layout direction.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT |
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }

          return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Refuses moves between different view types; otherwise the move is accepted no matter
        // what onItemMoved returns.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        callback.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        callback.onItemDismissed(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Both dragging and swiping call onItemSelected on the holder, while the idle state skips it.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof SwipeViewHolder) {
                SwipeViewHolder itemViewHolder = (SwipeViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores the alpha that onChildDraw lowered during a swipe, so a recycled view does not
        // stay faded.
        viewHolder.itemView.setAlpha(1.0f);
        callback.onDragFinished();

        if(viewHolder instanceof SwipeViewHolder) {
            SwipeViewHolder itemViewHolder = (SwipeViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade the row out as it slides away
            float opacity = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            // e.g. a 400-pixel-wide row swiped 100 pixels either way gets opacity 1 - 100/400 =
            // 0.75, and reaches 0 at a full-width offset.
            viewHolder.itemView.setAlpha(opacity);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
