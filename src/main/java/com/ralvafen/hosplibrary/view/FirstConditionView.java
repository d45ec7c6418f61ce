/*
 * Shows condition types in a single-choice list, keeps the chosen item's name in showText and
 * passes the item's value and name to a listener when it is tapped. Construction inflates the
 * layout and builds a TypeAdapter over the types list. setData later refills that same list and
 * selects the last tapped position again. updateShow and setSelectedItem let a caller move the
 * selection from outside, and only updateShow also changes showText.
 */
package com.ralvafen.hosplibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralvafen.hosplibrary.R;
import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.view.TypeAdapter;
import com.valrevan.ebao.view.ViewBaseAction;

import java.util.ArrayList;
import java.util.List;

public class FirstConditionView extends LinearLayout implements ViewBaseAction {
    private List<ConditionType> types = new ArrayList<>();
    private TypeAdapter adapter;
    // 选择监听
    private OnSelectListener mOnSelectListener;
    /**
     * Label returned by getShowText until a selection or updateShow replaces it.
     */
    private String showText = "类别";


    public FirstConditionView(Context context) {
        super(context);
        init(context);
    }

    public FirstConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    /**
     * Last tapped position. setData selects it again after refilling the items.
     */
    private int selectPos;

    private String mDistance;

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_distance, this, true);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new TypeAdapter(context, types, R.color.transparentcolor, R.color.transparentcolor, R.color.type_selected,
                R.color.color_black_666666);

        if (mDistance != null) {
            for (int i = 0; i < types.size(); i++) {
                String str = types.get(i).getName();
                if (str.equals(mDistance)) {
                    adapter.setSelectedPositionNoNotify(i);
                    showText = str;
                    break;
                }
            }
        }
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                selectPos = position;
                if (mOnSelectListener != null) {
                    // showText changes only when a listener is set, while selectPos above is
                    // updated in every case.
                    showText = types.get(position).getName();
                    mOnSelectListener.getValue(types.get(position)
                                    .getValue(),
                            showText);
                }
            }
        });
    }

    public void updateShow(int pos) {
        if (adapter != null) {
            adapter.setSelectedPosition(pos);
        }
        // On an empty list the adapter selection is still set but showText keeps its old value.
        // When items exist, pos must be a valid index into types.
        if (types != null && types.size() > 0) {
            showText = types.get(pos).getName();
        }
    }

    public void setData(List<ConditionType> typeList) {
        // A null or empty list is ignored and the current items are kept.
        if (typeList != null && typeList.size() > 0) {
            types.clear();
            types.addAll(typeList);
            adapter.setSelectedPosition(selectPos);

        }
    }

    /**
     * Unlike updateShow, this moves only the highlight and leaves showText unchanged.
     */
    public void setSelectedItem(int pos) {
        adapter.setSelectedPosition(pos);
    }


    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    public interface OnSelectListener {
        public void getValue(String code, String showText);
    }
}
