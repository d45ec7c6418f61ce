/*
 * Dialog that lists the user's bound cards for choosing how to pay. newInstance stores the cards
 * as a Serializable argument, onCreate reads them back, and onCreateView hands them to
 * PayStyleListAdapter. Each row tap and each of the two header buttons reports to the host through
 * OnChooseDialogListener and logs an analytics event through EBaoPayApi. The last list position is
 * treated as the new-card entry rather than as a card.
 */
package com.ralvafen.paysdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvafen.paysdk.bean.CardInfoEntity;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.ui.adapter.PayStyleListAdapter;

import java.io.Serializable;
import java.util.List;

public class ChooseDialogFragment extends SDKDialogFragment {

    OnChooseDialogListener listener;
    private ListView listView;
    private List<CardInfoEntity> cards;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement OnChooseDialogListener, otherwise this cast throws when the
        // fragment attaches.
        listener = (OnChooseDialogListener) activity;
    }

    public interface OnChooseDialogListener {

        public void onChoosed(String bindid);

        public void onNewBind();
        
        public void onUnBinder();
        
    }

    public static ChooseDialogFragment newInstance(List<CardInfoEntity> cards) {
        ChooseDialogFragment fragment = new ChooseDialogFragment();
        Bundle args = new Bundle();
        // The list must be Serializable at runtime, for example an ArrayList, or this cast throws
        // ClassCastException.
        args.putSerializable("cards", (Serializable) cards);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, cards stays null and is passed to the adapter as null.
        if (args != null) {
            cards = (List<CardInfoEntity>) args.getSerializable("cards");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mResource.layout("pay_cdialog"), null);
        view.findViewById(mResource.id("pay_imgBtn_left")).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                EBaoPayApi.getApi().onEvent(activity, "Pay_SY_1_001_01");
            }
        });
        view.findViewById(mResource.id("pay_imgBtn_right")).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Dismisses first, then asks the host to start unbinding.
				dismiss();
				listener.onUnBinder();
				EBaoPayApi.getApi().onEvent(activity, "Pay_SY_1_001_02");
			}
		});
        listView = (ListView) view.findViewById(mResource.id("listView"));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position parent.getCount() - 1 is taken as the add-card entry. Unlike the other
                // branch, this one does not dismiss the dialog, leaving that to the host.
                if (parent.getCount() - 1 == position) {
                    listener.onNewBind();
                    EBaoPayApi.getApi().onEvent(activity, "Pay_SY_1_001_04");
                } else {
                    dismiss();
                    // Every other row is a card, and only its bind id is passed to the host.
                    CardInfoEntity card = (CardInfoEntity) parent.getAdapter().getItem(position);
                    listener.onChoosed(card.getBindId());
                    EBaoPayApi.getApi().onEvent(activity, "Pay_SY_1_001_03");
                }
            }
        });
       
        listView.setAdapter(new PayStyleListAdapter(activity, cards, 0));
        return view;
    }

}
