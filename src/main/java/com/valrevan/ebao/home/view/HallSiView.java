/*
 * Builds the social-insurance tab of the hall. It inflates its layout into itself and gives four
 * non-scrolling grids a ShowAdapter each, for the group codes HALL_TOTAL, HALL_OLD, HALL_MEDICAL
 * and HALL_OTHER. One shared MyShowItemClickListener is attached to all four grids. Both
 * constructors run the same setup, so the view can be created from code or from XML. Measuring
 * defers to LinearLayout and adds one debug log line per pass.
 */
package com.valrevan.ebao.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.valrevan.ebao.home.action.MyShowItemClickListener;
import com.valrevan.ebao.home.adapter.ShowAdapter;
import com.valrevan.ebao.home.adapter.ShowConfig;
import com.valrevan.kf.R;
import com.jl.logger.Logger;
import com.jl.view.NoScrollGridView;

//选项卡显示 四个菜单
public class HallSiView extends LinearLayout{

    public HallSiView(Context context) {
        super(context);
        init(context);
    }


    /**
     * This constructor is used for XML inflation; init runs after super(context, attrs) has set
     * the view up.
     */
    public HallSiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true places the layout's children inside this view, which the findViewById
        // lookups below depend on.
        mInflater.inflate(R.layout.view_hall_si, this, true);
        NoScrollGridView mGridView_total = (NoScrollGridView) findViewById(R.id.hall_gridview_total);
        NoScrollGridView mGridView_old = (NoScrollGridView) findViewById(R.id.hall_gridview_old);
        NoScrollGridView mGridView_medical = (NoScrollGridView) findViewById(R.id.hall_gridview_medical);
        NoScrollGridView mGridView_other = (NoScrollGridView) findViewById(R.id.hall_gridview_other);
        LinearLayout mOtherSiLayout = (LinearLayout) findViewById(R.id.hall_si_other_layout);
        // The codes 0x40 to 0x43 are consecutive group codes, and each grid gets a separate
        // adapter built from the same context.
        mGridView_total.setAdapter(new ShowAdapter(context, ShowConfig.HALL_TOTAL));
        mGridView_old.setAdapter(new ShowAdapter(context, ShowConfig.HALL_OLD));
        mGridView_medical.setAdapter(new ShowAdapter(context, ShowConfig.HALL_MEDICAL));
        mGridView_other.setAdapter(new ShowAdapter(context, ShowConfig.HALL_OTHER));
        // A single listener instance handles clicks from all four grids.
        MyShowItemClickListener listener = new MyShowItemClickListener(context);
        mGridView_total.setOnItemClickListener(listener);
        mGridView_old.setOnItemClickListener(listener);
        mGridView_medical.setOnItemClickListener(listener);
        mGridView_other.setOnItemClickListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first because it records the measured size. The log call after it
        // fires on every measure pass, and there can be several per layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.d("==================HallSiView==============");
    }

    public void refreshUi() {

    }
}
