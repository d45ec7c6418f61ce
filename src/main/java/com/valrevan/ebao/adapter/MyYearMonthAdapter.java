/*
 * Fixed twelve-row month picker for one year, where each row shows a year-month label and a radio
 * button. Single selection lives in currentItem: tapping a row notifies the listener, stores the
 * position and refreshes the list, so only that row's button is checked. The year comes from the
 * constructor, and positions 0 to 11 correspond to months 1 to 12.
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevan.kf.R;
import com.jl.util.DateUtils;

public class MyYearMonthAdapter extends BaseAdapter {

    private Context mContext;
    private int curYear;
    /**
     * -1 means no month is selected, so every button starts unchecked.
     */
    private int currentItem = -1;
    public MyYearMonthAdapter(Context mContext, int year) {
        this.mContext = mContext;
        this.curYear = year;
    }

    /**
     * 回调接口
     */
    public interface OnActionClick {
        void onclick(int position);

    }

    /**
     * Must be set before the first tap, because the click handler calls it without a null check.
     */
    private OnActionClick listener;

    public void setListener(OnActionClick listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Always twelve rows, one per month, independent of any data.
        return 12;
    }

    @Override
    public Object getItem(int position) {
        // No backing item objects exist; each row is derived from its position and curYear.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_year_month,null);
            holder.mParent = (RelativeLayout) convertView.findViewById(R.id.parent);
            holder.mMonth = (TextView) convertView.findViewById(R.id.year_month_text);
            holder.mButton = (RadioButton) convertView.findViewById(R.id.year_month_radiobutton);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Checked state is written on every bind because recycled rows would otherwise keep
        // another month's state.
        if(position==currentItem){
            holder.mButton.setChecked(true);
        }else{
            holder.mButton.setChecked(false);
        }
        holder.mParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the zero-based position, so March arrives as 2.
                // notifyDataSetChanged then rebinds every row, which unchecks the previous choice.
                listener.onclick(position);
                currentItem = position;
                notifyDataSetChanged();
            }
        });      holder.mMonth.setText(String.format(mContext.getResources().getString(R.string.year_month_format),curYear+"", DateUtils.formatInt(position + 1)));
        return convertView;
    }
    class ViewHolder{
        RelativeLayout mParent;
        TextView mMonth;
        RadioButton mButton;
    }
}
