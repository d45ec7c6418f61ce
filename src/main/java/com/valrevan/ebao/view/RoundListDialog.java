/*
 * Shows a list of phone numbers in a centered dialog and reports which row the user tapped. The
 * constructor inflates the list and attaches the adapter straight away, so setPhoneList can be
 * called before show. setPhoneList copies the numbers into mValues, and the row-click handler
 * looks the chosen string up there by position before handing it and the index to the registered
 * OnClickDialogItem.
 */
package com.valrevan.ebao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valrevan.ebao.adapter.PhoneListAdapter;
import com.valrevan.kf.R;
import com.jl.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class RoundListDialog extends Dialog {

    private Context mContext;

    private PhoneListAdapter mAdapter;

    /**
     * Own copy of the shown numbers; tapped positions are resolved against this list, not against
     * the adapter.
     */
    private List<String> mValues = new ArrayList<>();

    private OnClickDialogItem mListener;

    public RoundListDialog(Context context) {
        super(context, R.style.MyDialogStyleBottom);
        mContext = context;
        initView();
    }

    public void setPhoneList(List<String> list){
        mValues.clear();
        mValues.addAll(list);
        mAdapter.setPhoneList(list);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is two thirds of the screen, e.g. 1080 px gives 720 px. More than five entries
        // caps the height at half the screen, e.g. 960 px on a 1920 px screen; five or fewer let
        // the window wrap its rows.
        lp.width = UIUtils.getScreenWidth(mContext)*2/3;
        if(list.size() > 5){
            lp.height = UIUtils.getScreenHeight(mContext)/2;
        }else{
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        dialogWindow.setAttributes(lp);
    }

    public void setOnClickDialogItem(OnClickDialogItem listener){
        mListener = listener;
    }

    private void initView(){
        setContentView(R.layout.phone_list);
        ListView listView = (ListView) findViewById(R.id.listview);
        mAdapter = new PhoneListAdapter(mContext);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // With no listener set, taps are ignored.
                if(mListener != null){
                    mListener.clickDialogItem(mValues.get(i),i);
                }
            }
        });
    }

    public interface OnClickDialogItem{
        void clickDialogItem(String phone,int pos);
    }
}
