/*
 * Shows DeptModel entries as single-TextView rows and highlights one selected position. The
 * selected row gets the selected text colour and a white background, while every other row gets
 * the unselected colour and a transparent background. The selection lives in selectedPos, and
 * setSelectedPosition updates it and asks the list to redraw. Rows show the department name,
 * except when the adapter is built with dept_center_item, where they show the hospital name
 * instead.
 */
package com.ralvafen.hosplibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.model.DeptModel;

import java.util.ArrayList;

public class DeptAdapter extends ArrayAdapter<DeptModel>
{
    private Context mContext;
    private ArrayList<DeptModel> modelList;
    private OnDeptItemClickListener mOnItemClickListener;
    private int layout = -1;
    /**
     * -1 matches no row position, so nothing is highlighted until a selection is made.
     */
    private int selectedPos = -1;

    /**
     * These are colour resource ids, not ARGB values; getView resolves them through
     * getResources().getColor.
     */
    private int mSelTextColor;
    private int mUnSelTextColor;

    public DeptAdapter(Context context, int layout, ArrayList<DeptModel> entitys, int selTextColor, int unSelTextColor)
    {
        super(context, layout, entitys);
        this.layout = layout;
        this.mContext = context;
        this.modelList = entitys;

        this.mSelTextColor = selTextColor;
        this.mUnSelTextColor = unSelTextColor;

        init();
    }

    private void init()
    {
        new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The tag is cast straight to int, so any view given this listener must carry an
                // Integer tag; a null tag throws when it is unboxed.
                selectedPos = (int) view.getTag();
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null)
                {
                    mOnItemClickListener.onItemClick(view, selectedPos);
                }
            }
        };
    }

    public void setSelectedPosition(int position)
    {
        // Positions at or beyond the list size are ignored, e.g. size 5 and position 5 changes
        // nothing. Negative positions pass the check, and -1 clears the highlight because no row
        // has that position.
        if(modelList!=null && position < modelList.size())
        {
            selectedPos = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView tv;
        if (convertView == null)
        {
            // A layout of -1 falls back to choose_item; either layout's root must be a TextView,
            // because the inflated view is cast directly.
            if (layout == -1)
            {
                tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent, false);
            }
            else
            {
                tv = (TextView) LayoutInflater.from(mContext).inflate(layout, parent, false);
            }
        }
        else
        {
            tv = (TextView) convertView;
        }
        DeptModel entity = getItem(position);
        String text = entity.getDeptName();
        // Comparing against the resource id switches the shown field: with dept_center_item a row
        // shows getHospName, and with any other layout it shows getDeptName.
        if (layout == R.layout.dept_center_item) text = entity.getHospName();
        tv.setText(text);
        // Both branches set the colour and background, because a recycled row may still carry the
        // highlight from the position it showed before.
        if (selectedPos == position)
        {
            tv.setTextColor(mContext.getResources().getColor(mSelTextColor));
            tv.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        else
        {
            tv.setTextColor(mContext.getResources().getColor(mUnSelTextColor));
            tv.setBackgroundColor(Color.parseColor("#00000000"));
        }
        return tv;
    }

    public void setOnItemClickListener(OnDeptItemClickListener listener)
    {
        mOnItemClickListener = listener;
    }

    /**
     * Receives the clicked row view and its position after the selection has already been updated.
     */
    public interface OnDeptItemClickListener
    {
        void onItemClick(View view, int position);
    }

}
