/*
 * Shows a two-level dictionary list in which each parent row holds its own nested, non-scrolling
 * list of children that can be expanded or collapsed. setData builds one DicChildAdapter per
 * parent, at the same index as the parent, and gives each one the listener held at that moment, so
 * setOnCheckChildListener has to be called before setData. getView binds the parent name, attaches
 * the matching child adapter, and shows or hides the nested list from a per-row expanded flag. A
 * click on the arrow flips that flag and redraws the list. Child check events go from the child
 * adapters straight to the listener, with the parent index attached.
 */
package com.valrevan.ebao.hr.findjob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.app.vo.resource.position.ParentPosition;
import com.valrevan.ebao.hr.findjob.obj.SearchJobObj;
import com.valrevan.kf.R;
import com.jl.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 大字典（多级）
 */
public class DicBigSerchAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Expanded flags keyed by parent row index, where a missing key counts as collapsed. setData
     * does not clear them, so a flag stays tied to its index, not to the parent object, across
     * reloads.
     */
    private HashMap<Integer, Boolean> mToggelCheck = new HashMap<>();
    private ArrayList<ParentPosition> mList = new ArrayList<>();
    /**
     * Parallel to mList: the child adapter at index i serves parent i. getView reads both lists by
     * the same position, so they must stay the same length.
     */
    private List<DicChildAdapter> mChildAdapters = new ArrayList<>();
    private OnCheckChildPositonItem mListener;

    public interface OnCheckChildPositonItem {
        /**
         * parentPos is the parent row index and pos is the child's index within that parent, as
         * passed in by DicChildAdapter.
         */
        void checkChildPositionItem(SearchJobObj jobObj,boolean isCheck,int parentPos,int pos);
    }

    public void setOnCheckChildListener(OnCheckChildPositonItem listener) {
        this.mListener = listener;
    }

    public DicBigSerchAdapter(Context mCon) {
        this.mContext = mCon;
        this.mInflater = LayoutInflater.from(mCon);
    }

    /**
     * Copies the rows into the adapter's own list and rebuilds every child adapter. Each child
     * adapter receives its parent index and the current mListener, and a listener set later does
     * not reach these children.
     */
    public void setData(ArrayList<ParentPosition> mDatas) {
        mList.clear();
        mList.addAll(mDatas);
        mChildAdapters.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            DicChildAdapter ad = new DicChildAdapter(mContext, mDatas.get(i).getChildPositions(), i);
            ad.setOnCheckChildListener(mListener);
            mChildAdapters.add(ad);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        View mRootView = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            mRootView = mInflater.inflate(R.layout.item_dict_adapter, null);
            mHolder.mParentName = (TextView) mRootView.findViewById(R.id.parent_name);
            mHolder.mNoSLView = (NoScrollListView) mRootView.findViewById(R.id.child_list_up);
            mHolder.mArrowUp = (ImageView) mRootView.findViewById(R.id.action_arrow_down);
            mRootView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            mRootView = convertView;
        }

        // The listener is set again on every bind, so the position it captures matches the row now
        // shown, even when the view is recycled from another row.
        mHolder.mArrowUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both null checks are needed because unboxing an absent key would throw. Example:
                // the first click on row 2 finds no entry and stores true.
                if (mToggelCheck.get(position) != null && mToggelCheck.get(position)) {
                    mToggelCheck.put(position, false);
                } else {
                    mToggelCheck.put(position, true);
                }
                // The click changes no view itself. Redrawing makes getView run again, which
                // applies the new visibility and arrow image from mToggelCheck.
                notifyDataSetChanged();
            }
        });

        mHolder.mParentName.setText(mList.get(position).getName());
        // The child adapter is set on every bind, because a recycled row may have shown another
        // parent's children.
        mHolder.mNoSLView.setAdapter(mChildAdapters.get(position));
        if (mToggelCheck.get(position) != null && mToggelCheck.get(position)) {
            mHolder.mNoSLView.setVisibility(View.VISIBLE);
            mHolder.mArrowUp.setImageResource(R.drawable.arrow_up);
        } else {
            mHolder.mNoSLView.setVisibility(View.GONE);
            mHolder.mArrowUp.setImageResource(R.drawable.arrow_down);
        }
        return mRootView;
    }

    /**
     * Switches the given view between GONE and VISIBLE on each click. It keeps its own toggle
     * flag, starting from the collapsed state, rather than using mToggelCheck.
     */
    class MyOnClickListener implements View.OnClickListener {
        private View mView;
        private boolean toggle = false;

        public MyOnClickListener(View mCon) {
            this.mView = mCon;
        }

        @Override
        public void onClick(View v) {
            ImageView mImage = (ImageView) v;
            if (toggle) {
                mView.setVisibility(View.GONE);
                toggle = false;
            } else {
                mView.setVisibility(View.VISIBLE);
                toggle = true;
            }

        }
    }

    /**
     * Caches the row's views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView mParentName;
        ImageView mArrowUp;
        NoScrollListView mNoSLView;
    }
}
