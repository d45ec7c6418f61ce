/*
 * A centred dialog that lists strings through DialogSimpleListAdapter, with the phoneMake flag
 * passed to the adapter's phone-mask setting. Tapping a row hands its position and text to the
 * listener given at construction, then cancels the dialog. The dialog's content is built once in
 * the constructor, so the list shown is the one passed in.
 */
package com.ralvafen.hosplibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.adapter.DialogSimpleListAdapter;

import java.util.List;

public class ListRoundDialog extends Dialog {

    private Context mContext;
    private List<String> list;
    private OnListSelectedListener listener;
    boolean bPhoneMake;//true为需要掩码

    public ListRoundDialog(Context context, List<String> listData,boolean phoneMake,OnListSelectedListener listener) {
        super(context,R.style.MyDialogStyleBottom);
        mContext  = context;
        this.list = listData;
        this.listener=listener;
        bPhoneMake = phoneMake;
        initView();
    }

    private void initView(){
        setContentView(R.layout.mydialog);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The window gravity is set to centre, whatever the dialog style would place.
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        ListView listView =(ListView) findViewById(R.id.listview);
        DialogSimpleListAdapter mAdapter = new DialogSimpleListAdapter(mContext,list);
        mAdapter.setbPhoneMask(bPhoneMake);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The listener is only set by the constructor, so a null one throws on the first
                // tap.
                listener.onChanged(pos,list.get(pos));
                // Cancelling after the callback lets the listener read the item first. Cancel also
                // fires any cancel listener set on the dialog.
                cancel();
            }
        });
    }

    public interface  OnListSelectedListener{
        void onChanged(int pos,String item);
    }
}
