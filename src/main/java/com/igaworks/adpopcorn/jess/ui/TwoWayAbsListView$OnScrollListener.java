package com.igaworks.adpopcorn.jess.ui;

/**
 * Reports the scroll state and the visible range; onScroll runs after every layout and scroll.
 */
public interface TwoWayAbsListView$OnScrollListener {

	int SCROLL_STATE_IDLE = 0;
	int SCROLL_STATE_TOUCH_SCROLL = 1;
	int SCROLL_STATE_FLING = 2;

	void onScrollStateChanged(TwoWayAbsListView view, int scrollState);

	void onScroll(TwoWayAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
