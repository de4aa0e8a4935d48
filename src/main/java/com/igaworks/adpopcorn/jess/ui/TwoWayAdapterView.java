package com.igaworks.adpopcorn.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Base of the horizontal list views. Generic so that listeners can take {@code TwoWayAdapterView<?>}.
 */
public abstract class TwoWayAdapterView<T extends Adapter> extends AdapterView<T> {

	public TwoWayAdapterView(Context context) {
		super(context);
	}

	public TwoWayAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called when a row is long-pressed: position is its adapter position, id the adapter's getItemId.
	 */
	public interface OnItemLongClickListener {

		boolean onItemLongClick(TwoWayAdapterView<?> parent, View view, int position, long id);
	}
}
