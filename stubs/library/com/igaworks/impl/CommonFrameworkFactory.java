// Small stand-in replacement of the shared common library, which can't be had.
package com.igaworks.impl;

public class CommonFrameworkFactory {
	private static CommonFrameworkImpl instance;

	public static synchronized CommonFrameworkImpl getCommonFramework() {
		if (instance == null)
			instance = new CommonFrameworkImpl();
		return instance;
	}
}
