package com.igaworks.adpopcorn.jess.ui;

import java.util.ArrayList;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Common part of a horizontally scrolling list: adapter and its observer, recycled rows, touch
 * drag and fling, the scroll listener and item (long) clicks. The subclass places the rows.
 */
public abstract class TwoWayAbsListView extends TwoWayAdapterView<ListAdapter> {

	protected ListAdapter mAdapter;
	protected int mItemCount;
	/** Adapter position of the first child. */
	protected int mFirstPosition;
	/** Set by setAdapter and notifyDataSetChanged; the next layout rebinds every row. */
	protected boolean mDataChanged;

	private OnScrollListener mOnScrollListener;
	private TwoWayAdapterView.OnItemLongClickListener mOnItemLongClickListener;
	private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

	/** Removed rows by view type, handed back to the adapter as convertView. */
	private final ArrayList<ArrayList<View>> mScrap = new ArrayList<ArrayList<View>>();
	private final RowListener mRowListener = new RowListener();
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mItemCount = mAdapter.getCount();
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	private final Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop, mMinFlingVelocity, mMaxFlingVelocity;
	private float mDownX, mLastX;
	private int mLastFlingX;
	private boolean mDragging;

	public TwoWayAbsListView(Context context) {
		this(context, null);
	}

	public TwoWayAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		mTouchSlop = vc.getScaledTouchSlop();
		mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
		mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
	}

	/** Places the rows from mFirstPosition on; called from onLayout. */
	protected abstract void layoutChildren();

	/**
	 * Moves the rows dx pixels (positive: to the right, toward the start) and fills the gaps.
	 * Returns false when an end of the list stopped the move.
	 */
	protected abstract boolean trackMotionScroll(int dx);

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mObserver);
		removeAllViewsInLayout();
		mScrap.clear();
		mAdapter = adapter;
		mFirstPosition = 0;
		mItemCount = 0;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
			mItemCount = adapter.getCount();
			for (int i = 0; i < adapter.getViewTypeCount(); i++)
				mScrap.add(new ArrayList<View>());
		}
		mDataChanged = true;
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public int getCount() {
		return mItemCount;
	}

	@Override
	public int getFirstVisiblePosition() {
		return mFirstPosition;
	}

	@Override
	public int getLastVisiblePosition() {
		return mFirstPosition + getChildCount() - 1;
	}

	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
		invokeOnItemScroll();
	}

	/** Overloads AdapterView's setter; pass a cast null to clear. */
	public void setOnItemLongClickListener(TwoWayAdapterView.OnItemLongClickListener l) {
		mOnItemLongClickListener = l;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mAdapter == null)
			return;
		layoutChildren();
		mDataChanged = false;
		invokeOnItemScroll();
	}

	protected void invokeOnItemScroll() {
		if (mOnScrollListener != null)
			mOnScrollListener.onScroll(this, mFirstPosition, getChildCount(), mItemCount);
	}

	private void reportScrollStateChange(int state) {
		if (state != mScrollState) {
			mScrollState = state;
			if (mOnScrollListener != null)
				mOnScrollListener.onScrollStateChanged(this, state);
		}
	}

	/**
	 * Gets the row for position from the adapter (reusing a removed row of the same view type),
	 * adds it at index and measures it.
	 */
	protected View obtainRow(int position, int index) {
		int type = mAdapter.getItemViewType(position);
		ArrayList<View> scrap = type >= 0 && type < mScrap.size() ? mScrap.get(type) : null;
		View convertView = scrap != null && !scrap.isEmpty() ? scrap.remove(scrap.size() - 1) : null;
		View child = mAdapter.getView(position, convertView, this);

		ViewGroup.LayoutParams p = child.getLayoutParams();
		LayoutParams lp = p instanceof LayoutParams ? (LayoutParams) p
				: p != null ? new LayoutParams(p) : (LayoutParams) generateDefaultLayoutParams();
		lp.viewType = type;
		child.setOnClickListener(mRowListener);
		child.setOnLongClickListener(mRowListener);
		addViewInLayout(child, index, lp, true);
		measureRow(child);
		return child;
	}

	/** Measures a row: width from its LayoutParams, height that of this view. */
	protected void measureRow(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		int widthSpec;
		if (lp.width >= 0)
			widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
		else if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT)
			widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
		else
			widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
	}

	/** Removes the child at index and keeps it for reuse. */
	protected void recycleRow(int index) {
		View child = getChildAt(index);
		removeViewInLayout(child);
		int type = ((LayoutParams) child.getLayoutParams()).viewType;
		if (type >= 0 && type < mScrap.size())
			mScrap.get(type).add(child);
	}

	@Override
	public void scrollBy(int x, int y) {
		// Like a horizontal list: x > 0 shows later rows. y is ignored.
		trackMotionScroll(-x);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onDown(ev.getX());
			break;
		case MotionEvent.ACTION_MOVE:
			startDragIfMoved(ev.getX());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			break;
		}
		// A drag takes the gesture from the (clickable) rows.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onDown(ev.getX());
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			startDragIfMoved(x);
			if (mDragging) {
				int dx = (int) (x - mLastX);
				if (dx != 0) {
					trackMotionScroll(dx);
					mLastX += dx;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
				int vx = (int) mVelocityTracker.getXVelocity();
				if (Math.abs(vx) > mMinFlingVelocity) {
					mLastFlingX = 0;
					mScroller.fling(0, 0, vx, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
					reportScrollStateChange(OnScrollListener.SCROLL_STATE_FLING);
					postInvalidateOnAnimation();
				} else {
					reportScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
				}
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging)
				reportScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
			endDrag();
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (!mScroller.computeScrollOffset())
			return;
		int x = mScroller.getCurrX();
		if (trackMotionScroll(x - mLastFlingX) && !mScroller.isFinished()) {
			mLastFlingX = x;
			postInvalidateOnAnimation();
		} else {
			mScroller.abortAnimation();
			reportScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
		}
	}

	private void onDown(float x) {
		mDownX = mLastX = x;
		// A touch during a fling stops it and keeps dragging.
		mDragging = !mScroller.isFinished();
		mScroller.abortAnimation();
		if (mDragging)
			reportScrollStateChange(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
	}

	private void startDragIfMoved(float x) {
		if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
			mDragging = true;
			mLastX = x;
			ViewParent parent = getParent();
			if (parent != null)
				parent.requestDisallowInterceptTouchEvent(true);
			reportScrollStateChange(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		}
	}

	private void trackVelocity(MotionEvent ev) {
		if (mVelocityTracker == null)
			mVelocityTracker = VelocityTracker.obtain();
		mVelocityTracker.addMovement(ev);
	}

	private void endDrag() {
		mDragging = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	/**
	 * Reports the scroll state and the visible range; onScroll runs after every layout and scroll.
	 */
	public interface OnScrollListener {

		int SCROLL_STATE_IDLE = 0;
		int SCROLL_STATE_TOUCH_SCROLL = 1;
		int SCROLL_STATE_FLING = 2;

		void onScrollStateChanged(TwoWayAbsListView view, int scrollState);

		void onScroll(TwoWayAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	/** Row size: a fixed (or MATCH_PARENT) width; the height is always that of the list. */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		/** The adapter view type the row was made for, to recycle it. */
		int viewType;

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	/** A row's click and long click, turned into item events with its adapter position. */
	private class RowListener implements View.OnClickListener, View.OnLongClickListener {

		@Override
		public void onClick(View v) {
			int index = indexOfChild(v);
			if (index >= 0)
				performItemClick(v, mFirstPosition + index, mAdapter.getItemId(mFirstPosition + index));
		}

		@Override
		public boolean onLongClick(View v) {
			int index = indexOfChild(v);
			if (index < 0 || mOnItemLongClickListener == null)
				return false;
			int position = mFirstPosition + index;
			return mOnItemLongClickListener.onItemLongClick(TwoWayAbsListView.this, v, position, mAdapter.getItemId(position));
		}
	}
}
