// Stand-in for AndroidX RecyclerView (androidx.recyclerview:recyclerview, an AAR that Maven does not
// put on a class path): the members this app calls. It keeps one holder per item (no recycling),
// lays them out through its LayoutManager, scrolls by touch or scrollBy and tells its
// OnScrollListeners, and hands touches to an attached ItemTouchHelper first.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final int touchSlop;
    private Adapter adapter;
    private LayoutManager layoutManager;
    ItemTouchHelper itemTouchHelper;
    /** How far the content is scrolled along the layout's orientation. */
    int scrollOffset;
    private int contentExtent;
    private float downMain, lastMain;
    private boolean scrolling;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        layout.recyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        for (ViewHolder holder : holders) {
            holder.owner = null;
        }
        holders.clear();
        removeAllViews();
        this.adapter = adapter;
        adapter.recyclerView = this;
        dataSetChanged();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Scrolls just far enough to show the item (clamped to the list). */
    public void smoothScrollToPosition(int position) {
        if (holders.isEmpty()) {
            return;
        }
        ViewHolder holder = holders.get(Math.max(0, Math.min(position, holders.size() - 1)));
        int viewport = vertical() ? getHeight() : getWidth();
        if (holder.mainStart < scrollOffset) {
            scrollBy(holder.mainStart - scrollOffset);
        } else if (holder.mainEnd > scrollOffset + viewport) {
            scrollBy(holder.mainEnd - viewport - scrollOffset);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollBy(vertical() ? y : x);
    }

    private void scrollBy(int wanted) {
        int viewport = vertical() ? getHeight() : getWidth();
        int target = Math.max(0, Math.min(scrollOffset + wanted, contentExtent - viewport));
        int consumed = target - scrollOffset;
        if (consumed == 0) {
            return;
        }
        scrollOffset = target;
        placeChildren();
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, vertical() ? 0 : consumed, vertical() ? consumed : 0);
        }
    }

    boolean vertical() {
        return layoutManager == null || layoutManager.orientation == VERTICAL;
    }

    void dataSetChanged() {
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            ViewHolder removed = holders.remove(holders.size() - 1);
            removed.owner = null;
            removeView(removed.itemView);
        }
        // Existing holders are bound again in place, as the real one rebinds them.
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            if (i == holders.size() || holders.get(i).itemViewType != type) {
                ViewHolder created = adapter.onCreateViewHolder(this, type);
                created.itemViewType = type;
                created.owner = this;
                if (i < holders.size()) {
                    holders.get(i).owner = null;
                    removeView(holders.set(i, created).itemView);
                } else {
                    holders.add(created);
                }
                addView(created.itemView);
            }
            adapter.onBindViewHolder(holders.get(i), i);
        }
        requestLayout();
    }

    void itemRemoved(int position) {
        ViewHolder removed = holders.remove(position);
        removed.owner = null;
        removeView(removed.itemView);
        requestLayout();
    }

    void itemMoved(int from, int to) {
        holders.add(to, holders.remove(from));
        // Laid out at once, so that a drag goes on from the new places.
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        layout(getLeft(), getTop(), getRight(), getBottom());
    }

    /** The holder whose laid-out bounds hold the point, other than except. */
    ViewHolder findHolderUnder(float x, float y, ViewHolder except) {
        for (ViewHolder holder : holders) {
            View v = holder.itemView;
            if (holder != except && x >= v.getLeft() && x < v.getRight() && y >= v.getTop() && y < v.getBottom()) {
                return holder;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int mainSpec = vertical() ? heightSpec : widthSpec;
        int crossSpec = vertical() ? widthSpec : heightSpec;
        int cross = MeasureSpec.getSize(crossSpec);
        contentExtent = layoutManager == null ? 0 : layoutManager.measureItems(this, cross);
        int main = resolveSize(contentExtent, mainSpec);
        setMeasuredDimension(vertical() ? cross : main, vertical() ? main : cross);
    }

    Rect itemOffsets(View child) {
        Rect total = new Rect();
        Rect one = new Rect();
        for (ItemDecoration decoration : decorations) {
            one.setEmpty();
            decoration.getItemOffsets(one, child, this, new State());
            total.left += one.left;
            total.top += one.top;
            total.right += one.right;
            total.bottom += one.bottom;
        }
        return total;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int viewport = vertical() ? b - t : r - l;
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentExtent - viewport));
        placeChildren();
    }

    private void placeChildren() {
        for (ViewHolder holder : holders) {
            View v = holder.itemView;
            int main = holder.mainStart - scrollOffset;
            if (vertical()) {
                v.layout(holder.crossStart, main, holder.crossStart + v.getMeasuredWidth(), main + v.getMeasuredHeight());
            } else {
                v.layout(main, holder.crossStart, main + v.getMeasuredWidth(), holder.crossStart + v.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return handleTouch(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        handleTouch(e);
        return true;
    }

    private boolean handleTouch(MotionEvent e) {
        if (itemTouchHelper != null && itemTouchHelper.onTouchEvent(e)) {
            return true;
        }
        float main = vertical() ? e.getY() : e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downMain = lastMain = main;
                scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                scrolling |= Math.abs(main - downMain) > touchSlop;
                if (scrolling) {
                    scrollBy((int) (lastMain - main));
                    lastMain = main;
                }
                break;
            default:
                boolean wasScrolling = scrolling;
                scrolling = false;
                return wasScrolling;
        }
        return scrolling;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.dataSetChanged();
            }
        }

        public final void notifyItemRemoved(int position) {
            if (recyclerView != null) {
                recyclerView.itemRemoved(position);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            if (recyclerView != null) {
                recyclerView.itemMoved(fromPosition, toPosition);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        RecyclerView owner;
        int itemViewType;
        /** Where the layout put it, along and across the orientation, before scrolling. */
        int mainStart, mainEnd, crossStart, span;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return owner == null ? NO_POSITION : owner.holders.indexOf(this);
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        int orientation = VERTICAL;
        int spanCount = 1;

        /** Whether each item goes to the shortest span rather than the next one in the row. */
        boolean staggered() {
            return false;
        }

        /** Measures the items into their spans and returns the length of the content. */
        int measureItems(RecyclerView rv, int cross) {
            boolean vertical = orientation == VERTICAL;
            int spanSize = cross / spanCount;
            int[] lanes = new int[spanCount];
            for (int i = 0; i < rv.holders.size(); i++) {
                ViewHolder holder = rv.holders.get(i);
                View child = holder.itemView;
                Rect offsets = rv.itemOffsets(child);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int span = i % spanCount;
                if (staggered()) {
                    for (int s = 0; s < spanCount; s++) {
                        span = lanes[s] < lanes[span] ? s : span;
                    }
                } else if (span == 0) {
                    int rowStart = 0;
                    for (int lane : lanes) {
                        rowStart = Math.max(rowStart, lane);
                    }
                    java.util.Arrays.fill(lanes, rowStart);
                }
                int spanSpec = MeasureSpec.makeMeasureSpec(spanSize, MeasureSpec.EXACTLY);
                int openSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int horizontalUsed = offsets.left + offsets.right + lp.leftMargin + lp.rightMargin;
                int verticalUsed = offsets.top + offsets.bottom + lp.topMargin + lp.bottomMargin;
                child.measure(getChildMeasureSpec(vertical ? spanSpec : openSpec, horizontalUsed, lp.width),
                        getChildMeasureSpec(vertical ? openSpec : spanSpec, verticalUsed, lp.height));
                holder.span = span;
                holder.crossStart = span * spanSize + (vertical ? offsets.left + lp.leftMargin : offsets.top + lp.topMargin);
                holder.mainStart = lanes[span] + (vertical ? offsets.top + lp.topMargin : offsets.left + lp.leftMargin);
                holder.mainEnd = holder.mainStart + (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth());
                lanes[span] = holder.mainEnd + (vertical ? offsets.bottom + lp.bottomMargin : offsets.right + lp.rightMargin);
            }
            int extent = 0;
            for (int lane : lanes) {
                extent = Math.max(extent, lane);
            }
            return extent;
        }

        boolean isVisible(ViewHolder holder) {
            int viewport = orientation == VERTICAL ? recyclerView.getHeight() : recyclerView.getWidth();
            return holder.mainEnd > recyclerView.scrollOffset && holder.mainStart < recyclerView.scrollOffset + viewport;
        }

        /** The number of items showing. */
        public int getChildCount() {
            int count = 0;
            if (recyclerView != null) {
                for (ViewHolder holder : recyclerView.holders) {
                    count += isVisible(holder) ? 1 : 0;
                }
            }
            return count;
        }

        public int getItemCount() {
            return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public static class State {
    }
}
