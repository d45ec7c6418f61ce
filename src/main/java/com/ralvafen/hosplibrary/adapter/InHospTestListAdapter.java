/*
 * Binds InHospTestListEntity items to rows of the constructor's layout, showing hospital,
 * treatment date, treatment name and executing department. A ViewHodle kept in each view's tag
 * caches the TextViews, so findViewById runs only when a view is first inflated. For the pinned
 * list, each entity's type is reported as its view type and type 1 is pinned, although getView
 * uses one layout for every type.
 */
package com.ralvafen.hosplibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.entities.inhospital.InHospTestListEntity;
import com.jl.util.StringUtils;
import com.ralvafen.hosplibrary.view.PinnedSectionListView;

import java.util.ArrayList;

/**
 * 检验 列表适配器
 */

public class InHospTestListAdapter extends ArrayAdapter<InHospTestListEntity>
        implements PinnedSectionListView.PinnedSectionListAdapter
{
    /**
     * Caches the TextViews of one inflated row; it is kept as that view's tag.
     */
    class ViewHodle {
        TextView mHospName;
        TextView mDateText;
        TextView mDeptName;
        TextView mTitle;
    }

    private Context mContext;
    private ArrayList<InHospTestListEntity> modelArray;
    private int layout = -1;


    public InHospTestListAdapter(Context contexts, int layout, ArrayList<InHospTestListEntity> modelArr) {
        super(contexts, layout, modelArr);
        this.mContext = contexts;
        this.layout = layout;
        this.modelArray = modelArr;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InHospTestListEntity entity = getItem(position);
        ViewHodle hodle;
        // A new view gets a holder stored in its tag; a recycled view is assumed to carry the
        // holder set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layout, null);
            hodle = new ViewHodle();

            hodle.mHospName = (TextView) convertView.findViewById(R.id.hospName);
            hodle.mDateText = (TextView) convertView.findViewById(R.id.dateText);
            hodle.mDeptName = (TextView) convertView.findViewById(R.id.doctorInfoText);
            // prescriptionText shows the treatment name and doctorInfoText shows the department
            // line.
            hodle.mTitle = (TextView) convertView.findViewById(R.id.prescriptionText);

            convertView.setTag(hodle);
        } else {
            hodle = (ViewHodle) convertView.getTag();
        }

        hodle.mHospName.setText(entity.getHospName());
        hodle.mDateText.setText(entity.getTreatmentDate());
        hodle.mTitle.setText(entity.getTreatmentName());
        // The department name goes through StringUtils.handleString and is shown after a fixed
        // label.
        hodle.mDeptName.setText("执行科室："+StringUtils.handleString(entity.getExeDeptName()));

        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType must return 0 or 1 to stay within this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same list given to ArrayAdapter, so its positions match getItem.
        return modelArray.get(position).getType();
    }
}
