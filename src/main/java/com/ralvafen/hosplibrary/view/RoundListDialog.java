/*
 * A centred dialog that lists DeptModel items through DeptAdapter using dept_center_item rows.
 * Tapping a row passes the model at that position to the listener set with setmListener. Unlike
 * ListRoundDialog, it takes its listener through a setter and does not close itself after a tap,
 * so closing is left to the caller.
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
import com.ralvafen.hosplibrary.adapter.DeptAdapter;
import com.ralvafen.hosplibrary.model.DeptModel;

import java.util.ArrayList;

public class RoundListDialog extends Dialog {

    private Context mContext;
    private ArrayList<DeptModel> modelList;
    private OnClickDialogItem mListener;

    /**
     * Must be called before the first tap, since the item click calls this listener without a null
     * check.
     */
    public void setmListener(OnClickDialogItem mListener) {
        this.mListener = mListener;
    }

    public RoundListDialog(Context context, ArrayList<DeptModel> dataList) {
        super(context,R.style.MyDialogStyleBottom);
        mContext  = context;
        modelList = dataList;
        initView();
    }

    private void initView(){
        setContentView(R.layout.mydialog);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        ListView listView =(ListView) findViewById(R.id.listview);
        DeptAdapter mAdapter = new DeptAdapter(mContext,R.layout.dept_center_item,modelList,
                R.color.color_black_666666,R.color.color_black_666666);

        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The tapped position indexes modelList directly, the same list the adapter was
                // built from.
                DeptModel model = modelList.get(pos);
                mListener.clickDialogItem(model);
            }
        });
    }

    public interface OnClickDialogItem{
       public  void clickDialogItem(DeptModel model);
    }

}
