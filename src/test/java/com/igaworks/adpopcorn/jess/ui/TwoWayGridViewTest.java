/*
 * Lays out a horizontally scrolling TwoWayGridView with the Rows adapter in a fixed 350 by 200 px
 * box, and records every scroll callback as text in events. setUp attaches the adapter and the
 * listener before the first layOut, so that layout's report is captured. layOut clears events
 * first, so lastScroll then reads the newest report. Tests scroll by code or by touch, then
 * compare the reported first, visible and total counts with child positions and click positions.
 */
package com.igaworks.adpopcorn.jess.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

@RunWith(RobolectricTestRunner.class)
public class TwoWayGridViewTest {

	/** count rows, each 100 px wide and as tall as the list; id = position * 10. */
	static class Rows extends BaseAdapter {
		int count = 10;

		public int getCount() { return count; }
		public Object getItem(int position) { return position; }
		public long getItemId(int position) { return position * 10; }

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused when one is given, and either way it gets the same layout
			// params.
			View row = convertView != null ? convertView : new View(parent.getContext());
			// Each row is 100 px wide at full height, so 350 px of width shows rows 0 to 3, the
			// last only partly, and the visible count is 4.
			row.setLayoutParams(new TwoWayAbsListView.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
			return row;
		}
	}

	private final Rows rows = new Rows();
	private final List<String> events = new ArrayList<String>();
	private TwoWayGridView view;

	@Before
	public void setUp() {
		view = new TwoWayGridView(RuntimeEnvironment.getApplication());
		view.setAdapter(rows);
		view.setOnScrollListener(new TwoWayAbsListView.OnScrollListener() {
			public void onScrollStateChanged(TwoWayAbsListView v, int scrollState) {
				events.add("state " + scrollState);
			}

			public void onScroll(TwoWayAbsListView v, int first, int visible, int total) {
				events.add(first + "," + visible + "," + total);
			}
		});
		layOut();
	}

	private void layOut() {
		events.clear();
		view.measure(View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 350, 200);
	}

	private String lastScroll() {
		return events.get(events.size() - 1);
	}

	@Test
	public void reportsVisibleRowsAndStopsAtTheEnd() {
		// Four of the ten rows show, because 350 / 100 rounds up to 4.
		assertEquals("0,4,10", lastScroll());
		assertEquals(200, view.getChildAt(0).getHeight());

		// The scroll is clamped: 10 rows of 100 px make 1000 px of content, so the most it can
		// scroll is 650, which puts row 6 at -50 and row 9's right edge at 350.
		view.scrollBy(10000, 0);
		// Rows 6..9, the last one flush with the right edge.
		assertEquals("6,4,10", lastScroll());
		assertEquals(4, view.getChildCount());
		assertEquals(350, view.getChildAt(3).getRight());
	}

	@Test
	public void dragOverRowsScrollsTheList() {
		events.clear();
		long t = SystemClock.uptimeMillis();
		// The drag moves 250 px to the left, which moves the list forward.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 50, 0));
		// The finger rests before lifting, so no fling.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 50, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 510, MotionEvent.ACTION_UP, 50, 50, 0));

		// Only one scroll report comes between the touch-scroll state (1) and idle (0).
		assertEquals(Arrays.asList("state 1", "1,4,10", "state 0"), events);
		// Row 1 is now the first child, with its left edge 50 px past the view's left edge.
		assertEquals(-50, view.getChildAt(0).getLeft());
	}

	@Test
	public void rowClicksCarryTheirAdapterPosition() {
		final List<String> clicks = new ArrayList<String>();
		view.setOnItemLongClickListener(new TwoWayAdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(TwoWayAdapterView<?> parent, View v, int position, long id) {
				clicks.add("long " + position + " " + id);
				return true;
			}
		});
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				clicks.add("click " + position + " " + id);
			}
		});
		// Scrolling 250 px puts row 2 first at left -50, so child index 1 is adapter position 3,
		// whose id is 30.
		view.scrollBy(250, 0);

		assertTrue(view.getChildAt(1).performLongClick());
		view.getChildAt(1).performClick();
		// Both listeners receive the adapter position and id, not the child index, and the
		// long-click listener returns true.
		assertEquals(Arrays.asList("long 3 30", "click 3 30"), clicks);
	}

	@Test
	public void dataSetChangeLaysTheRowsOutAgain() {
		view.scrollBy(10000, 0);
		// Shrinking the adapter after scrolling to the end only requests a layout, and the new
		// positions appear after the next layOut.
		rows.count = 3;
		rows.notifyDataSetChanged();
		assertTrue(view.isLayoutRequested());

		layOut();
		// Three rows make only 300 px of content, less than the width, so the list snaps back to
		// row 0 at left 0.
		assertEquals("0,3,3", lastScroll());
		assertEquals(0, view.getChildAt(0).getLeft());
	}
}
