/*
 * A single-choice list of ConditionType entries that gets its rows from a shared types list.
 * setData replaces that list, puts back the last chosen index, and caps the view's height at half
 * the display when the rows would be taller. A row click in TypeAdapter stores the position, and
 * when a listener is set it updates showText and reports the entry's value and name. Callers can
 * move the highlight by position or by entry through updateShow. show and hide do nothing.
 */
package com.valrevan.ebao.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valrevan.ebao.model.ConditionType;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class FirstConditionView extends LinearLayout implements ViewBaseAction {
    private ListView mListView;
    private TypeAdapter adapter;
    private List<ConditionType> types = new ArrayList<ConditionType>();
    /**
     * This is the last clicked or applied index, and setData applies it again to new data. It
     * starts at 0.
     */
    private int selectPos;
    private Context mContext;
    /**
     * A value of 0 means no cap. Any other value is the exact pixel height that onMeasure forces.
     */
    private int MaxHeight;
    /**
     * Holds the name of the current choice. It starts as the placeholder label and is replaced by
     * clicks and by updateShow.
     */
    private String showText = "类别";// 记录显示的文字

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getShowText() {
        return showText;
    }

    public FirstConditionView(Context context) {
        super(context);
        init(context);
    }

    public FirstConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When MaxHeight is nonzero, the height spec becomes EXACTLY that value, whatever the
        // parent offers. When it is 0, the parent's spec passes through unchanged.
        int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(MaxHeight,
                MeasureSpec.EXACTLY);
        if (MaxHeight != 0)
            heightMeasureSpec = heightMeasureSpec_custom;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance, this, true);
        mListView = (ListView) findViewById(R.id.listView);
        adapter = new TypeAdapter(context, types,
                R.color.transparentcolor,
                R.color.transparentcolor, R.color.type_selected, R.color.black);

        // init runs from the constructors, while types is still empty, so at that point this loop
        // matches nothing.
        if (showText != null) {// 有初始值
            for (int i = 0; i < types.size(); i++) {
                String cate = types.get(i).getName();
                if (cate.equals(showText)) {
                    adapter.setSelectedPositionNoNotify(i);
                    showText = cate;
                    break;
                }
            }
        }
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // selectPos is updated even when no listener is set, but showText changes only
                // when a listener exists.
                selectPos = position;
                if (mOnSelectListener != null) {
                    showText = types.get(position).getName();
                    mOnSelectListener.getValue(types.get(position).getValue(), showText);
                }
            }
        });
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    /**
     * The adapter highlight moves first. When types is not empty, position must be a valid index,
     * because get throws otherwise.
     */
    public void updateShow(int position) {
        if (adapter != null) {
            adapter.setSelectedPosition(position);
        }
        if (types != null && types.size() > 0)
            showText = types.get(position).getName();
    }

    public void updateShow(ConditionType ctype) {
        if (types != null && types.size() > 0 && ctype != null) {
            // indexOf depends on ConditionType's equals. An entry that isn't found leaves the
            // selection and text unchanged.
            int position = types.indexOf(ctype);
            if (position < 0) return;
            selectPos = position;
            showText = ctype.getName();
            if (adapter != null) {
                adapter.setSelectedPosition(position);
            }
        }
    }

    /**
     * A null or empty list is ignored and the previous entries stay. When a list is given, the old
     * selectPos index is applied to the new entries as it is, even though they may differ.
     */
    public void setData(List<ConditionType> list) {
        if (list != null && list.size() > 0) {
            types.clear();
            types.addAll(list);
            adapter.setSelectedPosition(selectPos);
            MearsureHeight(mContext, mListView);
        }
    }


    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void getValue(String key, String showText);
    }

    /**
     * Example: a display height of 1600 px gives a MaxHeight of 800. Rows that add up to 600 px
     * set MaxHeight back to 0, so the list wraps. Rows that add up to 1000 px keep the 800 px cap.
     * A total of 0 (no adapter) also keeps the cap. Any exception, such as a context that isn't an
     * Activity, is swallowed and leaves MaxHeight as it was.
     */
    private void MearsureHeight(Context context, ListView listView) {
        int height = 0;
        try {
            height = MearsureListViewHeight(listView);
            if (context == null)
                return;

            Activity activity = (Activity) context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            MaxHeight = (int) (display.getHeight() * 0.5);
            if (height != 0
                    && height < MaxHeight) {
                MaxHeight = 0;
            }
            requestLayout();
            postInvalidate();
        } catch (Exception ex) {

        }
    }

    /**
     * Inflates a new view for every row and measures it with an UNSPECIFIED spec of size 0. The
     * total is the sum of the rows' natural heights and does not include dividers.
     */
    private int MearsureListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        return totalHeight;
    }
}
