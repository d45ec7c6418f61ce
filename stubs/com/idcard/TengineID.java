// Stand-in for the TR OCR engine (com.idcard.TengineID): what kind of card to read.
package com.idcard;

public enum TengineID {
	TIDCARD2, TIDBANK
}
