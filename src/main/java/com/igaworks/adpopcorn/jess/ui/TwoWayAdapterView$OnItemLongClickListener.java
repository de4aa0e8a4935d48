package com.igaworks.adpopcorn.jess.ui;

import android.view.View;

/**
 * Called when a row is long-pressed: position is its adapter position, id the adapter's getItemId.
 */
public interface TwoWayAdapterView$OnItemLongClickListener {

	boolean onItemLongClick(TwoWayAdapterView<?> parent, View view, int position, long id);
}
