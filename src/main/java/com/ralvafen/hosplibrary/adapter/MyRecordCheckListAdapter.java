/*
 * Fills a pinned-section list from BasePinnedEntity items, where the item type chooses the row
 * layout. Type 1 rows inflate hosp_title and are pinned by PinnedSectionListView, while other
 * types use the constructor's layout with hospital, date and prescription text views.
 * getItemViewType reports the same type, so recycled views always match their layout. The row text
 * comes from constants in getView, and only the entity's type is read.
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

public class MyRecordCheckListAdapter extends ArrayAdapter<BasePinnedEntity>
        implements PinnedSectionListView.PinnedSectionListAdapter
{
    private Context mContext;
    /**
     * Same list given to ArrayAdapter; read directly for type lookups.
     */
    private ArrayList<BasePinnedEntity> modelArray;
    private int layout = -1;

    public MyRecordCheckListAdapter (Context contexts, int layout, ArrayList<BasePinnedEntity> modelArr)
    {
        super(contexts, layout, modelArr);
        this.mContext = contexts;
        this.layout = layout;
        this.modelArray = modelArr;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int type = modelArray.get(position).getType();
        if (type == 1)
        {
            // The list only hands back a view recycled under type 1 here, so it is already a
            // hosp_title view.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.hosp_title, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.title);
            title.setText("2016年10月");
            return convertView;
        }
        // Non-header rows reuse views recycled under their own type, which were inflated from the
        // constructor's layout.
        if(convertView ==null)
        {
            convertView = LayoutInflater.from(mContext).inflate(layout, null);
        }
        TextView hospName = (TextView) convertView.findViewById(R.id.hospName);
        TextView dateText = (TextView) convertView.findViewById(R.id.dateText);
        TextView prescriptionText = (TextView) convertView.findViewById(R.id.prescriptionText);
        hospName.setText("中日医药");
        dateText.setText("10-07 13:30");
        prescriptionText.setText("处方1");
        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType)
    {
        return viewType == 1;
    }

    @Override
    public int getViewTypeCount()
    {
        // Entity types must be 0 or 1, since ListView rejects view types outside 0..count-1.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        return modelArray.get(position).getType();
    }
}
