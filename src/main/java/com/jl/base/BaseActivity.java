/*
 * Base for the app's activities: each instance is pushed onto ActivityHelper when created and
 * popped when destroyed, and when stopped it cancels RequestManager requests tagged with its class
 * name.
 */
package com.jl.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.jl.application.AndroidApplication;
import com.jl.request.RequestManager;
import com.jl.ui.support.ActivityHelper;

public class BaseActivity extends FragmentActivity {

	public AndroidApplication getAndroidApplication() {
		return (AndroidApplication) getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance().pushActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 取消以本类名为标签的请求
		RequestManager.cancelAll(getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityHelper.getInstance().popActivity(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar home/up button closes this activity rather than navigating to a parent.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
