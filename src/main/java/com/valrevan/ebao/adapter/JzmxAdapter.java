/*
 * ListView adapter for ChargeItemStat entries, recycling rows through a ViewHolder kept in the
 * view tag. Each row shows the item name, item type and amount, with "元" appended to the amount.
 * The backing list can be read or replaced through getBeans and setBeans.
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.treatment.ChargeItemStat;
import com.valrevan.kf.R;

import java.util.List;

public class JzmxAdapter extends BaseAdapter {
    private Context context;
    private List<ChargeItemStat> beans;

    public JzmxAdapter(Context context, List<ChargeItemStat> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    public List<ChargeItemStat> getBeans() {
        return beans;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged afterwards, or the list
     * keeps showing stale rows and counts.
     */
    public void setBeans(List<ChargeItemStat> beans) {
        this.beans = beans;
    }

    @Override
    public ChargeItemStat getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the item root's layout parameters are not resolved
            // against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jzmx, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_jzmx_name);
            holder.type = (TextView) convertView.findViewById(R.id.item_jzmx_type);
            holder.price = (TextView) convertView.findViewById(R.id.item_jzmx_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChargeItemStat bean = beans.get(i);

        holder.name.setText(bean.getItemName());
        holder.type.setText(bean.getItemType());
        // For example, an amount of "12.50" displays as "12.50元".
        holder.price.setText(bean.getAmount() + "元");
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView price;
        TextView type;
    }
}
