/*
 * A filter panel with a grid of four fixed reimbursement-type options plus reset and complete
 * buttons. Tapping a cell or reset only changes the pending seleteType and redraws the grid; the
 * cell whose name matches is disabled to mark it. Complete writes the pending value into the
 * shared FilterCondition as cond6 and calls the listener with hasChanged set to false. show picks
 * again the option whose value matches cond6. The height is forced to half the display, so the
 * context has to be an Activity.
 */
package com.valrevan.ebao.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.model.FilterCondition;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 报销类型筛选
 */
public class JzmxFilterView extends LinearLayout implements ViewBaseAction {
    private List<ConditionType> types = new ArrayList<ConditionType>();
    private OnCompleteListener completeListener;
    /**
     * It starts with the name "不限" and no value. Because getView compares by name, the first cell
     * begins disabled.
     */
    private ConditionType seleteType = new ConditionType();
    private CateAdapter adapter;
    private Context mContext;
    /**
     * The caller supplies this through setCondition. show reads cond6 from it and the complete
     * button writes cond6 to it.
     */
    protected FilterCondition condition;

    public JzmxFilterView(Context context) {
        super(context);
        seleteType.setName("不限");
        init(context);
    }

    public JzmxFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        seleteType.setName("不限");
        init(context);
    }

    /**
     * The first option sets only a name. show skips entries with an empty value, so restoring from
     * cond6 never selects this option.
     */
    private void initData1() {
        ConditionType type = new ConditionType();
        type.setName("不限");
        types.add(type);

        type = new ConditionType();
        type.setName("自费");
        type.setValue("1");
        types.add(type);

        type = new ConditionType();
        type.setName("全部报销");
        type.setValue("2");
        types.add(type);

        type = new ConditionType();
        type.setName("部分报销");
        type.setValue("3");
        types.add(type);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //父布局高度计算
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        // For example, a display height of 1600 px gives an exact height of 800 px, whatever the
        // parent asks. The cast means mContext has to be an Activity.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (display.getHeight() * 0.5), MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init(Context context) {
        // The options are added before the adapter is built below, so the grid starts with all
        // four.
        initData1();
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.jzmx_filter, this, true);
        TextView resetTv = (TextView) findViewById(R.id.resetTv);
        resetTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reset selects index 0, the unvalued "不限" option. It doesn't touch condition or
                // call the listener.
                setSelection1(0);
            }
        });
        GridView cateGv1 = (GridView) findViewById(R.id.gridView1);
        adapter = new CateAdapter(mContext, types, 1);
        cateGv1.setAdapter(adapter);
        TextView completeTv = (TextView) findViewById(R.id.completeTv);
        completeTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // condition is updated only if setCondition was called beforehand. The listener
                // still fires either way.
                if (condition != null && seleteType != null)
                    condition.setCond6(seleteType.getValue());
                if (completeListener != null)
                    completeListener.onComplete(false, seleteType.getValue());
            }
        });
    }

    @Override
    public void show() {
        if (condition == null || types == null || types.size() <= 0)
            return;
        for (int i = 0; i < types.size(); i++) {
            ConditionType type = types.get(i);
            if (TextUtils.isEmpty(type.getValue()))
                continue;
            // If cond6 is null, equalsIgnoreCase returns false for every entry, and the current
            // selection stays as it is.
            if (type.getValue().equalsIgnoreCase(condition.getCond6())) {
                setSelection1(i);
                break;
            }
        }

    }

    @Override
    public void hide() {

    }

    public OnCompleteListener getCompleteListener() {
        return completeListener;
    }

    public void setCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }


    public interface OnCompleteListener {
        void onComplete(boolean hasChanged, String value);
    }

    class CateAdapter extends ArrayAdapter<ConditionType> implements
            OnClickListener {
        /**
         * The constructor replaces this with the list passed in, which is the outer types list, so
         * both share the same entries.
         */
        List<ConditionType> types = new ArrayList<ConditionType>();

        public CateAdapter(Context context, List<ConditionType> types, int type) {
            super(context, R.string.no_data, types);
            this.types = types;
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            if (convertView == null)
                view = (TextView) LayoutInflater.from(mContext).inflate(
                        R.layout.room_choose_item, parent, false);
            else
                view = (TextView) convertView;
            ConditionType type = types.get(position);
            // The cell whose name matches the pending choice is disabled. That marks it as
            // selected and stops it from being tapped again.
            if (seleteType != null && seleteType.getName().equals(type.getName()))
                view.setEnabled(false);
            else
                view.setEnabled(true);
            view.setText(type.getName());
            view.setOnClickListener(this);
            // The position is kept in the tag so that the adapter-wide onClick can tell which cell
            // was tapped.
            view.setTag(position);
            return view;
        }

        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag();
            JzmxFilterView.this.setSelection1(pos);
        }
    }

    /**
     * Positions at or beyond the list size are ignored. A valid one becomes the pending choice,
     * and the grid redraws so the disabled cell moves.
     */
    private void setSelection1(int pos) {
        if (types != null && types.size() > 0
                && pos < types.size()) {
            seleteType = types.get(pos);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    public FilterCondition getCondition() {
        return condition;
    }

    public void setCondition(FilterCondition condition) {
        this.condition = condition;
    }
}
