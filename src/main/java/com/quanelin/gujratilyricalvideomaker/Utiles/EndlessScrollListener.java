/*
 * Calls onLoadMore as a staggered grid scrolls and its last item comes into view, leaving the
 * paging state to subclasses through isLastPage, isLoading and getVisibleThreshold.
 */
package com.quanelin.gujratilyricalvideomaker.Utiles;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    StaggeredGridLayoutManager layoutManager;

    public EndlessScrollListener(StaggeredGridLayoutManager layoutManager){
        this.layoutManager = layoutManager;
    }

    /**
     * Returns 0 for an empty array; otherwise it returns the smallest entry, which can be -1 when
     * a span shows no item.
     */
    private int findMinValue(int[] intArray){
        int minValue = 0;
        if(intArray.length>0) {
            minValue = intArray[0];
            for (int item:intArray){
                if (item < minValue){
                    minValue = item;
                }
            }
        }
        return minValue;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = this.layoutManager.getChildCount();
        int totalItemCount = this.layoutManager.getItemCount();
        int[] firstVisibleItems = this.layoutManager.findFirstVisibleItemPositions(null);
        int firstVisibleItem = findMinValue(firstVisibleItems);
        // Fires when the visible children plus the lowest first-visible position reach the total,
        // e.g. 10 + 40 >= 50; isLoading should report true once loading starts, or each further
        // scroll event calls onLoadMore again.
        if (!isLastPage() && !isLoading() && (visibleItemCount + firstVisibleItem >= totalItemCount) && firstVisibleItem >= 0 && totalItemCount >= getVisibleThreshold()) {
            onLoadMore();
        }
    }

    public abstract int getVisibleThreshold();
    protected abstract void onLoadMore();
    public abstract boolean isLastPage();
    public abstract boolean isLoading();
}
