/*
 * Binds a list of JobInfo records to job rows, with one text view each for the description,
 * refresh time, unit name, salary label, hire count and address. setData only replaces the backing
 * list and does not refresh the list. The caller has to call notifyDataSetChanged afterwards for
 * the rows to update. getView inflates and caches a holder for new rows and reuses the cached
 * holder when a recycled view comes in.
 */
package com.valrevan.ebao.hr.findjob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.resource.JobInfo;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * job adapter
 */
public class FindJobPositonAdapter extends BaseAdapter {
    public FindJobPositonAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private List<JobInfo> mDatas = new ArrayList<>();


    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until setData is called again.
     */
    public void setData(List<JobInfo> mInfos) {
        mDatas.clear();
        mDatas.addAll(mInfos);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * New rows are inflated without a parent, so the layout parameters of the layout's root
     * element are not applied.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder = null;
        View mRootView = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            mRootView = mInflater.inflate(R.layout.item_adapter_position, null);
            mHolder.mPosName = (TextView) mRootView.findViewById(R.id.item_pos_position);
            mHolder.mPubTime = (TextView) mRootView.findViewById(R.id.item_pos_pub_time);
            mHolder.mCompanyName = (TextView) mRootView.findViewById(R.id.item_pos_company_name);
            mHolder.mSalaryRange = (TextView) mRootView.findViewById(R.id.item_pos_salary_range);
            mHolder.mHireCount = (TextView) mRootView.findViewById(R.id.item_pos_fire_count);
            mHolder.mAddress = (TextView) mRootView.findViewById(R.id.item_pos_address);
            mRootView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            mRootView = convertView;
        }

        mHolder.mPosName.setText(mDatas.get(position).getGz_explain());
        mHolder.mPubTime.setText(mDatas.get(position).getReflushtime());
        mHolder.mCompanyName.setText(mDatas.get(position).getUnit_name());
        mHolder.mSalaryRange.setText(mDatas.get(position).getSalary_name());
        // The hire count is not shown raw. It is passed as the format argument to the hire_count
        // string resource.
        mHolder.mHireCount.setText(mContext.getString(R.string.hire_count,mDatas.get(position).getZp_count()));
        mHolder.mAddress.setText(mDatas.get(position).getJob_address());
        return mRootView;
    }

    /**
     * Holds one reference per text view so that binding a recycled row needs no lookups.
     */
    class ViewHolder {
        TextView mPosName;
        TextView mPubTime;
        TextView mCompanyName;
        TextView mSalaryRange;
        TextView mHireCount;
        TextView mAddress;
    }
}
