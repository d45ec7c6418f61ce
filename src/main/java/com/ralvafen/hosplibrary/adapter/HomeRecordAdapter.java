/*
 * Renders RegisterRecordItem rows with three lines. The first is the hospital name, the second is
 * department, doctor level and doctor name joined by " | ", and the third is the visit time
 * followed by the am/pm type. Items come from the list given to ArrayAdapter through getItem, and
 * views are inflated from the constructor's layout when no recycled view is offered.
 */
package com.ralvafen.hosplibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.entities.file.RegisterRecordItem;
import com.jl.util.DateUtils;
import com.jl.util.StringUtils;

import java.util.ArrayList;

public class HomeRecordAdapter extends ArrayAdapter<RegisterRecordItem>
{
    private Context mContext;
    /**
     * Row layout id; it must contain hospName, doctorInfoText and dateInfoText.
     */
    private int layout = -1;
    public HomeRecordAdapter (Context context, int layout, ArrayList<RegisterRecordItem> modelList)
    {
        super(context,  layout, modelList);
        this.mContext = context;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView ==null)
        {
            convertView = LayoutInflater.from(mContext).inflate(layout, null);
        }
        RegisterRecordItem item = getItem(position);
        if(item==null) return null;
        //医院名称
        TextView hospName = (TextView) convertView.findViewById(R.id.hospName);
        try
        {
            hospName.setText(item.getHospName());
        }
        catch (NullPointerException e)
        {
            hospName.setText("--");
        }

        //部门科室  职称  医生名称
        TextView doctorInfoText = (TextView) convertView.findViewById(R.id.doctorInfoText);
        // Each part passes through StringUtils.handleString before joining, e.g. "Dept | Lvl |
        // Name".
        doctorInfoText.setText(StringUtils.handleString(item.getDeptName()) + " | " +
                StringUtils.handleString(item.getDrLvl()) + " | " + StringUtils.handleString(item.getDrName()));

        //就诊时间   上下午
        TextView dateInfoText = (TextView) convertView.findViewById(R.id.dateInfoText);
        String regTime = item.getRegtDate();
        // The registration date is a numeric string parsed with Long.parseLong and formatted by
        // DateUtils.formatLongDate. A null date shows "--" instead, and a non-numeric string
        // throws NumberFormatException.
        if(regTime!=null)
        {
            String timeStr = DateUtils.formatLongDate(Long.parseLong(regTime));
            // The formatted time is followed by the am/pm type.
            dateInfoText.setText("就诊时间: " +  timeStr + "  " +  item.getAmpmType());
        }
        else
        {
            dateInfoText.setText("就诊时间: " +  "--" + " " +  item.getAmpmType());
        }
        return convertView;
    }
}
