package com.igaworks.adpopcorn.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The landscape list: one line of the adapter's rows laid out left to right, each as wide as its
 * LayoutParams and as tall as this view, scrolled horizontally. Only rows that touch the view
 * are kept as children.
 */
public class TwoWayGridView extends TwoWayAbsListView {

	/** Position setSelection asked for, applied by the next layout; -1 for none. */
	private int mPendingSelection = -1;

	public TwoWayGridView(Context context) {
		super(context);
	}

	public TwoWayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows position as the first row (at the left edge, as far as the end of the list allows)
	 * from the next layout on.
	 */
	@Override
	public void setSelection(int position) {
		mPendingSelection = position;
		requestLayout();
	}

	@Override
	protected void layoutChildren() {
		int left = getChildCount() > 0 ? getChildAt(0).getLeft() : 0;
		if (mDataChanged || mPendingSelection >= 0) {
			// Rebind every row; keep the first position and its offset where the data allows.
			while (getChildCount() > 0)
				recycleRow(0);
			if (mPendingSelection >= 0) {
				mFirstPosition = mPendingSelection;
				mPendingSelection = -1;
				left = 0;
			}
			if (mFirstPosition >= mItemCount) {
				mFirstPosition = Math.max(0, mItemCount - 1);
				left = 0;
			}
		}
		if (getChildCount() == 0) {
			if (mItemCount > 0)
				addRow(mFirstPosition, 0, left, true);
		} else {
			// Same data: measure and place the existing rows again, e.g. for a new height.
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				measureRow(child);
				child.layout(left, 0, left + child.getMeasuredWidth(), getHeight());
				left += child.getMeasuredWidth();
			}
		}
		if (getChildCount() > 0) {
			fill();
			alignEnds();
		}
	}

	@Override
	protected boolean trackMotionScroll(int dx) {
		if (getChildCount() == 0)
			return false;
		offsetRows(dx);
		fill();
		boolean stopped = alignEnds();
		invalidate();
		invokeOnItemScroll();
		return !stopped;
	}

	private void offsetRows(int dx) {
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).offsetLeftAndRight(dx);
	}

	/** Adds rows at both ends until the width is covered and drops rows that left it. */
	private void fill() {
		int width = getWidth();
		while (getChildCount() > 1 && getChildAt(0).getRight() <= 0) {
			recycleRow(0);
			mFirstPosition++;
		}
		while (getChildCount() > 1 && getChildAt(getChildCount() - 1).getLeft() >= width)
			recycleRow(getChildCount() - 1);

		View last = getChildAt(getChildCount() - 1);
		while (last.getRight() < width && mFirstPosition + getChildCount() < mItemCount) {
			last = addRow(mFirstPosition + getChildCount(), getChildCount(), last.getRight(), true);
			if (getChildAt(0).getRight() <= 0) {
				recycleRow(0);
				mFirstPosition++;
			}
		}
		View first = getChildAt(0);
		while (first.getLeft() > 0 && mFirstPosition > 0) {
			mFirstPosition--;
			first = addRow(mFirstPosition, 0, first.getLeft(), false);
			if (getChildAt(getChildCount() - 1).getLeft() >= width)
				recycleRow(getChildCount() - 1);
		}
	}

	/**
	 * Keeps the last row from leaving a gap at the right and the first row from leaving one at
	 * the left (the left wins when all rows fit). Returns true if the rows had to move back.
	 */
	private boolean alignEnds() {
		boolean moved = false;
		while (true) {
			int count = getChildCount();
			int shift = 0;
			int right = getChildAt(count - 1).getRight();
			if (mFirstPosition + count == mItemCount && right < getWidth())
				shift = getWidth() - right;
			int left = getChildAt(0).getLeft() + shift;
			if (mFirstPosition == 0 && left > 0)
				shift -= left;
			if (shift == 0)
				return moved;
			offsetRows(shift);
			fill();
			moved = true;
		}
	}

	/** Adds the row for position and places it starting (toRight) or ending at edge. */
	private View addRow(int position, int index, int edge, boolean toRight) {
		View child = obtainRow(position, index);
		int w = child.getMeasuredWidth();
		int l = toRight ? edge : edge - w;
		child.layout(l, 0, l + w, getHeight());
		return child;
	}
}
