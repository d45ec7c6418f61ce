/*
 * Web view that answers file inputs on pages by opening the system picker for images. It stores
 * the page's callback in a public field. The hosting Activity, which must be the view's context,
 * gets the result with FILE_CHOOSER_REQUEST and must pass it to that callback and then set the
 * field to null.
 */
package com.valrevan.ebao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * InsertWebView for H5 forms that upload files. A file input opens the system chooser from the
 * hosting Activity with request code 34; the Activity hands the result back through uploadFiles
 * (or uploadFile on old WebViews) and clears the field.
 */
public class InsertNewWebView extends InsertWebView {

	public static final int FILE_CHOOSER_REQUEST = 34;

	/**
	 * Public so the Activity can complete and clear them; only one of the two is set, depending on
	 * which chooser method the WebView called.
	 */
	public ValueCallback<Uri> uploadFile;
	public ValueCallback<Uri[]> uploadFiles;
	/**
	 * Address of a photo taken for the form, used when the chooser returns no data.
	 */
	public String mCM;

	public InsertNewWebView(Context context) {
		super(context);
	}

	public InsertNewWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected WebChromeClient createChromeClient() {
		return new TitleChromeClient() {
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				if (uploadFiles != null) {
					// An unanswered earlier request is given null first, which ends it before it
					// is replaced.
					uploadFiles.onReceiveValue(null);
				}
				uploadFiles = filePathCallback;
				openChooser();
				// Returning true commits this view to calling filePathCallback later.
				return true;
			}

			// This method is not in WebChromeClient's API, so it has no @Override; older WebViews
			// call it by this name.
			public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
				uploadFile = callback;
				openChooser();
			}
		};
	}

	private void openChooser() {
		Intent content = new Intent(Intent.ACTION_GET_CONTENT);
		content.addCategory(Intent.CATEGORY_OPENABLE);
		content.setType("image/*");
		// The view's context must be an Activity; otherwise this cast throws ClassCastException.
		Intent chooser = Intent.createChooser(content, "选择文件");
		((Activity) getContext()).startActivityForResult(chooser, FILE_CHOOSER_REQUEST);
	}
}
