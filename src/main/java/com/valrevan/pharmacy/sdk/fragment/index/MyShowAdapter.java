/*
 * Backs the store front grids: each setter copies its kind of configured list into one untyped
 * item list and redraws, so a single adapter class serves every grid. At bind time getView tells
 * sale drugs apart from the other entries by their class. Only drugs get a price, and every cell's
 * picture loads with the module's default image options.
 */
package com.valrevan.pharmacy.sdk.fragment.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrevan.pharmacy.entity.index.IndexInfoEntity;
import com.valrevan.pharmacy.sdk.R;
import com.valrevan.pharmacy.sdk.image.ImageDisOpt;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of a store front grid: picture and name of a configured entry, or picture, name and
 * price of a drug on sale. The number callers pass at construction and with the data is the
 * grid's section code (15 categories, 31 specials, 79 recommendations, 47 a sale row); the cells
 * are drawn by the kind of entry, so it only names the grid.
 */
public class MyShowAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * Holds entries of any of the four setter types; getView casts every entry that is not a sale
     * drug to ConfigBean, so only lists of those kinds may be put in.
     */
    private final List<Object> mItems = new ArrayList<Object>();

    public MyShowAdapter(Context context, int section) {
        mContext = context;
    }

    public void setClassesList(List<IndexInfoEntity.DataBean.ClassesConfigBean> list, int section) {
        setItems(list);
    }

    public void setSpecialList(List<IndexInfoEntity.DataBean.SpecailConfigBean> list, int section) {
        setItems(list);
    }

    public void setRecommendList(List<IndexInfoEntity.DataBean.RecommendConfigBean> list, int section) {
        setItems(list);
    }

    public void setSaleList(List<IndexInfoEntity.DataBean.SalesConfigBean.DrugDsBean> list, int section) {
        setItems(list);
    }

    /**
     * Shared by all setters and replaces the whole content, so calling two setters on one adapter
     * keeps only the last list; a null list leaves the grid empty.
     */
    private void setItems(List<?> list) {
        mItems.clear();
        if (list != null) {
            mItems.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is kept, so the three views are looked up again on every bind, recycled or
        // not.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pharmacy_item_show, parent, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.show_img);
        TextView name = (TextView) convertView.findViewById(R.id.show_name);
        TextView price = (TextView) convertView.findViewById(R.id.show_price);
        Object item = mItems.get(position);
        String imagePath;
        if (item instanceof IndexInfoEntity.DataBean.SalesConfigBean.DrugDsBean) {
            IndexInfoEntity.DataBean.SalesConfigBean.DrugDsBean drug = (IndexInfoEntity.DataBean.SalesConfigBean.DrugDsBean) item;
            name.setText(drug.getDrugName());
            price.setText(drug.getPrice() == null ? "" : "¥" + drug.getPrice());
            // Visibility is set in both branches because a recycled cell may last have shown the
            // other kind of entry.
            price.setVisibility(View.VISIBLE);
            imagePath = drug.getImagePath();
        } else {
            IndexInfoEntity.DataBean.ConfigBean config = (IndexInfoEntity.DataBean.ConfigBean) item;
            name.setText(config.getName());
            price.setVisibility(View.GONE);
            imagePath = config.getImagePath();
        }
        ImageLoader.getInstance().displayImage(imagePath, img, ImageDisOpt.getDefaultImgDisOpt());
        return convertView;
    }
}
