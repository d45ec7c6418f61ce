/*
 * Builds image addresses by putting an image id into a request path template and passing the
 * result to RequestManager.serverUrl. The display option sets are shared through one instance,
 * created on first use.
 */
package com.valrevan.ebao.ui.support;

import cn.valrevan.base.request.config.KFRequestConfig;

import com.jl.request.RequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Server image addresses and the Universal Image Loader options the screens display them with.
 */
public class ImageDisplayOptions {

	private static ImageDisplayOptions instance;

	/** Lists and detail pages: cached in memory and on disk. */
	public final DisplayImageOptions defaultImageDisplayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	/** Thumbnails of picked or uploaded photos, scaled down to their view. */
	public final DisplayImageOptions selectImageDisplayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

	/**
	 * Synchronized so that two threads asking at once cannot both create the instance.
	 */
	public static synchronized ImageDisplayOptions getInstance() {
		if (instance == null) {
			instance = new ImageDisplayOptions();
		}
		return instance;
	}

	public static String getImageUrl(String imageId) {
		// The id replaces every "{image_id}" in the template, and a null id becomes the text
		// "null".
		return RequestManager.serverUrl(KFRequestConfig.IMAGE.replace("{image_id}", String.valueOf(imageId)));
	}

	public static String getThumbUrl(String imageId) {
		return RequestManager.serverUrl(KFRequestConfig.THUMBIMAGE.replace("{image_id}", String.valueOf(imageId)));
	}
}
