package com.ralvafen.paysdk.support;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralvafen.paysdk.net.RequestQueue;
import com.ralvafen.paysdk.net.toolbox.ImageLoader;
import com.ralvafen.paysdk.net.toolbox.Volley;

public class ImageHelper {
	private static ImageLoader mImageLoader;

	public static ImageLoader getImageLoader(Context context) {
		// The first caller's context creates the queue, and later contexts are ignored.
		if (mImageLoader == null) {
			RequestQueue mRequestQueue = Volley.newRequestQueue(context);
			mImageLoader = new ImageLoader(mRequestQueue,
					new BitmapCache());
		}
		return mImageLoader;
	}

	public static void setUrl(Context context, String url,
			ImageView imageView, int defaultImageId, int errorImageId) {
		setUrl(context, url, imageView, defaultImageId, errorImageId,
				ImageLoader.getImageListener(imageView, defaultImageId,
						errorImageId));
	}

	public static void setUrl(Context context, String url,
			ImageView imageView, int defaultImageId, int errorImageId,
			ImageLoader.ImageListener imageListener) {
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			String host = uri.getHost(); // 获取域名
			if (TextUtils.isEmpty(host)) { // 判断url是否包括了协议头
				url = "http://" + url;
			}
		} else {
			// A null or empty URL is still passed on to the loader as "".
			url = "";
		}
		getImageLoader(context).get(url, imageListener);
	}
}
