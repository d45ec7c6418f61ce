/*
 * Builds the human-resources tab of the hall by inflating its layout into itself and filling four
 * non-scrolling grids. Each grid gets its own ShowAdapter built from the context and one group
 * code from ShowConfig (HUMAN_RESOURCE, LOAN_QUERY, EMPLOYMENT_UNEMPLOYMENT, LIFE_EXAM_QUERY). All
 * four grids share one MyShowItemClickListener. Both constructors run the same setup, so the view
 * works whether it is made in code or from XML.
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
import com.jl.view.NoScrollGridView;

//选项卡显示 人力资源
public class HallHrView extends LinearLayout{

    public HallHrView(Context context) {
        super(context);
        init(context);
    }


    /**
     * This constructor is used when the view is declared in an XML layout; init runs only after
     * super(context, attrs) has finished.
     */
    public HallHrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToRoot true adds the layout's children directly into this
        // LinearLayout, which is why the findViewById calls below can find the grids.
        mInflater.inflate(R.layout.view_hall_hr, this, true);
        NoScrollGridView mGridView_hr = (NoScrollGridView) findViewById(R.id.hall_girdview_hr);
        NoScrollGridView mGridView_employment = (NoScrollGridView) findViewById(R.id.employment_unemployment);
        NoScrollGridView mGridView_loan = (NoScrollGridView) findViewById(R.id.loan_query);
        NoScrollGridView mGridView_exam = (NoScrollGridView) findViewById(R.id.exam_query);
        // Each grid gets a separate adapter instance, told apart only by its group code.
        mGridView_hr.setAdapter(new ShowAdapter(context, ShowConfig.HUMAN_RESOURCE));
        mGridView_loan.setAdapter(new ShowAdapter(context, ShowConfig.LOAN_QUERY));
        mGridView_employment.setAdapter(new ShowAdapter(context, ShowConfig.EMPLOYMENT_UNEMPLOYMENT));
        mGridView_exam.setAdapter(new ShowAdapter(context, ShowConfig.LIFE_EXAM_QUERY));
        // One listener object serves all four grids, so any state it keeps is shared between them.
        MyShowItemClickListener listener = new MyShowItemClickListener(context);
        mGridView_hr.setOnItemClickListener(listener);
        mGridView_loan.setOnItemClickListener(listener);
        mGridView_employment.setOnItemClickListener(listener);
        mGridView_exam.setOnItemClickListener(listener);
    }
}
