/*
 * Hosts MyHospFragment in hosp_container. On a fresh start it adds a new instance; after
 * recreation it looks up the instance the fragment manager restored, so no second copy is added.
 * Both the hardware back key and the base class's back button log the same analytics event.
 */
package com.ralvafen.hosplibrary.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.fragment.MyHospFragment;

/**
 * 模块Activity
 */
public class HomeActivity extends BaseActivity {

	FragmentManager manager;
	Fragment hosp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.hosp_activity_home);
		manager =getSupportFragmentManager();
		if (savedInstanceState == null) {
			FragmentTransaction transaction = manager.beginTransaction();
			hosp = new MyHospFragment();
			transaction.add(R.id.hosp_container,hosp).commit();
		} else {
			hosp = manager.findFragmentById(R.id.hosp_container);
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press logs, not key repeats; the key is then passed on to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            PalmHospApplication.getInstance(this).statisticsEvent(this,"HOSP_WDYY_1_009", "返回");
        }
        return super.onKeyDown(keyCode, event);
    }


	@Override
	public void backButtonPressed() {
		// Logs only; no navigation is done here.
		PalmHospApplication.getInstance(this).statisticsEvent(this,"HOSP_WDYY_1_009", "返回");
	}
}
