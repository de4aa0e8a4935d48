// Small stand-in replacement of the shared common library, which can't be had.
package com.igaworks.core;

import android.content.Context;

import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;

public class DisplaySetter {
	public static double getInverseOfScale(Context context) {
		return ApDisplaySetterForXHigh.getInverseOfScale(context);
	}
}
