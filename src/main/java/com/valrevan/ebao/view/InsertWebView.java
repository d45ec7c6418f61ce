/*
 * WebView with JavaScript and DOM storage on that keeps every navigation inside itself, except
 * tel: links, which go to the dialler. The WebViewClient reports each address as it starts
 * loading, and the chrome client reports each title, both to one listener. The chrome client comes
 * from createChromeClient so that a subclass can replace it.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's embedded browser. Pages open inside it; tel: links open the dialler. The listener
 * hears each page title and each address the view moves to.
 */
public class InsertWebView extends WebView {

	/**
	 * Both calls may come before a listener is set; they are only delivered once
	 * setOnTitleChangedListner has been called.
	 */
	public interface onTitleChangedListener {
		void onTitleChanged(String newTitle);

		void getCurrentUrl(String url);
	}

	private onTitleChangedListener titleListener;

	public InsertWebView(Context context) {
		super(context);
		init();
	}

	public InsertWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("tel:")) {
					// The dialler only shows the number; the call is not placed.
					getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
					return true;
				}
				// Loading the address here, instead of returning false, keeps every other link, of
				// any scheme, inside this view.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (titleListener != null && url != null) {
					titleListener.getCurrentUrl(url);
				}
			}
		});
		// This runs from the constructor, so an override of createChromeClient runs before its own
		// class's field initializers.
		setWebChromeClient(createChromeClient());
	}

	/**
	 * The chrome client reports page titles; InsertNewWebView extends it with file choosing.
	 */
	protected WebChromeClient createChromeClient() {
		return new TitleChromeClient();
	}

	protected class TitleChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (titleListener != null) {
				titleListener.onTitleChanged(title);
			}
		}
	}

	public void load(String url) {
		loadUrl(url);
	}

	public void setOnTitleChangedListner(onTitleChangedListener listener) {
		titleListener = listener;
	}
}
