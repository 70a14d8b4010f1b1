// Stand-in for AndroidX RecyclerView's StaggeredGridLayoutManager: see RecyclerView.java. Each item
// goes to the span that ends first.
package androidx.recyclerview.widget;

import java.util.Arrays;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
        this.orientation = orientation;
    }

    @Override
    boolean staggered() {
        return true;
    }

    /** For each span, the first item of it that shows, or NO_POSITION. */
    public int[] findFirstVisibleItemPositions(int[] into) {
        int[] positions = into == null ? new int[spanCount] : into;
        Arrays.fill(positions, RecyclerView.NO_POSITION);
        if (recyclerView != null) {
            for (int i = recyclerView.holders.size() - 1; i >= 0; i--) {
                RecyclerView.ViewHolder holder = recyclerView.holders.get(i);
                if (isVisible(holder)) {
                    positions[holder.span] = i;
                }
            }
        }
        return positions;
    }
}
