// Stand-in for AndroidX RecyclerView's LinearLayoutManager: see RecyclerView.java.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (reverseLayout) {
            throw new UnsupportedOperationException("reverseLayout is not supported by this stand-in");
        }
        this.orientation = orientation;
    }
}
