package app.swap.callback;

/**
 * A view holder that SwipeItemTouchCallback tells when a drag or swipe starts and ends.
 */
public interface SwipeViewHolder {
    void onItemSelected();

    void onItemClear();
}
