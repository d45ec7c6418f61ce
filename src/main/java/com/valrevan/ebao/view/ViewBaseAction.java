/*
 * Contract for panels that open and close on demand: show is called as the panel drops down, and
 * hide as it folds away.
 */
package com.valrevan.ebao.view;

/**
 * A drop-down panel of ExpandTabView; it is told when it opens and closes.
 */
public interface ViewBaseAction {

	void show();

	void hide();
}
