// Stand-in for Luban (com.luban.OnCompressListener): progress of one image compression.
package com.luban;

import java.io.File;

public interface OnCompressListener {

	void onStart();

	void onSuccess(File file);

	void onError(Throwable e);
}
