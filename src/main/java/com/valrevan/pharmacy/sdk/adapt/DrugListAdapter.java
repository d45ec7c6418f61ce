/*
 * Holds the drugs of a store's list and turns each into a row view. Callers fill it with
 * setAdaptData4 for the first page and addAdaptData4 for every later page, and each call tells the
 * list to redraw. Rows are recycled through a view holder kept in the row's tag, and pictures go
 * through the shared image loader with the module's default options.
 */
package com.valrevan.pharmacy.sdk.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrevan.pharmacy.entity.drug.sort.ShopAll.ShopAllGoodsBean;
import com.valrevan.pharmacy.sdk.R;
import com.valrevan.pharmacy.sdk.image.ImageDisOpt;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a store's drug list: picture, name, spec and price.
 */
public class DrugListAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * Callers' lists are copied in, so adding to or removing from them later does not change the
     * rows until the next set or add call.
     */
    private final List<ShopAllGoodsBean.DataBean> mList = new ArrayList<ShopAllGoodsBean.DataBean>();

    public DrugListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the rows with a first page. listType names the kind of list (4: all drugs of a
     * store), the one kind this adapter shows.
     */
    public void setAdaptData4(List<ShopAllGoodsBean.DataBean> list, int listType) {
        mList.clear();
        // A null page leaves the rows empty here, or unchanged in addAdaptData4, instead of
        // throwing.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page.
     */
    public void addAdaptData4(List<ShopAllGoodsBean.DataBean> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only for a newly made row; a recycled row already carries its
        // holder, so the four lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pharmacy_item_drug_list, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.drug_img);
            holder.name = (TextView) convertView.findViewById(R.id.drug_name);
            holder.spec = (TextView) convertView.findViewById(R.id.drug_spec);
            holder.price = (TextView) convertView.findViewById(R.id.drug_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopAllGoodsBean.DataBean bean = mList.get(position);
        holder.name.setText(bean.getDrugName());
        holder.spec.setText(bean.getSpec());
        // A missing price shows empty text instead of the word null; otherwise the yen sign is put
        // in front, e.g. 12.5 becomes ¥12.5.
        holder.price.setText(bean.getPrice() == null ? "" : "¥" + bean.getPrice());
        // Runs on every bind, recycled or not, so a reused row's old picture is replaced by this
        // drug's.
        ImageLoader.getInstance().displayImage(bean.getImagePath(), holder.img, ImageDisOpt.getDefaultImgDisOpt());
        return convertView;
    }

    private static class ViewHolder {
        ImageView img;
        TextView name;
        TextView spec;
        TextView price;
    }
}
