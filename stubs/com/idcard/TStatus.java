// Stand-in for the TR OCR engine (com.idcard.TStatus): engine status codes.
package com.idcard;

public enum TStatus {
	TR_OK, TR_FAIL, TR_TIME_OUT
}
