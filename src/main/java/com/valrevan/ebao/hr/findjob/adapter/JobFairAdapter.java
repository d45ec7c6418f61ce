/*
 * Shows job fair entries with a title, a colored status label, a time, a type and an address. The
 * status comes in as a string code. getStateText and getStateColor switch on the same codes, "0",
 * "1" and "2", so the label and its color always match. setData replaces the list, and the caller
 * refreshes the view.
 */
package com.valrevan.ebao.hr.findjob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.resource.JobFairInfo;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class JobFairAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<JobFairInfo> mFairInfos = new ArrayList<>();

    public JobFairAdapter(Context mCon){
        this.mContext = mCon;
        this.mInflater = LayoutInflater.from(mCon);
    }

    public void setData(List<JobFairInfo> mFair){
        mFairInfos.clear();
        mFairInfos.addAll(mFair);
    }

    @Override
    public int getCount() {
        return mFairInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mFairInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        View mRootView = null;
        // Reuses the holder stored in the view's tag when a recycled view is given, so
        // findViewById runs only once per row view.
        if(convertView == null){
            mRootView = mInflater.inflate(R.layout.item_job_fair_adapter,null);
            mHolder = new ViewHolder();
            mHolder.mTitle = (TextView) mRootView.findViewById(R.id.title);
            mHolder.mState = (TextView) mRootView.findViewById(R.id.state);
            mHolder.mDetTime = (TextView) mRootView.findViewById(R.id.detail_time);
            mHolder.mType = (TextView) mRootView.findViewById(R.id.type);
            mHolder.mAddress = (TextView) mRootView.findViewById(R.id.address);
            mRootView.setTag(mHolder);
        }else {
            mRootView = convertView;
            mHolder = (ViewHolder) mRootView.getTag();
        }
        mHolder.mTitle.setText(mFairInfos.get(position).getZphNname());
        // The label and the text color are both derived from getMeetStatus, so one status value
        // drives both.
        mHolder.mState.setText(getStateText(mFairInfos.get(position).getMeetStatus()));
        mHolder.mState.setTextColor(getStateColor(mFairInfos.get(position).getMeetStatus()));
        mHolder.mDetTime.setText(mFairInfos.get(position).getShowtime());
        mHolder.mType.setText(mFairInfos.get(position).getZphType());
        mHolder.mAddress.setText(mFairInfos.get(position).getZphAddress());

        return mRootView;
    }

    /**
     * Maps the three known codes to labels and any other code to an empty string. A null code
     * throws, because a switch on a String calls hashCode.
     */
    private String getStateText(String sta){
        switch (sta){
            case "0":
                return "未开始";
            case "1":
                return "进行中";
            case "2":
                return "已过期";
        }
        return "";
    }

    /**
     * Returns the matching color resource for each known code. Any other code returns 0, which as
     * an ARGB color is fully transparent, so the status text would not be visible.
     */
    private int getStateColor(String sta){
        switch (sta){
            case "0":
                return mContext.getResources().getColor(R.color.job_fair_blue);
            case "1":
                return mContext.getResources().getColor(R.color.job_fair_green);
            case "2":
                return mContext.getResources().getColor(R.color.job_fair_grey);
        }
        return 0;
    }

    class ViewHolder{
        TextView mTitle;
        TextView mState;
        TextView mDetTime;
        TextView mType;
        TextView mAddress;
    }
}
