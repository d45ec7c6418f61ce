// Stand-in for the zbar QR scan screen (com.zbar.lib.CaptureActivity): there is no camera, so it reads only
// the code a test hands it (scanNext) and by default closes at once without a scan. A code read is a service
// counter's user code: it is reported for the logged-in person (UserManager.scanTwoCode) and the server's
// answer opens the scan result screen.
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.valrevan.base.callback.OnResultCallBack;
import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;

import com.jl.util.DateUtils;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.ui.mine.TwoCodeScanResultActivity;

public class CaptureActivity extends Activity implements OnResultCallBack {

	private static String next;

	/** The code the next scan reads, as a camera pointed at it would. */
	public static void scanNext(String code) {
		next = code;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = next;
		next = null;
		UserInfo user = UserDateManager.getInstance().getUserInfo();
		if (code == null || user == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		UserManager.getInstance().addListener(this);
		UserManager.getInstance().scanTwoCode(UserParamsHelper.getScanTwoCodeParams(user.getUser_id(), code,
				DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), user.getSi_id()));
	}

	@Override
	public void onFinishCallBack(String requestkey, int type, BaseEntity succData, String... params) {
		if ("scanTwoCode".equals(requestkey)) {
			UserManager.getInstance().removeListener(this);
			startActivity(new Intent(this, TwoCodeScanResultActivity.class).putExtra("result", type));
			finish();
		}
	}

	@Override
	public void onStartCallBack(String... requestkey) {
	}

	@Override
	public void onResumeCallBack() {
	}
}
