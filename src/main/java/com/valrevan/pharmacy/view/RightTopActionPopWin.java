/*
 * Inflates a two-entry layout into a popup and wires each entry to start a pharmacy screen from
 * the given context, then dismiss the popup. When showHome is false the home entry is hidden, not
 * removed. The search entry passes the module-wide store id.
 */
package com.valrevan.pharmacy.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valrevan.pharmacy.sdk.R;
import com.valrevan.pharmacy.sdk.activity.SortSearchActivity;
import com.valrevan.pharmacy.sdk.activity.StartActivity;
import com.valrevan.pharmacy.util.GloableSetting;

/**
 * The "more" menu at the top right of a pharmacy screen: back to the pharmacy's first screen
 * (shown when showHome is true) and drug search in the current store.
 */
public class RightTopActionPopWin extends PopupWindow {

    private final Context mContext;

    public RightTopActionPopWin(Context context, boolean showHome) {
        super(LayoutInflater.from(context).inflate(R.layout.pharmacy_popwin_right_top, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContext = context;
        View view = getContentView();
        View home = view.findViewById(R.id.pop_home);
        home.setVisibility(showHome ? View.VISIBLE : View.GONE);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP returns to an existing StartActivity in the task,
                // closing the screens above it and reusing that instance instead of stacking a new
                // one.
                mContext.startActivity(new Intent(mContext, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                dismiss();
            }
        });
        view.findViewById(R.id.pop_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // STROEID is read at tap time, so the search targets whichever store is current at
                // that moment.
                mContext.startActivity(new Intent(mContext, SortSearchActivity.class).putExtra("drug_store_id", GloableSetting.STROEID));
                dismiss();
            }
        });
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pharmacy_more_bc));
        // Outside-touchable together with focusable lets a touch outside or the back key close the
        // popup.
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
