/*
 * ViewPager adapter whose pages are ImageView instances supplied by the caller, each carrying in
 * its tag the URL to load. Pages start loading when they are instantiated and are removed from the
 * container when destroyed. getItemPosition always returns POSITION_NONE, so every
 * notifyDataSetChanged after setData rebuilds all pages.
 */
package com.valrevan.ebao.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyDiaVpAdapter extends PagerAdapter {
    private ArrayList<ImageView> mData;
    private ImageLoader mImageLoader;
    /**
     * Must be called before the pager needs pages, because mImageLoader stays null until this
     * runs.
     */
    public void setData(ArrayList<ImageView> mList) {
        this.mData = mList;
        this.mImageLoader = ImageLoader.getInstance();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // With no list set, the pager shows zero pages.
        return mData == null ? 0 : mData.size();
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page key returned by instantiateItem is the view itself, so an identity comparison
        // is enough.
        return arg0 == arg1;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView mImage=null;
        try {
            mImage = mData.get(position);
            // Clears the previous bitmap first, so an ImageView without a tag shows nothing
            // instead of a stale image.
            mImage.setImageResource(0);
            if(mImage.getTag()!=null){
                mImageLoader.displayImage(mImage.getTag().toString(), mImage);
            }
            container.addView(mImage);
        } catch (Exception e) {
        }
        return mImage;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
        }
    }
    @Override
    public int getItemPosition(Object object) {
        // Treats every existing page as gone, forcing the pager to re-instantiate all pages on
        // each data change.
        return POSITION_NONE;
    }
}
