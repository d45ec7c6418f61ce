/*
 * Lists pension account payment records, one EiAccount per row. Each row shows the payment date
 * and three amounts taken as strings from the bean. It uses the usual convertView and ViewHolder
 * recycling so inflation happens only for new rows.
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.EiAccount;
import com.valrevan.kf.R;

import java.util.List;

public class PensionaAcountAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must not be null, since getCount calls size() on it without a check.
     */
    private List<EiAccount> beans;
    public PensionaAcountAdapter(Context context, List<EiAccount> acountInfos){
        this.context = context;
        beans = acountInfos;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pension_acount,null);
            holder = new ViewHolder();

            holder.jfrq = (TextView) convertView.findViewById(R.id.jfrq);
            holder.grjn = (TextView) convertView.findViewById(R.id.grjn);
            holder.dwhb = (TextView) convertView.findViewById(R.id.dwhb);
            holder.spgz = (TextView) convertView.findViewById(R.id.spgz);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Each row shows the pay date, personal amount, organisation amount and social amount of
        // the record at this position, set straight from the bean's strings.
        holder.jfrq.setText(beans.get(position).getPay_date());
        holder.grjn.setText(beans.get(position).getP_amount());
        holder.dwhb.setText(beans.get(position).getOrg_amount());
        holder.spgz.setText(beans.get(position).getSocial_amount());



        return convertView;
    }

    class ViewHolder{
        TextView jfrq,grjn,dwhb,spgz;
    }

}
