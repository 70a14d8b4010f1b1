/*
 * Shows images as square, numbered cells whose order can be changed by dragging. Each string in
 * items is handed to Glide as an image source. The touch callback reports moves and swipes through
 * SwapCallback, and the adapter edits items in place and sends matching notifications. When a drag
 * ends with a change, a full rebind refreshes the number labels. getItems returns that same list
 * object, so the caller can read the final order.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.swap.callback.DragStartListener;
import app.swap.callback.SwapCallback;
import app.swap.callback.SwipeViewHolder;

import com.quanelin.gujratilyricalvideomaker.R;
import com.quanelin.gujratilyricalvideomaker.Utiles.AppUtils;

import java.util.ArrayList;

public class SwapAdapter extends RecyclerView.Adapter<SwapAdapter.SwapViewHolder> implements SwapCallback {

    private Activity activity;
    private final DragStartListener dragListener;
    private ItemClickListener clickListener;
    private ArrayList<String> items;
    /**
     * Holds the result of the most recent onItemMoved call; onDragFinished reads it to decide
     * whether a full rebind is needed.
     */
    Boolean changed = false;

    public SwapAdapter(Activity activity, DragStartListener dragStartListener, ArrayList<String> items, ItemClickListener listener) {
        this.dragListener = dragStartListener;
        this.items = items;
        this.activity = activity;
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(final SwapViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Both sides are set to half the screen width, so each cell is square; e.g. a
        // 1080-pixel-wide screen gives a 540 by 540 cell.
        holder.mainLayout.getLayoutParams().width = AppUtils.getScreenWidth(activity) / 2;
        holder.mainLayout.getLayoutParams().height = AppUtils.getScreenWidth(activity) / 2;
        // With disk and memory caching both turned off, Glide loads the image from its source on
        // every bind.
        Glide.with(activity)
                        .load(items.get(position))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).into(holder.thumbnail);

        // Shows position plus one, so the first item reads 1; notifyItemMoved does not rebind,
        // which is why onDragFinished refreshes these labels.
        holder.number.setText("" + (position + 1));
        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dragListener.onStartDrag(holder);
                return true;
            }
        });

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at tap time, because the position captured at bind time can
                // be stale after moves that did not rebind this holder.
                clickListener.onItemClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public void onItemDismissed(int adapterPosition) {
        items.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
    }

    @Override
    public boolean onItemMoved(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            changed = false;
        } else {

            if (fromPosition > toPosition) {
                // Moving up, e.g. [A,B,C,D] from 3 to 1: the copy of D at index 1 pushes the
                // original to index 4, which is then removed, giving [A,D,B,C].
                items.add(toPosition, items.get(fromPosition));
                items.remove(fromPosition + 1);
            } else {
                // Moving down, e.g. [A,B,C,D] from 1 to 3: B is inserted at 4 and the original at
                // 1 is removed, giving [A,C,D,B].
                items.add(toPosition + 1, items.get(fromPosition));
                items.remove(fromPosition);
            }

            notifyItemMoved(fromPosition, toPosition);
            changed = true;
        }
        return true;
    }

    @Override
    public void onDragFinished() {
        if (changed) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SwapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SwapViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swap_adp, parent, false));
    }

    public static class SwapViewHolder extends RecyclerView.ViewHolder implements SwipeViewHolder {
        ImageView thumbnail;
        TextView number;
        LinearLayout mainLayout;

        SwapViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail_lvid);
            number = itemView.findViewById(R.id.number_lvid);
            mainLayout = itemView.findViewById(R.id.main_lay_lvid);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
