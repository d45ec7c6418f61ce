/*
 * A compound view that inflates a grid of condition buttons through a TypeAdapter and reports each
 * tapped item's value and name to a listener. Both constructors run init, which inflates the
 * layout and builds the adapter over the types list. setData later clears and refills that same
 * list object rather than replacing it. The last tapped position is kept in selectPos and set
 * again as the adapter's selection each time setData loads new items.
 */
package com.ralvafen.hosplibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ralvafen.hosplibrary.R;
import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.view.TypeAdapter;
import com.valrevan.ebao.view.ViewBaseAction;

import java.util.ArrayList;
import java.util.List;

public class ButtonsConditionView extends LinearLayout implements ViewBaseAction {
    private List<ConditionType> types = new ArrayList<ConditionType>();
    TypeAdapter adapter;
    // 选择监听
    private OnSelectListener mOnSelectListener;
    /**
     * Index of the last tapped item. It starts at 0 and is set again on the adapter by each
     * setData call.
     */
    int selectPos;

    public ButtonsConditionView(Context context) {
        super(context);
        init(context);
    }

    public ButtonsConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        selectPos = 0;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.buttons_conditionview_layout, this, true);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        adapter = new TypeAdapter(
                context,
                types,
                R.drawable.custom_button_green_pressed,
                R.color.color_black_666666,
                R.layout.button_type_conditionview);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The position is recorded even when no listener is set, so a later setData still
                // selects it.
                selectPos = position;
                if (mOnSelectListener != null) {
                    // The item's value goes out as codeText and its name as showText.
                    String showText = types.get(position).getName();
                    mOnSelectListener
                            .getValue(types.get(position).getValue(), showText);
                }
            }
        });
    }

    public void setData(List<ConditionType> typeList) {
        // A null or empty list is ignored, which leaves the current items and selection as they
        // were.
        if (typeList != null && typeList.size() > 0) {
            types.clear();
            types.addAll(typeList);
            adapter.setSelectedPosition(selectPos);
        }
    }

    public OnSelectListener getmOnSelectListener() {
        return mOnSelectListener;
    }

    public void setmOnSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    /**
     * The show and hide actions of ViewBaseAction do nothing in this view.
     */
    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    public interface OnSelectListener {
        public void getValue(String codeText, String showText);
    }
}
