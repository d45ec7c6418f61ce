/*
 * A full-screen popup with a translucent background that lists document labels from a map keyed
 * "2" and "3". The map constructor combines both lists into mDataList and, if the "all" radio
 * button starts checked, shows the combined list with every row checked. A radio change puts a new
 * MyFilterAdapter over either the combined list or one category's list and clears the check flags.
 * A row click leaves only that row checked and reports through OnKnowledgeSelectListener: " " for
 * the combined list, or the row's label id. Tapping the area outside the content closes the popup.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.valrevan.app.vo.document.DocLabelDefList;
import com.valrevan.ebao.ui.knowledge.MyFilterAdapter;
import com.valrevan.kf.R;
import com.jl.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeFilterPop extends PopupWindow implements RadioGroup.OnCheckedChangeListener {

    private Context context;
    private RadioGroup mRgClassify;
    private ListView mListview;
    private MyFilterAdapter mFilterAdapter;

    /**
     * This is the category list currently used for row clicks outside the combined view. It refers
     * to the map's own list rather than a copy.
     */
    private List<DocLabelDefList.DocLabel> mDocLabelList = new ArrayList<DocLabelDefList.DocLabel>();//list2社保法规list3人事政策的集合

    private Map<String, List<DocLabelDefList.DocLabel>> mapList = new HashMap<String, List<DocLabelDefList.DocLabel>>();

    /**
     * Holds the same label objects as the "2" and "3" lists, so a check flag set through one list
     * shows in the others.
     */
    private List<DocLabelDefList.DocLabel> mDataList = new ArrayList<DocLabelDefList.DocLabel>();//全部条目

    private Boolean changeedGroup = false;

    /**
     * Until a radio change, type is " " (or "2,3" when the combined list is shown at start); with " ",
     * item clicks take the per-category branch using the "2" list.
     */
    private String type = " ";

    /**
     * Builds the views only. It ignores mData and doesn't set the context field, so the label
     * lists stay empty.
     */
    public KnowledgeFilterPop(Context context, AttributeSet attr, Map<String, List<DocLabelDefList.DocLabel>> mData) {
        super(context, attr);
        initContext(context);
    }

    public KnowledgeFilterPop(Context context, Map<String, List<DocLabelDefList.DocLabel>> mData) {
        super(context);
        this.context = context;
        // With a null map this returns before initContext, so no content view is set.
        if (mData == null) return;
        initContext(context);

        mapList = mData;
        // Both keys "2" and "3" have to map to lists, because addAll on a missing one throws a
        // NullPointerException.
        mDocLabelList = mapList.get("2");
        List<DocLabelDefList.DocLabel> mDocLabelList3 = mapList.get("3");
        mDataList.addAll(mDocLabelList);
        mDataList.addAll(mDocLabelList3);
        Log.e("mDataList", "++++++++++++++++++" + JsonUtil.objectToJson(mDataList));

        // The combined adapter is attached here only when the layout checks rb_all at the start.
        // Otherwise the list gets an adapter only after a radio change.
        if (mRgClassify.getCheckedRadioButtonId() == R.id.rb_all) {
            type = "2,3";
            mFilterAdapter = new MyFilterAdapter(context, "2,3", mDataList);
            mListview.setAdapter(mFilterAdapter);

            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setIsChecked(true);
                mFilterAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The value passed to the listener: " " after a click in the combined view, otherwise the
     * clicked label's id.
     */
    private String filterType;

    private void initContext(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.knowledge_filter2, null);
        mRgClassify = (RadioGroup) view.findViewById(R.id.rg_classify);
        mRgClassify.setOnCheckedChangeListener(this);

        mListview = (ListView) view.findViewById(R.id.listview);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //type为全部类型
                if (type == "2,3") {
                    //遍历，先全部初始化状态为不被选中
                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).setIsChecked(false);
                    }

                    if (mDataList.get(position).isChecked()) {
                        mDataList.get(position).setIsChecked(false);
                    } else {
                        mDataList.get(position).setIsChecked(true);
                    }

                    mFilterAdapter.notifyDataSetChanged();
                    filterType = " ";

                } else {//type 为 socialInsurance 或 hr
                    for (int i = 0; i < mDocLabelList.size(); i++) {
                        mDocLabelList.get(i).setIsChecked(false);
                    }

                    if (mDocLabelList.get(position).isChecked()) {
                        mDocLabelList.get(position).setIsChecked(false);
                    } else {
                        mDocLabelList.get(position).setIsChecked(true);
                    }
                    mFilterAdapter.notifyDataSetChanged();

                    filterType = mDocLabelList.get(position).getLabelId();
                    Log.e("filterType", "*************************" + filterType);
                }

                // setOnSelectListener has to be called before any row is tapped, because the
                // listener is called on every click.
                onSelectListener.select(filterType);
            }
        });

        // The content sits at the top with a wrapped height. Taps below it reach this root and
        // close the popup.
        RelativeLayout rootView = new RelativeLayout(context);    //层次关系，两个可以被点击的区域 ，背景和一个listview
        rootView.addView(
                view,
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isShowing()) {
                    dismiss();
                }
            }
        });

        // 设置弹出窗体的View
        this.setContentView(rootView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体不获取焦点
        this.setFocusable(false);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupWindowAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // The popup is not focusable and ignores outside touches, so it closes only through the
        // root's click handler or a direct dismiss call.
        this.setOutsideTouchable(false);
        this.update();
    }

    private OnKnowledgeSelectListener onSelectListener;

    public OnKnowledgeSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setOnSelectListener(OnKnowledgeSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnKnowledgeSelectListener {
        void select(String filterType);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (group == mRgClassify) {
            switch (checkedId) {
                case R.id.rb_all:
                    type = "2,3";
                    break;
                case R.id.rb_hr:
                    type = "3";
                    mDocLabelList = mapList.get("3");
                    break;
                case R.id.rb_socialInsurance:
                    type = "2";
                    mDocLabelList = mapList.get("2");
                    break;
            }

            // Each radio change builds a new adapter: the combined list for "2,3", otherwise the
            // category list chosen above.
            if (type == "2,3") {
                mFilterAdapter = new MyFilterAdapter(context, type, mDataList);
            } else {
                mFilterAdapter = new MyFilterAdapter(context, type, mDocLabelList);
            }

            mListview.setAdapter(mFilterAdapter);

            //遍历，先全部初始化状态为不被选中

            if (type == "2,3") {
                // Switching tabs starts with nothing checked. Clearing one category also clears
                // those rows in mDataList, because the label objects are shared.
                for (int i = 0; i < mDataList.size(); i++) {
                    mDataList.get(i).setIsChecked(false);
                    mFilterAdapter.notifyDataSetChanged();
                }
            } else {
                for (int i = 0; i < mDocLabelList.size(); i++) {
                    mDocLabelList.get(i).setIsChecked(false);
                    mFilterAdapter.notifyDataSetChanged();
                }
            }

        }
    }

}
