/*
 * Lists the child positions of one parent as checkboxes and reports each check change to the
 * shared listener, together with the parent index given at construction. Checked state lives in
 * mCheckmap, keyed by row index, and is applied again on every bind so recycled rows show the
 * right box. The global count FindJobConfig.jobPosCount, read on every click, caps the selection:
 * once it is above 4, new checks are refused and only unchecks of rows already checked are
 * reported. This class reads that count but never changes it, and it calls mListener without a
 * null check, so a listener must be set before any click.
 */
package com.valrevan.ebao.hr.findjob.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.valrevan.app.vo.resource.position.ChildPosition;
import com.valrevan.ebao.hr.findjob.FindJobConfig;
import com.valrevan.ebao.hr.findjob.obj.SearchJobObj;
import com.valrevan.kf.R;
import com.jl.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DicChildAdapter extends BaseAdapter {


    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ChildPosition> mData = new ArrayList<>();
    private DicBigSerchAdapter.OnCheckChildPositonItem mListener;
    /**
     * Per-row checked flags, where a missing key means unchecked.
     */
    private HashMap<Integer, Boolean> mCheckmap = new HashMap<>();
    /**
     * Index of the owning parent row, passed unchanged into every callback.
     */
    private int parentPos;

    public void setOnCheckChildListener(DicBigSerchAdapter.OnCheckChildPositonItem listener) {
        this.mListener = listener;
    }

    public DicChildAdapter(Context mCon, ArrayList<ChildPosition> mData, int parentPos) {
        this.parentPos = parentPos;
        mContext = mCon;
        mInflater = LayoutInflater.from(mCon);
        setData(mData);
    }

    /**
     * Replaces the rows but keeps mCheckmap, whose flags stay keyed by index.
     */
    public void setData(ArrayList<ChildPosition> mDatObjs) {
        mData.clear();
        this.mData.addAll(mDatObjs);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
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
            mRootView = mInflater.inflate(R.layout.item_noslv_chicd_adapter, null);
            mHolder.mBox = (CheckBox) mRootView.findViewById(R.id.check_nslv);
            mRootView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            mRootView = convertView;
        }
        final ViewHolder mHolders=mHolder;
        // Set again on every bind so the captured position and holder belong to the row now shown.
        mHolder.mBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("mbox.onclick...", "jfijaifj");
                // Example: with jobPosCount at 5, clicking an unchecked box shows a toast, while
                // clicking a checked box reports false to the listener. Either way the box ends
                // unchecked and its flag ends false.
                if (FindJobConfig.jobPosCount > 4) {
                    if (mCheckmap.get(position) != null && mCheckmap.get(position)) {
                        mListener.checkChildPositionItem(new SearchJobObj(mData.get(position).getPositionID(), mData.get(position).getName()),false,parentPos,position);
                    } else {
                        UIUtils.showToast(mContext, "最多选择五个职位");
                    }
                    mHolders.mBox.setChecked(false);
                    mCheckmap.put(position, false);
                } else {
                    // A CheckBox toggles its own state before onClick runs, so isChecked already
                    // gives the new state to store and report.
                    boolean isCheckd = mHolders.mBox.isChecked();
                    Log.d("mbox.onclick...", "isCheckd"+isCheckd);
                    mCheckmap.put(position,isCheckd);
                    mListener.checkChildPositionItem(new SearchJobObj(mData.get(position).getPositionID(), mData.get(position).getName()),isCheckd,parentPos,position);

                }

            }
        });
        // Applies the stored flag on every bind, so a recycled box never keeps the state of a
        // previous row.
        if (mCheckmap.get(position) != null && mCheckmap.get(position)) {
            mHolder.mBox.setChecked(true);
        } else {
            mHolder.mBox.setChecked(false);
        }
        mHolder.mBox.setText(mData.get(position).getName());
        return mRootView;
    }


    class ViewHolder {
        CheckBox mBox;
    }
}
