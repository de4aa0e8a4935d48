/*
 * Exposes the SDK version as a single public string constant.
 */
package com.igaworks.adpopcorn.cores.common;

public class APUpdateLog {
	public static final String SDK_VERSION = "4.0";
}
