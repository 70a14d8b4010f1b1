package app.swap.callback;

/**
 * An interface to facilitate communication between the Callback class and
 * our adapter to receive drag, move and dismiss events
 */
public interface SwapCallback {

    /**
     * Called to notify the adapter that an item was dismissed and should be
     * removed from data set
     */
    void onItemDismissed(int position);

    /**
     * Called to notify the adapter that an item is being dragged and should
     * change position
     */
    boolean onItemMoved(int oldPosition, int newPosition);

    /**
     * Called to notify the adapter that a drag has stopped.
     */
    void onDragFinished();
}
