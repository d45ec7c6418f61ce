/*
 * Lists staff type names with a checkbox, marking only the row at checkPos as checked. Each row's
 * layout forwards clicks to the StaffTypeCheckListener with its position, while the checked row's
 * layout is disabled so it cannot be picked again. setCheckID moves the mark and redraws the list.
 */
package com.valrevan.ebao.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class StaffAdapter extends BaseAdapter {
    private List<StaffTypeObj> mLST = new ArrayList<>();
    private LayoutInflater mInflater;
    private StaffTypeCheckListener checkListener;
    /**
     * -1 matches no row, so nothing is checked until setCheckID is called.
     */
    private int checkPos = -1;

    public StaffAdapter(Context mContext) {
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the given items into its own list without notifying, so a later setAdapter or
     * setCheckID is needed to redraw.
     */
    public void setData(List<StaffTypeObj> mLST) {
        this.mLST.clear();
        this.mLST.addAll(mLST);
    }

    public void setCheckListener(StaffTypeCheckListener listener) {
        this.checkListener = listener;
    }

    public void setCheckID(int pos) {
        checkPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLST.size();
    }

    @Override
    public Object getItem(int position) {
        return mLST.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_switch_staff_type, null);
            mViewHolder.mTextView = (TextView) convertView.findViewById(R.id.people_type_text);
            mViewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.people_type_check);
            mViewHolder.mCheckLl = (LinearLayout) convertView.findViewById(R.id.ll_staff_type);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // The click listener is bound on every call, not only on inflate, so a recycled view
        // reports its new position. setCheckListener must be called before any click, as no null
        // check guards the call.
        mViewHolder.mCheckLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkListener.checkPosition(position);
            }
        });
        mViewHolder.mTextView.setText(mLST.get(position).staffName);
        // Both branches set the enabled state because views are recycled; e.g. a view that last
        // showed the checked row must become clickable again.
        if (position == checkPos) {
            mViewHolder.mCheckBox.setChecked(true);
            mViewHolder.mCheckLl.setEnabled(false);
        } else {
            mViewHolder.mCheckBox.setChecked(false);
            mViewHolder.mCheckLl.setEnabled(true);
        }

        return convertView;
    }

    class ViewHolder {
        TextView mTextView;
        CheckBox mCheckBox;
        LinearLayout mCheckLl;
    }
}
