// Stand-in for the TR OCR engine (com.idcard.CardInfo): the text read from a card, "key:value" lines.
package com.idcard;

import java.io.Serializable;

public class CardInfo implements Serializable {

	private final String allinfo;

	public CardInfo(String allinfo) {
		this.allinfo = allinfo;
	}

	public String getAllinfo() {
		return allinfo;
	}
}
