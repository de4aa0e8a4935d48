package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 720px 폭(XHigh) 기준 디자인 픽셀을 기기 픽셀로 바꾸는 배율. 가로/세로 모두 맞도록 짧은 변 기준.
 */
public class ApDisplaySetterForXHigh {
	public static double getInverseOfScale(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return Math.min(dm.widthPixels, dm.heightPixels) / 720.0;
	}
}
