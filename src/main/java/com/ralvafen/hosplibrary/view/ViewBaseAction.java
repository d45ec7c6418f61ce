package com.ralvafen.hosplibrary.view;

/**
 * A filter panel of ExpandTabView, told when it is shown and hidden.
 */
public interface ViewBaseAction {

    void show();

    void hide();
}
