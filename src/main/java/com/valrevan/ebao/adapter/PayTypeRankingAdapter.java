/*
 * Shows medical expense records, one PayTypeRank per row. Each row carries the treatment date,
 * hospital, amount paid, total cost, treatment type and a remote-treatment marker. All rows share
 * one payment-type label, chosen from the code given to setType. getView switches on that code, so
 * setType has to be called before the list is drawn.
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.statistics.PayTypeRank;
import com.valrevan.kf.R;

import java.util.List;

/**
 * 费用排行
 */
public class PayTypeRankingAdapter extends BaseAdapter {

    private Context context;
    private List<PayTypeRank> beans;
    /**
     * Payment type code shared by every row, set only through setType and read in getView for each
     * row.
     */
    private String payType;

    public void setType(String payType) {
        this.payType = payType;
    }

    public PayTypeRankingAdapter(Context context, List<PayTypeRank> hosps) {
        this(context, hosps, false);
    }

    public PayTypeRankingAdapter(Context context, List<PayTypeRank> hosps, boolean isFav) {
        this.context = context;
        // The list may be null; getCount then reports zero rows.
        beans = hosps;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty so the ListView shows no rows.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public PayTypeRank getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fypm, null);
            holder = new ViewHolder();

            holder.time = (TextView) convertView.findViewById(R.id.item_fypm_time);
            holder.hosp = (TextView) convertView.findViewById(R.id.item_fypm_hosp);
            holder.spend = (TextView) convertView.findViewById(R.id.item_fypm_spend);
            holder.type = (TextView) convertView.findViewById(R.id.item_fypm_type);
            holder.allSpend = (TextView) convertView.findViewById(R.id.item_fypm_allspend);
            holder.isRemote = (TextView) convertView.findViewById(R.id.item_fypm_remote);
            holder.payType = (TextView) convertView.findViewById(R.id.pay_type);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PayTypeRank bean = beans.get(position);
        // Exact string comparison: anything other than "true", including null, hides the remote
        // marker.
        if ("true".equals(bean.getIs_remote())) {
            holder.isRemote.setVisibility(View.VISIBLE);
        } else {
            holder.isRemote.setVisibility(View.GONE);
        }
        // Codes "1" to "4" each map to a fixed label; any other code leaves the label's text
        // untouched.
        switch (payType){
            case "1":
                holder.payType.setText("个人现金");
                break;
            case "2":
                holder.payType.setText("个人账户");
                break;
            case "3":
                holder.payType.setText("统筹基金");
                break;
            case "4":
                holder.payType.setText("补充医疗");
                break;
        }
        holder.time.setText(bean.getTreat_date());
        holder.hosp.setText(bean.getHosp_name());
        holder.spend.setText(bean.getPay_amount());
        holder.allSpend.setText(bean.getTreat_cost());
        holder.type.setText(bean.getTreat_type());

        return convertView;
    }

    class ViewHolder {
        TextView time;//就医时间
        TextView hosp;//定点医院
        TextView spend;//支出费用
        TextView type;//就医类型
        TextView allSpend;//费用总额
        TextView isRemote;//异
        TextView payType;//支付类型

    }
}
