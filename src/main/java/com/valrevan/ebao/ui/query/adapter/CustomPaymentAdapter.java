/*
 * Binds a list of SiPay records to list rows, one row per record, each showing a year-month text
 * and five status icons. Each icon's drawable comes from getPayImage, which maps a code string to
 * an image. getView reads the list passed to setData. If UserDateManager holds a user whose
 * personal type is "2", the last four icons are hidden; otherwise they are shown.
 */
package com.valrevan.ebao.ui.query.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;

import com.valrevan.app.vo.insurance.SiPay;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.kf.R;
import com.jl.util.UIUtils;

import java.util.ArrayList;

public class CustomPaymentAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<SiPay> mData;

    public CustomPaymentAdapter(Context context) {

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list by reference and does not call notifyDataSetChanged, so the caller
     * must notify the adapter after setting or changing the list.
     */
    public void setData(ArrayList<SiPay> list) {
        mData = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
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
    public View getView(int position,  View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_activity_search_payment, null);
            // Views are found by child position, not by id. The root's first child must be a
            // ViewGroup whose children 0 to 5 are the year TextView followed by five ImageViews;
            // reordering that layout makes these casts fail.
            ViewGroup vContent = (ViewGroup) convertView;
            holder.mYear = (TextView) ((ViewGroup) vContent.getChildAt(0))
                    .getChildAt(0);
            holder.mOld = (ImageView) ((ViewGroup) vContent.getChildAt(0))
                    .getChildAt(1);
            holder.mMedical = (ImageView) ((ViewGroup) vContent.getChildAt(0))
                    .getChildAt(2);
            holder.mMisJob = (ImageView) ((ViewGroup) vContent.getChildAt(0))
                    .getChildAt(3);
            holder.mJobHurt = (ImageView) ((ViewGroup) vContent.getChildAt(0))
                    .getChildAt(4);
            holder.mBorn = (ImageView) ((ViewGroup) vContent.getChildAt(0))
                    .getChildAt(5);
            // The holder is stored in the tag so a recycled row skips these lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mYear.setText(mData.get(position).getSipay_yearmonth());
        holder.mOld.setImageResource(getPayImage(mData.get(position).getSipay_ei()));
        holder.mMedical.setImageResource(getPayImage(mData.get(position).getSipay_mi()));
        holder.mMisJob.setImageResource(getPayImage(mData.get(position).getSipay_ui()));
        holder.mJobHurt.setImageResource(getPayImage(mData.get(position).getSipay_ai()));
        holder.mBorn.setImageResource(getPayImage(mData.get(position).getSipay_bi()));

        UserInfo user = UserDateManager.getInstance().getUserInfo();

        // Visibility is set in both branches because a recycled row keeps whatever its previous
        // binding left.
        if(user != null) {
            if(user.getPersonal_type().equals("2")){
                holder.mMedical.setVisibility(View.GONE);
                holder.mMisJob.setVisibility(View.GONE);
                holder.mJobHurt.setVisibility(View.GONE);
                holder.mBorn.setVisibility(View.GONE);
            }else {
                holder.mMedical.setVisibility(View.VISIBLE);
                holder.mMisJob.setVisibility(View.VISIBLE);
                holder.mJobHurt.setVisibility(View.VISIBLE);
                holder.mBorn.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a user, the icons keep their current visibility and a toast is raised for
            // each row that is bound.
            UIUtils.showToast(mContext, "暂未登录！");
        }

        return convertView;
    }

    private static final String HAVE_PAY = "1"; //缴纳
    private static final String WOULD_PAY = "2";//不缴纳
    private static final String NO_JOIN = "3";//未参保

    /**
     * Codes are compared constant-first, so a null code does not throw. "1" gives right, "2" gives
     * wrong, and "3", any other code or null all give line.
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
        ImageView mOld;
        ImageView mMedical;
        ImageView mMisJob;
        ImageView mJobHurt;
        ImageView mBorn;
    }

}
