// Stand-in for the TR OCR engine (com.idcard.TRECAPIImpl). The engine's licence check always refuses, so
// TR_StartUP answers TR_FAIL and no card is ever read.
package com.idcard;

import android.content.Context;

import java.io.Serializable;

public class TRECAPIImpl implements Serializable {

	public String TR_GetEngineTimeKey() {
		return String.valueOf(System.currentTimeMillis());
	}

	public TStatus TR_StartUP(Context context, String timeKey) {
		return TStatus.TR_FAIL;
	}

	public TStatus TR_ClearUP() {
		return TStatus.TR_OK;
	}
}
