/*
 * Runs an endlessly looping image carousel over a fixed list of ImageViews. Each ImageView's tag,
 * when set, is the address passed to ImageLoader to load its picture. The pager sees
 * Integer.MAX_VALUE positions, and each position maps back onto the list by modulo. Because one
 * ImageView serves many positions, adding a view first detaches it from its old parent, and
 * destroying a position keeps any view still needed nearby.
 */
package com.valrevan.ebao.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 头部轮播图适配器
 */
public class ScrollImgHeaderAdapter extends PagerAdapter {
	
	private ArrayList<ImageView> mData;
	private ImageLoader mImageLoader;
	
	/**
	 * Must be called before the pager asks for pages, because it also obtains the ImageLoader that
	 * instantiateItem uses.
	 */
	public void setData(ArrayList<ImageView> mData) {
		this.mData = mData;
		mImageLoader = ImageLoader.getInstance();
	}
	
	@Override
	public int getCount() {
		// The count is Integer.MAX_VALUE so the pager seems endless, or 0 when there are no
		// images. Every position wraps onto mData by modulo.
		return (mData == null || mData.isEmpty()) ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		ImageView imgHeader = null ;
		
		try{
			// With 3 images, position 7 gives 7 % 3 = 1, so the second ImageView is reused.
			imgHeader = mData.get(position % mData.size());
			if(imgHeader.getTag()!=null){
				mImageLoader.displayImage(imgHeader.getTag().toString(), imgHeader);
			}
			if (imgHeader.getParent() != null) {
				((ViewGroup) imgHeader.getParent()).removeView(imgHeader);
			}
			((ViewPager) container).addView(imgHeader, 0);
		}catch(Exception e){
		}
		
		return imgHeader;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager pager = (ViewPager) container;
		// Example with 3 images, current item 4 and limit 1: the window is 3..5. Destroying
		// position 1 gives index 1, and i = 4 also maps to 1, so the shared view stays attached.
		int index = position % mData.size();
		int current = pager.getCurrentItem();
		int limit = pager.getOffscreenPageLimit();
		for (int i = current - limit; i <= current + limit; i++) {
			if (i >= 0 && i != position && i % mData.size() == index) {
				return;
			}
		}
		pager.removeView(mData.get(index));
	}
}
