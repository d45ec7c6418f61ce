/*
 * Binds an ImageView to one image load at a time. setImageUrl cancels the previous container's
 * request unless the URL is unchanged, then asks the ImageLoader for the new URL and paints
 * whatever its listener receives. The default and error resource ids, set beforehand, decide what
 * is shown when a reply has no bitmap and when the load fails; 0 means none.
 */
package com.ralvafen.paysdk.net.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralvafen.paysdk.net.VolleyError;

/**
 * An ImageView that loads its image from a URL through an ImageLoader.
 */
public class NetworkImageView extends ImageView {
	/**
	 * 0 means no default image, so setDefaultImageOrNull clears the view instead.
	 */
	private int mDefaultImageId;
	private int mErrorImageId;
	/**
	 * The load in flight or last finished; its request URL lets a repeated call with the same URL
	 * do nothing.
	 */
	private ImageLoader.ImageContainer mImageContainer;

	public NetworkImageView(Context context) {
		this(context, null);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Starts loading url, dropping any load of an earlier URL; an empty URL shows the default
	 * image.
	 */
	public void setImageUrl(String url, ImageLoader imageLoader) {
		if (mImageContainer != null) {
			// The same URL again keeps the running or finished load, so binding the view again
			// does not restart it.
			if (mImageContainer.getRequestUrl() != null && mImageContainer.getRequestUrl().equals(url)) {
				return;
			}
			// The old load is cancelled and dropped before anything else is shown.
			mImageContainer.cancelRequest();
			mImageContainer = null;
		}
		// For a null or empty URL nothing is loaded and the container stays null, so a later call
		// with any URL starts fresh.
		if (TextUtils.isEmpty(url)) {
			setDefaultImageOrNull();
			return;
		}
		mImageContainer = imageLoader.get(url, new ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// With no error image set, the view keeps showing what it already had.
				if (mErrorImageId != 0) {
					setImageResource(mErrorImageId);
				}
			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// A reply without a bitmap shows the default image, or nothing, instead.
				if (response.getBitmap() != null) {
					setImageBitmap(response.getBitmap());
				} else {
					setDefaultImageOrNull();
				}
			}
		});
	}

	public void setDefaultImageResId(int defaultImage) {
		mDefaultImageId = defaultImage;
	}

	public void setErrorImageResId(int errorImage) {
		mErrorImageId = errorImage;
	}

	private void setDefaultImageOrNull() {
		if (mDefaultImageId != 0) {
			setImageResource(mDefaultImageId);
		} else {
			setImageBitmap(null);
		}
	}
}
