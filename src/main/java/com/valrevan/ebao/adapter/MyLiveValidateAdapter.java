/*
 * ListView adapter for LogListBean validation-log entries, recycling rows through a ViewHolder in
 * the view tag. Each row shows the time formatted by DateUtils.formatTime, the access channel
 * mapped from its type code, and a status text. Status "1" sets 通过 with the success colour, and
 * status "2" sets 未通过 with the fail colour.
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.treatment.LogListBean;
import com.valrevan.kf.R;
import com.jl.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MyLiveValidateAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The empty list is overwritten by the constructor argument, and getCount calls size on it, so
     * the argument must not be null.
     */
    private List<LogListBean> logListBeanList= new ArrayList<LogListBean>();
    public MyLiveValidateAdapter(Context mContext, List<LogListBean> mDat1) {
        this.mContext = mContext;
        // The inflater is created once here and reused for every new row.
        this.mInflater = LayoutInflater.from(mContext);
        this.logListBeanList = mDat1;
    }

    @Override
    public int getCount() {
        return logListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return logListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView ==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_onlive_invaliate, null);
            holder.mTime = (TextView) convertView.findViewById(R.id.onlive_time);
            holder.mVaAccess = (TextView) convertView.findViewById(R.id.onlive_access);
            holder.mState = (TextView) convertView.findViewById(R.id.onlive_state);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Appending "" converts the time value to a String of whatever type getTime returns before
        // it is formatted.
        holder.mTime.setText(DateUtils.formatTime(logListBeanList.get(position).getTime()+""));
        Log.e("xzw",DateUtils.formatTime(logListBeanList.get(position).getTime()+""));
        holder.mVaAccess.setText(getVaAccess(logListBeanList.get(position).getType()+""));
        // Status is compared as a String. For any value other than "1" or "2", this view keeps the
        // text and colour it already had, which for a recycled row are the previous row's.
        String state = logListBeanList.get(position).getStatus()+"";
        if(state.equals("1")){
            holder.mState.setText("通过");
            holder.mState.setTextColor(mContext.getResources().getColor(R.color.is_success_validate));
        }
        else if(state.equals("2")){
            holder.mState.setText("未通过");
            holder.mState.setTextColor(mContext.getResources().getColor(R.color.is_fail_validate));
        }
        return convertView;
    }
    /**
     * Maps channel codes "1" to "5" to 网站, 终端, 服务大厅, iPhone and Android in that order; any other
     * code yields an empty string.
     */
    private String getVaAccess(String name){
        switch (name){
            case "1":
                return "网站";
            case "2":
                return "终端";
            case "3":
                return "服务大厅";
            case "4":
                return "iPhone";
            case "5":
                return "Android";
            default: return "";
        }
    }
    class ViewHolder{
        TextView mTime;
        TextView mVaAccess;
        TextView mState;
    }

}
