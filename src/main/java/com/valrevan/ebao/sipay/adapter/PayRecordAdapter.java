/*
 * Binds PayRecordInfo entries to adapter_pay_record rows. Each row shows the status name, amount,
 * creation time, month count, month list and serial, and the status text is coloured by the bill
 * state code. PayRecordListActivity passes the full list to setData and reads entries back through
 * getItem to open the detail screen.
 */
package com.valrevan.ebao.sipay.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.pay.PayRecordInfo;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class PayRecordAdapter extends BaseAdapter {
    /**
     * Owned by the adapter; setData copies into it, so the caller's list is not kept.
     */
    private List<PayRecordInfo> mPenLists;
    private LayoutInflater mInflater;
    private int mGreenColor;
    private int mOrangeColor;
    private int mGreyColor;

    public PayRecordAdapter(Context context) {
        mPenLists = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        Resources mRes = context.getResources();
        mGreenColor = mRes.getColor(R.color.pay_green_color);
        mOrangeColor = mRes.getColor(R.color.pay_orange_color);
        mGreyColor = mRes.getColor(R.color.pay_gray_color);
    }

    /**
     * Replaces all rows and redraws; a null list throws NullPointerException from addAll.
     */
    public void setData(List<PayRecordInfo> mPayLis) {
        mPenLists.clear();
        mPenLists.addAll(mPayLis);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPenLists.size();
    }

    @Override
    public PayRecordInfo getItem(int position) {
        return mPenLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_pay_record, null);
            mHolder.mHavePay = (TextView) convertView.findViewById(R.id.is_have_pay);
            mHolder.shouldPayMoney = (TextView) convertView.findViewById(R.id.should_paymoney_num);
            mHolder.mCreateTime = (TextView) convertView.findViewById(R.id.create_time);
            mHolder.mPayMonthCount = (TextView) convertView.findViewById(R.id.pay_months_count);
            mHolder.mPayMonthDetail = (TextView) convertView.findViewById(R.id.pay_months_list_detail);
            mHolder.mWaterNum = (TextView) convertView.findViewById(R.id.serial_water_num);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        PayRecordInfo mInfos = mPenLists.get(position);
        mHolder.mHavePay.setText(mInfos.getGeneralstatusname());
        mHolder.shouldPayMoney.setText(mInfos.getCollamt());
        mHolder.mCreateTime.setText(mInfos.getCrttime());
        mHolder.mPayMonthCount.setText(mInfos.getCollmonthcnt());
        mHolder.mPayMonthDetail.setText(mInfos.getCollmonth());
        mHolder.mWaterNum.setText(mInfos.getSerial());
        // A switch on a String throws NullPointerException if the state is null. "20" and "29"
        // match WAIT_GOTO_PAY and PAY_IS_FAILED; "21", "39", "42" and "48" match SiPayConst codes;
        // no SiPayConst constant has the value 28.
        switch (mInfos.getCollbillstatid()){
            case "20":
            case "29":
                mHolder.mHavePay.setTextColor(mGreenColor);
                break;
            case "21":
            case "28":
            case "39":
            case "42":
            case "48":
                mHolder.mHavePay.setTextColor(mOrangeColor);
                break;
            // Every other code, including 22 (HAVE_PAY) and 31 (HAVE_INTO_ACCOUNT), is shown in
            // grey.
            default:
                mHolder.mHavePay.setTextColor(mGreyColor);
                break;
        }

        return convertView;
    }

    class ViewHolder {
        TextView mHavePay;
        TextView shouldPayMoney;
        TextView mCreateTime;
        TextView mPayMonthCount;
        TextView mPayMonthDetail;
        TextView mWaterNum;

    }
}
