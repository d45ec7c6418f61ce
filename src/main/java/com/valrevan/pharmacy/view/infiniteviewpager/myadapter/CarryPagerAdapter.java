/*
 * Turns banner entries into full-size image pages and, on tap, starts a screen chosen by the
 * entry's jumpType, passing the store id given with the latest data. Each page's ImageView is also
 * its key object, added to and removed from the container by this adapter.
 */
package com.valrevan.pharmacy.view.infiniteviewpager.myadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrevan.ebao.web.EbaoWebViewActivity;
import com.valrevan.pharmacy.entity.index.IndexInfoEntity;
import com.valrevan.pharmacy.sdk.activity.DrugInfoActivity;
import com.valrevan.pharmacy.sdk.activity.SortDetailActivity;
import com.valrevan.pharmacy.sdk.image.ImageDisOpt;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the store front banner, one picture each. A tap opens the entry by its jumpType like
 * the store front's grids, in the store given with the data.
 */
public class CarryPagerAdapter extends PagerAdapter {

    private final Context mContext;

    private final List<IndexInfoEntity.DataBean.RollImageConfigBean> mList = new ArrayList<IndexInfoEntity.DataBean.RollImageConfigBean>();

    /**
     * Set only together with the list, so taps use the store that came with the data on show.
     */
    private String mStoreId;

    public CarryPagerAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<IndexInfoEntity.DataBean.RollImageConfigBean> list, String storeId) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mStoreId = storeId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every page makes the pager destroy and re-create all pages on
        // notifyDataSetChanged, so new pictures replace the old ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener captures this page's own entry rather than looking a
        // position up later.
        final IndexInfoEntity.DataBean.RollImageConfigBean bean = mList.get(position);
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(bean.getImagePath(), image, ImageDisOpt.getDefaultImgDisOpt());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(bean);
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void open(IndexInfoEntity.DataBean.RollImageConfigBean bean) {
        String jumpType = bean.getJumpType();
        Intent intent = null;
        // Types 1 and 4 both open SortDetailActivity marked as coming from the banner; 2 loads
        // jumpTypeVal as a web address; 3 opens DrugInfoActivity with jumpTypeVal as the drug id.
        // Any other or null type leaves intent null, so the tap does nothing.
        if ("1".equals(jumpType) || "4".equals(jumpType)) {
            intent = new Intent(mContext, SortDetailActivity.class);
            intent.putExtra("from", SortDetailActivity.INDEX_ROLL);
            intent.putExtra("configid", bean.getConfigId());
            intent.putExtra("name", bean.getName());
            intent.putExtra("drug_store_id", mStoreId);
        } else if ("2".equals(jumpType)) {
            intent = new Intent(mContext, EbaoWebViewActivity.class);
            intent.putExtra(EbaoWebViewActivity.ExtraWebViewURL, bean.getJumpTypeVal());
        } else if ("3".equals(jumpType)) {
            intent = new Intent(mContext, DrugInfoActivity.class);
            intent.putExtra("drugid", bean.getJumpTypeVal());
            intent.putExtra("drug_store_id", mStoreId);
        }
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }
}
