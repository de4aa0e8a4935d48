// Small stand-in replacement of the shared common library, which can't be had.
package com.igaworks.interfaces;

public interface ICommonAPCallbackListener {
	void OnCommonSetUsn(String usn);
}
