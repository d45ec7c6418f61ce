/*
 * Binds SiPay records to list rows with four text columns: the year-month, then the values from
 * getJishu, getGrjfje and getDwjfje. Rows use the same holder-in-tag reuse as the icon-based
 * payment adapter and read the list passed to setData. If UserDateManager holds a user whose
 * personal type is "2", the last two columns are hidden; otherwise they are shown.
 */
package com.valrevan.ebao.ui.query.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;

import com.valrevan.app.vo.insurance.SiPay;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.kf.R;
import com.jl.util.UIUtils;

import java.util.ArrayList;

public class CustomYBPaymentAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<SiPay> mData;

    public CustomYBPaymentAdapter(Context context) {

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores only the reference, so nothing is redrawn until the caller notifies the adapter.
     */
    public void setData(ArrayList<SiPay> list) {
        mData = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {

        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_activity_yb_payment, null);
            // The lookups rely on layout order. The root's first child must be a ViewGroup whose
            // children 0 to 3 are TextViews, in the order mYear, mOld, mMedical, mMisJob.
            ViewGroup vContent = (ViewGroup) convertView;
            holder.mYear = (TextView) ((ViewGroup) vContent.getChildAt(0))

                    .getChildAt(0);
            holder.mOld = (TextView) ((ViewGroup) vContent.getChildAt(0))
                    .getChildAt(1);
            holder.mMedical = (TextView) ((ViewGroup) vContent.getChildAt(0))
                    .getChildAt(2);
            holder.mMisJob = (TextView) ((ViewGroup) vContent.getChildAt(0))
                    .getChildAt(3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mYear.setText(mData.get(position).getSipay_yearmonth());
        // Whatever their names suggest, mOld, mMedical and mMisJob show getJishu, getGrjfje and
        // getDwjfje respectively.
        holder.mOld.setText(mData.get(position).getJishu());
        holder.mMedical.setText(mData.get(position).getGrjfje());
        holder.mMisJob.setText(mData.get(position).getDwjfje());

        UserInfo user = UserDateManager.getInstance().getUserInfo();

        // Both branches set visibility because a reused row keeps the state of its last binding.
        // Only mMedical and mMisJob are toggled; mYear and mOld are not touched here.
        if (user != null) {
            if (user.getPersonal_type().equals("2")) {
                holder.mMedical.setVisibility(View.GONE);
                holder.mMisJob.setVisibility(View.GONE);
            } else {
                holder.mMedical.setVisibility(View.VISIBLE);
                holder.mMisJob.setVisibility(View.VISIBLE);
            }
        } else {
            UIUtils.showToast(mContext, "暂未登录！");
        }

        return convertView;
    }

    private static final String HAVE_PAY = "1"; //缴纳
    private static final String WOULD_PAY = "2";//不缴纳
    private static final String NO_JOIN = "3";//未参保

    /**
     * Maps "1" to right and "2" to wrong. "3", any other code or null map to line, since equals on
     * the constant returns false for null.
     */
    private int getPayImage(String str) {
        if (HAVE_PAY.equals(str)) {
            return R.drawable.right;
        } else if (WOULD_PAY.equals(str)) {
            return R.drawable.wrong;
        } else if (NO_JOIN.equals(str)) {
            return R.drawable.line;
        }
        return R.drawable.line;
    }


    class ViewHolder {
        TextView mYear;
        TextView mOld;
        TextView mMedical;
        TextView mMisJob;
    }

}
