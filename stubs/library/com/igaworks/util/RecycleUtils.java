// Small stand-in replacement of the shared common library, which can't be had.
package com.igaworks.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public class RecycleUtils {
	// Drops listeners, backgrounds and drawables of a view tree. Bitmaps are shared with caches,
	// so none is recycled here.
	public static void recursiveRecycle(View root) {
		if (root == null)
			return;
		root.setBackground(null);
		if (!(root instanceof AdapterView))
			root.setOnClickListener(null); // AdapterView throws here
		root.setOnTouchListener(null);
		root.setOnLongClickListener(null);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++)
				recursiveRecycle(group.getChildAt(i));
			if (!(root instanceof AdapterView))
				group.removeAllViews();
		} else if (root instanceof ImageView) {
			((ImageView) root).setImageDrawable(null);
		}
	}
}
