/*
 * A flat list of parent positions in which tapping a row toggles its checkbox, with at most five
 * rows checked at once. Three pieces of state change together on each tap: mCheckMap holds the
 * checked flags by row index, mCheckPos holds the SearchJobObj for each checked row, and
 * checkCount holds their total. getCheckKey reads the current selection from mCheckPos. setData
 * resets none of the three, so they stay keyed by the old indices after a reload.
 */
package com.valrevan.ebao.hr.findjob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.resource.position.ParentPosition;
import com.valrevan.ebao.hr.findjob.obj.SearchJobObj;
import com.valrevan.kf.R;
import com.jl.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewPositionAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ParentPosition> mList = new ArrayList<>();
    /**
     * Checked flags by row index, where a missing key means unchecked.
     */
    private HashMap<Integer, Boolean> mCheckMap = new HashMap<>();
    /**
     * Only checked rows have an entry, so its size always equals checkCount.
     */
    private HashMap<Integer, SearchJobObj> mCheckPos = new HashMap<>();
    /**
     * Running count of checked rows, kept in the range 0 to 5 by the click handler.
     */
    private int checkCount;

    public NewPositionAdapter(Context mCon) {
        this.mContext = mCon;
        this.mInflater = LayoutInflater.from(mCon);
    }

    public void setData(ArrayList<ParentPosition> mData) {
        mList.clear();
        mList.addAll(mData);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        View mRootView = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            mRootView = mInflater.inflate(R.layout.new_position_adapter, null);
            mHolder.mPosLayout = (LinearLayout) mRootView.findViewById(R.id.layout_position);
            mHolder.mName = (TextView) mRootView.findViewById(R.id.new_position_name);
            mHolder.mCheck = (CheckBox) mRootView.findViewById(R.id.check_position);
            mRootView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            mRootView = convertView;
        }

        final ViewHolder mHolders = mHolder;

        // The whole row layout takes the tap, and the checkbox is set in code, so all three state
        // holders are updated together.
        mHolder.mPosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unchecking always succeeds and removes the row's stored object, which frees a
                // slot under the limit.
                if (mCheckMap.get(position) != null && mCheckMap.get(position)) {
                    mHolders.mCheck.setChecked(false);
                    mCheckMap.put(position, false);
                    mCheckPos.remove(position);
                    checkCount--;
                } else {
                    // Example: with four rows checked, the count 4 is below 5, so the tap checks
                    // the row and raises the count to 5. The next unchecked tap only shows a toast
                    // and leaves the row unchecked.
                    if (checkCount < 5) {
                        mHolders.mCheck.setChecked(true);
                        mCheckMap.put(position, true);
                        mCheckPos.put(position, new SearchJobObj(mList.get(position).getPositionID(), mList.get(position).getName()));
                        checkCount++;
                    } else  {
                        UIUtils.showToast(mContext,"最多选择五个职位");
                    }
                }
            }
        });
        mHolder.mName.setText(mList.get(position).getName());


        // Applies the stored flag on every bind, so recycled rows show their own state.
        if (mCheckMap.get(position) != null && mCheckMap.get(position)) {
            mHolder.mCheck.setChecked(true);
        } else {
            mHolder.mCheck.setChecked(false);
        }

        return mRootView;
    }

    /**
     * Builds a new list on each call from the stored objects. Its order follows HashMap iteration,
     * not the order of the taps.
     */
    public ArrayList<SearchJobObj> getCheckKey() {
        ArrayList<SearchJobObj> mList = new ArrayList<>();
        for (Map.Entry<Integer, SearchJobObj> mMaps : mCheckPos.entrySet()) {
            mList.add(mMaps.getValue());
        }

        return mList;
    }

    class ViewHolder {

        TextView mName;
        CheckBox mCheck;
        LinearLayout mPosLayout;
    }
}
