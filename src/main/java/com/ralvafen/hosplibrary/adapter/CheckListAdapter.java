/*
 * Fills a pinned-section list from BasePinnedEntity items, where each item's type picks one of two
 * row layouts. Type 1 rows use the hosp_title layout and are the rows PinnedSectionListView pins;
 * every other type uses the layout passed to the constructor. getItemViewType and getViewTypeCount
 * tell the list which recycled views fit which rows, so getView can reuse a convertView of the
 * matching kind. The text shown in each row is set from constants in getView, and the entity
 * contributes only its type.
 */
package com.ralvafen.hosplibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.entities.BasePinnedEntity;
import com.ralvafen.hosplibrary.view.PinnedSectionListView;

import java.util.ArrayList;

/**
 * 账单列表适配器
 */

public class CheckListAdapter extends ArrayAdapter<BasePinnedEntity>
        implements PinnedSectionListView.PinnedSectionListAdapter
{
    private Context mContext;
    /**
     * Same list instance that is handed to ArrayAdapter, read directly here to look up each
     * position's type.
     */
    private ArrayList<BasePinnedEntity> modelArray;
    private int layout = -1;

    public CheckListAdapter (Context contexts, int layout, ArrayList<BasePinnedEntity> modelArr)
    {
        super(contexts, layout, modelArr);
        this.mContext = contexts;
        this.layout = layout;
        this.modelArray = modelArr;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The type read here must match what getItemViewType returns for the same position, so
        // recycled views of one layout are never handed to a row of the other.
        int type = modelArray.get(position).getType();
        if (type == 1)
        {
            // A recycled view is only ever one the list stored under view type 1, so it was
            // inflated from hosp_title and already has the title TextView.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.hosp_title, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.title);
            title.setText("2016年10月");
            return convertView;
        }
        if(convertView ==null)
        {
            convertView = LayoutInflater.from(mContext).inflate(layout, null);
        }
        TextView hospName = (TextView) convertView.findViewById(R.id.hospName);
        TextView dateText = (TextView) convertView.findViewById(R.id.dateText);
        TextView prescriptionText = (TextView) convertView.findViewById(R.id.prescriptionText);
        TextView doctorInfoText = (TextView) convertView.findViewById(R.id.doctorInfoText);
        TextView stateText = (TextView) convertView.findViewById(R.id.stateText);
        hospName.setText("中日医药");
        dateText.setText("10-07 13:30");
        prescriptionText.setText("处方1");
        doctorInfoText.setText("执行科室: 呼吸科");
        stateText.setText("已支付");
        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType)
    {
        // Only section headers (type 1) stay pinned at the top while the rows under them scroll.
        return viewType == 1;
    }

    @Override
    public int getViewTypeCount()
    {
        // ListView requires every value from getItemViewType to lie in 0..count-1, so entity types
        // must be 0 or 1; any other type breaks view recycling.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        return modelArray.get(position).getType();
    }
}
