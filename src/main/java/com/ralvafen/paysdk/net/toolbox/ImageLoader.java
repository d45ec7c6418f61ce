/*
 * Each get makes an ImageContainer that is both the handle returned to the caller and the tag of
 * its request, so cancelRequest can find and cancel that one request. The listener always hears
 * once at once, from the cache or with a null bitmap, then once more on the main thread with the
 * fetched bitmap or an error. Decoding runs in the request's parseNetworkResponse on a worker
 * thread, and mCache is written only in deliverResponse.
 */
package com.ralvafen.paysdk.net.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ralvafen.paysdk.net.NetworkResponse;
import com.ralvafen.paysdk.net.Request;
import com.ralvafen.paysdk.net.RequestQueue;
import com.ralvafen.paysdk.net.Response;
import com.ralvafen.paysdk.net.VolleyError;

/**
 * Loads images from URLs into a memory cache: a cached bitmap is handed over at once, otherwise
 * it is fetched through the RequestQueue, decoded and cached.
 */
public class ImageLoader {

	/**
	 * Simple cache adapter interface.
	 */
	public interface ImageCache {
		Bitmap getBitmap(String url);

		void putBitmap(String url, Bitmap bitmap);
	}

	/**
	 * onResponse is called once with isImmediate true (the bitmap, or null while loading) and
	 * again when the network answers.
	 */
	public interface ImageListener extends Response.ErrorListener {
		void onResponse(ImageContainer response, boolean isImmediate);
	}

	private final RequestQueue mRequestQueue;
	private final ImageCache mCache;
	/**
	 * Main-thread handler, used only to post the empty-URL error.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public ImageLoader(RequestQueue queue, ImageCache imageCache) {
		mRequestQueue = queue;
		mCache = imageCache;
	}

	/**
	 * The default listener: shows defaultImageResId while loading, the bitmap when it arrives,
	 * errorImageResId on failure; 0 leaves the view as it is.
	 */
	public static ImageListener getImageListener(final ImageView view,
			final int defaultImageResId, final int errorImageResId) {
		return new ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorImageResId != 0) {
					view.setImageResource(errorImageResId);
				}
			}

			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				// A null bitmap is the immediate answer while loading, so the placeholder shows;
				// the later call sets the real bitmap.
				if (response.getBitmap() != null) {
					view.setImageBitmap(response.getBitmap());
				} else if (defaultImageResId != 0) {
					view.setImageResource(defaultImageResId);
				}
			}
		};
	}

	public ImageContainer get(final String requestUrl, final ImageListener listener) {
		Bitmap cached = mCache.getBitmap(requestUrl);
		if (cached != null) {
			// A cache hit gets no listener and starts no request, so cancelRequest on its
			// container does nothing.
			ImageContainer container = new ImageContainer(cached, requestUrl, null);
			listener.onResponse(container, true);
			return container;
		}
		final ImageContainer container = new ImageContainer(null, requestUrl, listener);
		// The immediate null answer comes before any request is queued, letting the listener show
		// a placeholder first.
		listener.onResponse(container, true);
		if (requestUrl == null || requestUrl.length() == 0) {
			// Nothing to fetch: reported as an error after the immediate answer, as a failed
			// request would be.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					container.deliverError(new VolleyError("empty image url"));
				}
			});
			return container;
		}
		Request<Bitmap> request = new Request<Bitmap>(Request.Method.GET, requestUrl,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						container.deliverError(error);
					}
				}) {
			@Override
			protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
				// A null from decodeByteArray means the bytes could not be decoded, and it becomes
				// an error carrying the response.
				Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
				if (bitmap == null) {
					return Response.error(new VolleyError(response));
				}
				// A null cache entry keeps Volley from storing the reply, so only mCache holds the
				// decoded image.
				return Response.success(bitmap, null);
			}

			@Override
			protected void deliverResponse(Bitmap response) {
				mCache.putBitmap(requestUrl, response);
				container.deliverBitmap(response);
			}
		};
		// The container is the tag, so cancelAll(container) cancels just this request.
		request.setTag(container);
		mRequestQueue.add(request);
		return container;
	}

	/**
	 * Container object for all of the data surrounding an image request.
	 */
	public class ImageContainer {
		private Bitmap mBitmap;
		private final String mRequestUrl;
		private ImageListener mListener;

		ImageContainer(Bitmap bitmap, String requestUrl, ImageListener listener) {
			mBitmap = bitmap;
			mRequestUrl = requestUrl;
			mListener = listener;
		}

		/**
		 * Releases interest in the in-flight request: the listener is no longer called.
		 */
		public void cancelRequest() {
			// Only the first call cancels; after it the listener is null and later deliveries are
			// dropped.
			if (mListener != null) {
				mListener = null;
				mRequestQueue.cancelAll(this);
			}
		}

		public Bitmap getBitmap() {
			return mBitmap;
		}

		public String getRequestUrl() {
			return mRequestUrl;
		}

		void deliverBitmap(Bitmap bitmap) {
			// The bitmap is stored even after cancelRequest, so getBitmap still returns it.
			mBitmap = bitmap;
			if (mListener != null) {
				mListener.onResponse(this, false);
			}
		}

		void deliverError(VolleyError error) {
			if (mListener != null) {
				mListener.onErrorResponse(error);
			}
		}
	}
}
