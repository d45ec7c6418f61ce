/*
 * ListView adapter for a list of Hosp entries, reusing row views through a ViewHolder stored in
 * each view's tag. Each row loads a thumbnail through ImageLoader and shows the name, district and
 * level. It parses the grade, review count and distance from strings, treating any that fail to
 * parse as 0. Distance is formatted as metres or kilometres, and the pay-line label is hidden for
 * category ids "4" and "6".
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valrevan.app.vo.assistant.Hosp;
import com.valrevan.ebao.ui.support.ImageDisplayOptions;
import com.valrevan.kf.R;
import com.jl.util.DigitalUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HospitalAdapter extends BaseAdapter {
    private Context context;
    private List<Hosp> hosps;

    public HospitalAdapter(Context context, List<Hosp> hosps) {
        this.context = context;
        this.hosps = hosps;
    }

    @Override
    public int getCount() {
        return hosps.size();
    }

    @Override
    public Object getItem(int position) {
        return hosps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up only when ListView offers no recycled view; otherwise
        // the holder cached in the tag is reused.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_find_hospital, null);
            holder = new ViewHolder();
            holder.mImage = (ImageView) convertView
                    .findViewById(R.id.hosipital_icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.level = (TextView) convertView.findViewById(R.id.level);
            holder.review = (TextView) convertView.findViewById(R.id.review);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.gradeRb = (RatingBar) convertView
                    .findViewById(R.id.gradeRb);
            holder.distance = (TextView) convertView
                    .findViewById(R.id.distance);
            holder.payLine = (TextView) convertView
                    .findViewById(R.id.pay_line);

            // The tag is how the else branch finds the holder again when this view is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Hosp info = hosps.get(position);

        // 设置集合中静态数据
        ImageLoader.getInstance().displayImage(
                ImageDisplayOptions.getThumbUrl(info.getImage()),
                holder.mImage,
                ImageDisplayOptions.getInstance().defaultImageDisplayOptions);
        // Null or non-numeric grades throw inside parseFloat and fall back to 0, which shows an
        // empty rating bar.
        float grade = 0;
        try {
            grade = Float.parseFloat(info.getGrade());
        } catch (Exception e) {
            grade = 0;
        }
        holder.gradeRb.setRating(grade);
        // Same fallback as the grade: an unparseable count becomes 0, which hides the review label
        // below.
        int evCount = 0;
        try {
            evCount = Integer.parseInt(info.getEvCnt());
        } catch (Exception e) {
            evCount = 0;
        }

        //评论数小于5条时不显示
        if (evCount < 5) {
            holder.review.setVisibility(View.GONE);
        } else {
            // Visibility is set explicitly in both branches because a recycled row may have had
            // the label hidden.
            holder.review.setVisibility(View.VISIBLE);
            holder.review.setText(context.getString(
                    R.string.comment_count, evCount));
        }
        holder.name.setText(info.getHosp_name());
        holder.address.setText(info.getDistrict());
        String distStr = info.getDistance();
        // The distance is read as metres; an unparseable value becomes 0 and displays as "0m".
        double dist = 0;
        try {
            dist = Double.parseDouble(distStr);
        } catch (Exception e) {
            dist = 0;
        }
        // "850.7" becomes 850.7 and displays as "850m", since the cast truncates. "12000" displays
        // as ">10.0km". "3456" passes 3.456 to DigitalUtil.keepOneDecimal before "km" is appended.
        // Exactly 10000 falls to the last branch.
        if (dist < 1000) {
            holder.distance.setText((int) dist + "m");
        } else if (dist > 10000) {
            holder.distance.setText(">10.0km");
        } else {
            holder.distance.setText(DigitalUtil.keepOneDecimal(dist / 1000)
                    + "km");
        }

        holder.level.setText(info.getLevel());
        // getEnt_cat_id must not be null, since equals is called on it. INVISIBLE keeps the
        // label's space in the layout, while GONE would collapse it.
        if (info.getEnt_cat_id().equals("4") ||
                info.getEnt_cat_id().equals("6")) {
            holder.payLine.setVisibility(View.INVISIBLE);
        } else {
            holder.payLine.setVisibility(View.VISIBLE);
            // For example, a pay line of "800" displays as "（起付线800元）".
            holder.payLine.setText("（起付线" + info.getPay_line() + "元）");
        }
        return convertView;

    }

    /**
     * Caches the row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    class ViewHolder {
        ImageView mImage;
        TextView name;
        TextView level;
        TextView review;
        TextView address;
        RatingBar gradeRb;
        TextView distance;
        TextView payLine;
    }

}
