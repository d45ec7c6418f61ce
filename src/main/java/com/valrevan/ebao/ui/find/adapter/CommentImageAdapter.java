/*
 * Feeds a list of image ids to an AdapterView. Each id is shown as a square, center-cropped
 * thumbnail that Universal Image Loader loads from its thumbnail address.
 */
package com.valrevan.ebao.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valrevan.ebao.ui.support.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the images attached to one hospital comment, by image id.
 */
public class CommentImageAdapter extends BaseAdapter {

    /**
     * The adapter's own list; setImages copies into it instead of keeping the caller's list.
     */
    private List<String> images = new ArrayList<String>();
    private Context mContext;

    public CommentImageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setImages(List<String> images) {
        this.images.clear();
        // A null list just empties the grid.
        if (images != null) {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the image id, not a loaded picture.
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(mContext);
            // Turns 72 density-independent pixels into pixels: a density of 2 gives 144.
            int size = (int) (72 * mContext.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }
        // Runs for reused views too, so a recycled view is loaded with this position's image
        // instead of keeping the old one.
        ImageLoader.getInstance().displayImage(ImageDisplayOptions.getThumbUrl(images.get(position)), imageView,
                ImageDisplayOptions.getInstance().selectImageDisplayOptions);
        return imageView;
    }
}
