/*
 * Lists the user's bound cards in a dialog and reports either a back action or the chosen card's
 * binding id to the host activity through OnUnBindListClickListener. The cards come from the
 * "cards" argument and are shown with PayStyleListAdapter. Both actions log an analytics event
 * before notifying the host.
 */
package com.ralvafen.paysdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvafen.paysdk.bean.CardInfoEntity;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.ui.adapter.PayStyleListAdapter;

import java.util.List;

/**
 * 解绑列表选择
 */
public class UnBinderListFragment extends SDKDialogFragment implements
        AdapterView.OnItemClickListener {
    private List<CardInfoEntity> cards;
    private ListView listView;
    private PayStyleListAdapter adapter;
    private LinearLayout layout;

    private OnUnBindListClickListener listener;

    /**点击监听**/
    public interface OnUnBindListClickListener {
        /**关闭对话框*/
        public void OnUnBindListBack();
        /**绑卡信息*/
        public void OnUnBindListItemClick(String bindingId);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnUnBindListClickListener, or this cast throws a
        // ClassCastException during attachment.
        listener = (OnUnBindListClickListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, cards stays null and is passed to the adapter unchanged.
            cards = (List<CardInfoEntity>) bundle.getSerializable("cards");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(
                mResource.layout("pay_cdialog"), null);
        TextView txtView = (TextView) root.findViewById(mResource
                .id("pay_dialog_title"));
        txtView.setText("选择要解绑的银行卡");

        // Back logs an event, tells the host, then dismisses, so the host is notified while the
        // dialog is still showing.
        root.findViewById(mResource.id("pay_imgBtn_left"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EBaoPayApi.getApi().onEvent(activity, "Pay_JK_1_001");
                        listener.OnUnBindListBack();
                        dismiss();
                    }
                });
        // The right-hand title button is hidden; only the left one has an action here.
        root.findViewById(mResource.id("pay_imgBtn_right"))
                .setVisibility(View.GONE);

        layout = (LinearLayout) root.findViewById(mResource
                .id("layout"));
        listView = (ListView) root
                .findViewById(mResource.id("listView"));
        adapter = new PayStyleListAdapter(activity, cards,
                1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EBaoPayApi.getApi().onEvent(activity, "Pay_JK_1_002");
        // The clicked position is used directly as the adapter index, and this handler does not
        // dismiss the dialog.
        listener.OnUnBindListItemClick(adapter.getItem(position).getBindId());
    }
}
