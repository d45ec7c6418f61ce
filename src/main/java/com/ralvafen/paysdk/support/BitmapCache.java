/*
 * Backs the ImageLoader's cache interface with an LruCache keyed by URL.
 */
package com.ralvafen.paysdk.support;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.ralvafen.paysdk.net.toolbox.ImageLoader.ImageCache;

/**
 * Memory cache of the SDK's loaded images (bank and channel icons), 10 MB by bitmap size.
 */
public class BitmapCache implements ImageCache {

	private final LruCache<String, Bitmap> mCache;

	public BitmapCache() {
		// The limit counts bytes because sizeOf returns each bitmap's byte size; a 100x100
		// ARGB_8888 icon is 400 x 100 = 40,000 bytes. The least recently used bitmaps are dropped
		// once the total passes the limit.
		mCache = new LruCache<String, Bitmap>(10 * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return mCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mCache.put(url, bitmap);
	}
}
