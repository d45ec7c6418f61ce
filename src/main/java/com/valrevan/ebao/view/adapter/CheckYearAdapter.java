/*
 * Lists CheckObj entries by name, colors the entry at the checked position differently from the
 * rest, and reports taps. A tap on a row's text updates the checked position, redraws the list and
 * then passes the position and its CheckObj to the OnCheckYearListener. The checked position is a
 * plain index shared by setSeleckPosition and the click handler, and setData does not reset it.
 */
package com.valrevan.ebao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.view.CheckYearPop;
import com.valrevan.ebao.view.obj.CheckObj;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class CheckYearAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The adapter's own list; setData replaces its contents, so later changes to the caller's list
     * do not show until setData is called again.
     */
    private ArrayList<CheckObj> mCheckObjs = new ArrayList<CheckObj>();
    private int checkColor;
    private int noCheckColor;
    /**
     * Defaults to 0, so the first row is drawn as checked until another position is chosen; a
     * position beyond the data leaves no row highlighted.
     */
    private int check = 0;
    private CheckYearPop.OnCheckYearListener listener;

    public CheckYearAdapter(Context mContext) {
        mInflater = LayoutInflater.from(mContext);

        checkColor = mContext.getResources().getColor(R.color.check_year_check);
        noCheckColor = mContext.getResources().getColor(R.color.check_year_nocheck);
    }

    public void setData(List<CheckObj> mObjs) {
        mCheckObjs.clear();
        mCheckObjs.addAll(mObjs);
        notifyDataSetChanged();
    }

    public void setOnCheckYearListener(CheckYearPop.OnCheckYearListener listener) {
        this.listener = listener;
    }

    public void setSeleckPosition(int position) {
        check = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCheckObjs.size();
    }

    @Override
    public Object getItem(int position) {
        return mCheckObjs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root layout params of item_check_year are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_check_year, null);
            holder.mTextView = (TextView) convertView.findViewById(R.id.item_year);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTextView.setText(mCheckObjs.get(position).name);
        // A new listener is attached on each bind so that it captures the current position, which
        // matters because recycled rows change position.
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSeleckPosition(position);
                if (listener != null) {
                    listener.checkYear(position, mCheckObjs.get(position));
                }
            }
        });

        if (check == position) {
            holder.mTextView.setTextColor(checkColor);
        } else {
            holder.mTextView.setTextColor(noCheckColor);
        }

        return convertView;
    }

    class ViewHolder {
        TextView mTextView;
    }

}
