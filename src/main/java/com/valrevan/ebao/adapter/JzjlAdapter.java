/*
 * ListView adapter for VisitRecord entries, recycling rows through a ViewHolder in the view tag.
 * Each row loads a thumbnail through ImageLoader and shows the hospital, amount and treatment-type
 * name. The date line depends on the type: records named "住院" show an admission-to-discharge
 * range, and all others show a single treatment date.
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.app.vo.treatment.VisitRecord;
import com.valrevan.ebao.ui.support.ImageDisplayOptions;
import com.valrevan.kf.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class JzjlAdapter extends BaseAdapter {
    private Context context;
    private List<VisitRecord> beans;

    public JzjlAdapter(Context context, List<VisitRecord> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public VisitRecord getItem(int i) {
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
            // Inflating against the parent with attachToRoot false resolves the item root's layout
            // parameters without adding the view; ListView adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jyjl, viewGroup, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.item_jyjl_img);
            holder.time = (TextView) convertView.findViewById(R.id.item_jyjl_time);
            holder.hosp = (TextView) convertView.findViewById(R.id.item_jyjl_hosp);
            holder.money = (TextView) convertView.findViewById(R.id.item_jyjl_money);
            holder.type = (TextView) convertView.findViewById(R.id.item_jyjl_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VisitRecord bean = beans.get(i);
        // The thumbnail URL is derived from the record's image through
        // ImageDisplayOptions.getThumbUrl, and ImageLoader fills the ImageView asynchronously
        // using the shared default display options.
        ImageLoader.getInstance().displayImage(ImageDisplayOptions.getThumbUrl(bean.getImage()), holder.img,
                ImageDisplayOptions.getInstance().defaultImageDisplayOptions);

        holder.hosp.setText(bean.getHosp());
        holder.money.setText(bean.getAmount());
        // getTreat_type_name must not be null, since equals is called on it. Inpatient rows pass
        // the entry date and discharge date as the two arguments of the be_in_hospital format
        // string.
        if (bean.getTreat_type_name().equals("住院")) {
            holder.time.setText(context.getString(R.string.be_in_hospital, bean.getEntr_date(), bean.getDisch_date()));
        } else {
            // Every non-inpatient type shows only the treatment date.
            holder.time.setText(bean.getTreat_date());
        }
        holder.type.setText(bean.getTreat_type_name());
        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView img;
        TextView hosp;
        TextView money;
        TextView time;
        TextView type;
    }
}
