/*
 * Receives the holder on which a drag should start.
 */
package app.swap.callback;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
