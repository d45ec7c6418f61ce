/*
 * Binds InHospExamListEntity items to rows of the constructor's layout, showing hospital,
 * treatment date, exam name and executing department. A ViewHodle stored in each view's tag caches
 * the TextViews, so findViewById runs once per inflated view rather than on every bind. For the
 * pinned list, each entity's type is reported as its view type, and type 1 is the pinned kind,
 * while getView inflates the same layout for every type.
 */
package com.ralvafen.hosplibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.entities.inhospital.InHospExamListEntity;
import com.jl.util.StringUtils;
import com.ralvafen.hosplibrary.view.PinnedSectionListView;

import java.util.ArrayList;

/**
 * 检查 列表适配器
 */

public class InHospExamListAdapter extends ArrayAdapter<InHospExamListEntity>
        implements PinnedSectionListView.PinnedSectionListAdapter
{
    private Context mContext;
    private ArrayList<InHospExamListEntity> modelArray;
    private int layout = -1;
    /**
     * Holds the looked-up TextViews of one inflated row; it is stored as that view's tag.
     */
    class ViewHodle
    {
        TextView mHospName;
        TextView mDateText;
        TextView mDeptName;
        TextView mTitle;
    }
    public InHospExamListAdapter (Context contexts, int layout, ArrayList<InHospExamListEntity> modelArr)
    {
        super(contexts, layout, modelArr);
        this.mContext = contexts;
        this.layout = layout;
        this.modelArray = modelArr;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        InHospExamListEntity entity = getItem(position);
        ViewHodle hodle;
        // A new view gets its holder attached; a recycled one must come from this adapter so its
        // tag is a ViewHodle.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layout, null);
            hodle = new ViewHodle();

            hodle.mHospName = (TextView) convertView.findViewById(R.id.hospName);
            hodle.mDateText = (TextView) convertView.findViewById(R.id.dateText);
            // The layout's doctorInfoText shows the department line and prescriptionText shows the
            // exam name.
            hodle.mDeptName = (TextView) convertView.findViewById(R.id.doctorInfoText);
            hodle.mTitle = (TextView) convertView.findViewById(R.id.prescriptionText);

            convertView.setTag(hodle);
        } else {
            hodle = (ViewHodle) convertView.getTag();
        }

        hodle.mHospName.setText(entity.getHospName());
        hodle.mDateText.setText(entity.getTreatmentDate());
        hodle.mTitle.setText(entity.getExamineName());
        // Prefixes the department with its label and passes the name through
        // StringUtils.handleString.
        hodle.mDeptName.setText("执行科室："+ StringUtils.handleString(entity.getExeDeptName()));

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
        // View types from getItemViewType must be 0 or 1 to stay within this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Reads the type from the same list given to ArrayAdapter, so positions line up with
        // getItem.
        return modelArray.get(position).getType();
    }
}
