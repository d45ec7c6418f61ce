/*
 * Backs one group's list of month check boxes, where row 0 acts as select-all. setData copies the
 * months and counts the selectable ones into sumCount. Clicks update selectCount and report it
 * through OnCheckMonthNumListener.checkMonth; isCanCheckNewUnitMonth can veto a click. Checked
 * months in state "3" are kept in mLastHashSP, keyed by row, and getLastSIpay returns them.
 * Checked state is not stored per row: getView works it out again from the last click (mSelectPos,
 * isSelectPos), so setParentPos should be called before any click.
 */
package com.valrevan.ebao.sipay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrevan.app.vo.pay.SiPayCategoryMonth;
import com.valrevan.ebao.sipay.PayNoteDetailActivity;
import com.valrevan.ebao.sipay.SiPayConst;
import com.valrevan.kf.R;
import com.jl.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class MyChildMonthAdapter extends BaseAdapter {
    /**
     * Number of selectable months, excluding row 0. selectCount equals this when everything is
     * selected.
     */
    private int sumCount;
    private List<SiPayCategoryMonth> mSiPays;
    private LayoutInflater mInflater;
    private OnCheckMonthNumListener mCheckNumListener;
    private HashMap<Integer, CheckMonthObj> mLastHashSP = new HashMap<>();//保存最后一个补交参保月份

    /**
     * Row of the latest click (-1 before any click) and whether that click checked it. getView
     * uses these after notifyDataSetChanged to line up the other rows.
     */
    private int mSelectPos = -1;
    private boolean isSelectPos = false;

    private int selectCount = 0;
    /**
     * Stays -1 until setParentPos is called, and is copied into every CheckMonthObj.
     */
    private int parentPos = -1;
    private Context mContext;
    private int ableTextCol;
    private int unableTextCol;

    public MyChildMonthAdapter(Context mContext) {
        mSiPays = new ArrayList<>();
        ableTextCol = mContext.getResources().getColor(R.color.pay_check_month_able);
        unableTextCol = mContext.getResources().getColor(R.color.pay_check_month_unable);
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnCheckMonthNumListener(OnCheckMonthNumListener mCheckMonthNumListener) {
        this.mCheckNumListener = mCheckMonthNumListener;
    }


    /**
     * Leaves selectCount, mLastHashSP and the last-click state as they were, and does not call
     * notifyDataSetChanged.
     */
    public void setData(List<SiPayCategoryMonth> data) {
        mSiPays.clear();
        countSum(data);
    }

    /**
     * Row 0 gets realPos 0 and is never counted; every other row gets realPos = index and counts
     * unless its state is "2". For states [any,"2","1","3"] the result is sumCount 2. realPos is
     * written onto the caller's objects.
     */
    private int countSum(List<SiPayCategoryMonth> data) {
        int count = 0;
        SiPayCategoryMonth month;
        for (int i = 0; i < data.size(); i++) {
            month = data.get(i);
            if (i == 0) {
                month.realPos = 0;
            } else {
                // A null state throws NullPointerException here.
                if (!month.getSipay_state().equals("2")) {
                    count++;
                }
                month.realPos = i;
            }
            mSiPays.add(month);
        }
        sumCount = count;
        return count;
    }


    public void setParentPos(int pos) {
        this.parentPos = pos;
    }


    @Override
    public int getCount() {
        return mSiPays.size();
    }

    @Override
    public Object getItem(int position) {
        return mSiPays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_pay_list_month, null);
            mHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.check_month);
            mHolder.mIsHavePay = convertView.findViewById(R.id.is_had_pay);
            mHolder.mGoPay = (TextView) convertView.findViewById(R.id.click_go_pay);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final String checkMonth = mSiPays.get(position).getSipay_yearmonth();
        mHolder.mCheckBox.setText(checkMonth);
        mHolder.mGoPay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the listener refuses, the box is unchecked and the method returns before any
                // counter or map changes.
                if (mCheckNumListener != null && !mCheckNumListener.isCanCheckNewUnitMonth(parentPos)) {
                    mHolder.mCheckBox.setChecked(false);
                    return;
                }
                Logger.d(">>>>>>>>>>>>>>." + mHolder.mCheckBox.isChecked());
                mSelectPos = position;
                isSelectPos = mHolder.mCheckBox.isChecked();
                // The select-all row sets the count straight to sumCount or 0; the other rows
                // follow in getView through the mSelectPos == 0 branch.
                if (position == 0) {
                    if (isSelectPos) {
                        selectCount = sumCount;//全选参保月份
                    } else {
                        selectCount = 0;
                    }
                } else {
                    SiPayCategoryMonth selectMonth = mSiPays.get(position);
                    if (isSelectPos) {
                        // A single row changes the count by one: with sumCount 3 and two rows
                        // checked, checkMonth receives 2.
                        selectCount ++;
                        if(selectMonth.getSipay_state().equals("3")){//补交参保月份
                            // index = parentPos + realPos; for example parentPos 2 and realPos 5
                            // give index 7.
                            mLastHashSP.put(position,new CheckMonthObj(parentPos+selectMonth.realPos,parentPos,selectMonth.realPos,selectMonth));
                        }

                    } else {
                        selectCount --;
                        if(selectMonth.getSipay_state().equals("3")){//补交参保月份
                            mLastHashSP.remove(position);
                        }

                    }
                }
                Logger.d(">>>>>>>>>>>>>>.select.size==" + selectCount+"==sumcont=="+sumCount);
                if (mCheckNumListener != null) {
                    mCheckNumListener.checkMonth(selectCount, parentPos);
                }
                // Redraws the list so getView can bring row 0 and the other rows in line with this
                // click.
                notifyDataSetChanged();
            }
        });

        // Paid months (state "2") are greyed and disabled. When sumCount is 0, every other row,
        // including row 0, is disabled as well.
        if (mSiPays.get(position).getSipay_state().equals("2")) {
            mHolder.mIsHavePay.setVisibility(View.VISIBLE);
            mHolder.mCheckBox.setButtonDrawable(R.drawable.zaixian_can_not_choose);
            mHolder.mCheckBox.setEnabled(false);
            mHolder.mCheckBox.setTextColor(unableTextCol);
        } else {
            mHolder.mIsHavePay.setVisibility(View.GONE);
            if (sumCount == 0) {
                mHolder.mCheckBox.setButtonDrawable(R.drawable.zaixian_can_not_choose);
                mHolder.mCheckBox.setEnabled(false);
            } else {
                mHolder.mCheckBox.setButtonDrawable(R.drawable.check_month_bg);
                mHolder.mCheckBox.setEnabled(true);
            }
            mHolder.mCheckBox.setTextColor(ableTextCol);
        }

        // Tapping the paid marker opens that month's bill detail; mContext must be an Activity for
        // the cast.
        mHolder.mIsHavePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mInetntPayDetail = new Intent(mContext, PayNoteDetailActivity.class);
                mInetntPayDetail.putExtra(SiPayConst.FROM_WHICH_ACTIVITY_EXTRA_NAME,SiPayConst.FROM_NEW_ADD_PAY_SELMON_ACTIVITY);
                mInetntPayDetail.putExtra(SiPayConst.COLL_BILL_ID, mSiPays.get(position).getColl_bill_id());
                ((Activity) mContext).startActivityForResult(mInetntPayDetail, SiPayConst.REQUEST_CODE_FOR_PAY_DETAIL);
            }
        });


        // After a select-all click, each row being bound takes row 0's state. The back-pay map is
        // updated here as each row is bound.
        if (mSelectPos == 0) {
            SiPayCategoryMonth selectPos0 = mSiPays.get(position);
            if (isSelectPos) {
                mHolder.mCheckBox.setChecked(true);
                if (position != 0 && selectPos0.getSipay_state().equals("3")) {//补交参保月份
                    mLastHashSP.put(position, new CheckMonthObj(parentPos+selectPos0.realPos,parentPos,selectPos0.realPos,selectPos0));
                }
            } else {
                mHolder.mCheckBox.setChecked(false);
                if (position != 0 && selectPos0.getSipay_state().equals("3")) {//补交参保月份
                    mLastHashSP.remove(position);
                }
            }
        } else if (mSelectPos > 0 && position == 0) {
            if (!isSelectPos) {
                mHolder.mCheckBox.setChecked(false);
            } else {
                if (selectCount == sumCount) {
                    mHolder.mCheckBox.setChecked(true);
                }
            }
        }


        return convertView;
    }

    /**
     * Returns a new list of the non-null map values in HashMap iteration order, not row order.
     * Callers that need row order can sort it with CheckMontComparator.
     */
    public ArrayList<CheckMonthObj> getLastSIpay() {
        ArrayList<CheckMonthObj> list = new ArrayList<>();
        Iterator<Map.Entry<Integer, CheckMonthObj>> iterator = mLastHashSP.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<Integer, CheckMonthObj> next = iterator.next();
            if(null!=next.getValue())
            list.add(next.getValue());
        }
        return list;
    }

    class ViewHolder {
        CheckBox mCheckBox;
        TextView mGoPay;
        View mIsHavePay;
    }
}
