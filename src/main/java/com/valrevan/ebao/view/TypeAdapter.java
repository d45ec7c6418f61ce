/*
 * Shows ConditionType names as single TextView rows and keeps one selected item, backed by either
 * a list or an array given at construction. The selection lives in two shared fields, a position
 * and the selected item's name. getView highlights every row whose name equals that name, so the
 * selection follows text rather than index. A click reads the row position from the view tag,
 * updates the selection, redraws the list and then calls the registered OnItemClickListener.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrevan.ebao.model.ConditionType;
import com.valrevan.kf.R;

import java.util.List;

public class TypeAdapter extends ArrayAdapter<ConditionType> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * Starts at -1, meaning nothing is selected; getSelectedPosition also returns -1 when this is
     * outside the current data.
     */
    private int selectedPos = -1;
    /**
     * Name of the selected item; getView compares it with each row's name to choose the
     * highlighted style.
     */
    private String selectedText = "";

    private int normalDrawbleId;
    private Drawable selectedDrawble;
    private Context mContext;
    private List<ConditionType> mListData;
    /**
     * Only the array constructor sets this; the list constructors set mListData instead.
     */
    private ConditionType[] mArrayData;
    private View.OnClickListener onClickListener;
    /**
     * Color resource ids; 0 means the row's text color is left as it is.
     */
    private int selTextColor;
    private int unSelTextColor;
    /**
     * Layout resource for rows; -1 selects R.layout.choose_item. Any layout given must have a
     * TextView as its root, since getView casts the inflated view.
     */
    private int layout = -1;

    public TypeAdapter(Context context, List<ConditionType> data, int selectedDraw, int normalDraw) {
        super(context, R.string.no_data, data);
        mContext = context;
        this.mListData = data;
        selectedDrawble = context.getResources().getDrawable(selectedDraw);
        normalDrawbleId = normalDraw;

        init();
    }

    public TypeAdapter(Context context, List<ConditionType> data, int selectedDraw, int normalDraw, int layout) {
        super(context, R.string.no_data, data);
        mContext = context;
        this.mListData = data;
        selectedDrawble = context.getResources().getDrawable(selectedDraw);
        normalDrawbleId = normalDraw;
        this.layout = layout;

        init();
    }

    public TypeAdapter(Context context, List<ConditionType> data, int selectedDraw, int normalDraw, int selectTextColor, int unSelectTextColor) {
        super(context, R.string.no_data, data);
        mContext = context;
        this.mListData = data;
        selectedDrawble = context.getResources().getDrawable(selectedDraw);
        normalDrawbleId = normalDraw;
        selTextColor = selectTextColor;
        unSelTextColor = unSelectTextColor;

        init();
    }

    public TypeAdapter(Context context, List<ConditionType> data, int selectedDraw, int normalDraw, int selectTextColor, int unSelectTextColor, int layout) {
        super(context, R.string.no_data, data);
        mContext = context;
        this.mListData = data;
        selectedDrawble = context.getResources().getDrawable(selectedDraw);
        normalDrawbleId = normalDraw;
        selTextColor = selectTextColor;
        unSelTextColor = unSelectTextColor;
        this.layout = layout;

        init();
    }

    public TypeAdapter(Context context, ConditionType[] data, int selectedDraw, int normalDraw) {
        super(context, R.string.no_data, data);
        mContext = context;
        this.mArrayData = data;
        selectedDrawble = context.getResources().getDrawable(selectedDraw);
        normalDrawbleId = normalDraw;

        init();
    }

    /**
     * Builds the one click listener that every row reuses; it relies on getView storing the row
     * position as the view tag.
     */
    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = (int) v.getTag();
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
    }

    /**
     * Expects a non-negative position and acts only when it is below the data size; out-of-range
     * values leave the selection unchanged. The list is checked before the array.
     */
    public void setSelectedPosition(int pos) {
        if (mListData != null && pos < mListData.size()) {
            selectedPos = pos;
            selectedText = mListData.get(pos).getName();
            this.notifyDataSetChanged();
        } else if (mArrayData != null && pos < mArrayData.length) {
            selectedPos = pos;
            selectedText = mArrayData[pos].getName();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Stores the position even when it is out of range, and updates selectedText only when it is
     * in range, without redrawing; the caller must call notifyDataSetChanged for the change to
     * show.
     */
    public void setSelectedPositionNoNotify(int pos) {
        selectedPos = pos;
        if (mListData != null && pos < mListData.size()) {
            selectedText = mListData.get(pos).getName();
        } else if (mArrayData != null && pos < mArrayData.length) {
            selectedText = mArrayData[pos].getName();
        }
    }

    public void setTextSize(float size) {

    }

    /**
     * Checks the stored position against the current data size, so an index left too large after
     * the data shrank yields -1; for example, selectedPos 5 with 3 items returns -1.
     */
    public int getSelectedPosition() {

        if (mArrayData != null && selectedPos < mArrayData.length) {
            return selectedPos;
        }

        if (mListData != null && selectedPos < mListData.size()) {
            return selectedPos;
        }

        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView view;
        // Recycled rows are reused as they are, so every property set below must be set again for
        // each position.
        if (convertView == null) {
            if (layout == -1) {
                view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent, false);
            } else {
                view = (TextView) LayoutInflater.from(mContext).inflate(layout, parent, false);
            }
        } else {
            view = (TextView) convertView;
        }

        view.setTag(position);
        // Re-enabled here because a recycled row may have been disabled for an unavailable item.
        view.setEnabled(true);
        String text = "";
        if (mListData != null) {
            if (position < mListData.size()) {
                text = mListData.get(position).getName();
            }
        } else if (mArrayData != null && position < mArrayData.length) {
            text = mArrayData[position].getName();
        }
        // Any name containing 不限 is shown as just 不限, but the match against selectedText below
        // still uses the full name.
        if (text.contains("不限")) {
            view.setText("不限");
        } else if (text.contains("暂未开通")) {
            view.setText(text);
            view.setEnabled(false);
        } else {
            view.setText(text);
        }


        // The selected style takes precedence over the unavailable style; an unavailable row only
        // gets a pale grey text color.
        if (selectedText != null && selectedText.equals(text)) {
            view.setBackgroundDrawable(selectedDrawble);
            if (selTextColor != 0) {
                view.setTextColor(mContext.getResources().getColor(selTextColor));
            }
        } else if (text.contains("暂未开通")) {
            view.setTextColor(Color.parseColor("#E6E6E6"));
        } else {
            view.setBackgroundResource(normalDrawbleId);
            if (unSelTextColor != 0) {
                view.setTextColor(mContext.getResources().getColor(unSelTextColor));
            }
        }

        view.setOnClickListener(onClickListener);
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
