/*
 * Binds a list of guide entries to rows of the item_newcomer_guide layout, each row showing the
 * entry's title.
 */
package com.valrevan.ebao.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.mine.NewcomerGuideListInfo;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手指南列表: one title per row.
 */
public class NewcomerGuideAdapter extends BaseAdapter {
    private List<NewcomerGuideListInfo.NewDetail> mList = new ArrayList<>();
    private LayoutInflater mInflater;

    public NewcomerGuideAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents with a copy of the given list, and a null list leaves it empty. The
     * list view then redraws.
     */
    public void setDefaultData(List<NewcomerGuideListInfo.NewDetail> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the NewDetail at that position.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a row only when none is given for reuse; a reused row just gets the new
            // title.
            convertView = mInflater.inflate(R.layout.item_newcomer_guide, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_guide_title)).setText(mList.get(position).getTitle());
        return convertView;
    }
}
