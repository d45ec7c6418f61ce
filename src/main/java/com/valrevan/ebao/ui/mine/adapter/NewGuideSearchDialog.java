/*
 * A themed Dialog declaring onSearchingActionListener, whose search method receives a keyword
 * string.
 */
package com.valrevan.ebao.ui.mine.adapter;

import android.app.Dialog;
import android.content.Context;

class NewGuideSearchDialog extends Dialog {

    public NewGuideSearchDialog(Context context, int theme, String mLoader) {
        super(context, theme);
    }

    public void setOnSearchingActionListener(onSearchingActionListener listener) {
    }

    public interface onSearchingActionListener {
        void search(String keyWord);
    }
}
