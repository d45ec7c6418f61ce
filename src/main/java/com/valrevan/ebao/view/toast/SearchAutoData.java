/*
 * Holds one history term, "" until set. setContent returns this, so a row can be built and filled
 * in one expression.
 */
package com.valrevan.ebao.view.toast;

/**
 * One saved search term.
 */
public class SearchAutoData {
	private String content = "";

	public String getContent() {
		return content;
	}

	public SearchAutoData setContent(String content) {
		this.content = content;
		return this;
	}
}
