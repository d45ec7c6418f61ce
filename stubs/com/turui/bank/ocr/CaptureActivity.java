// Stand-in for the TR OCR scan screen (com.turui.bank.ocr.CaptureActivity): there is no camera, so it closes
// at once as cancelled, with no "cardinfo".
package com.turui.bank.ocr;

import android.app.Activity;
import android.os.Bundle;

import com.idcard.TengineID;

public class CaptureActivity extends Activity {

	public static final int RESULT_SCAN_IDCAD_OK = 0x1000;
	public static final int RESULT_SCAN_BANK_OK = 0x1001;

	public static TengineID tengineID = TengineID.TIDCARD2;
	public static String ShowCopyRightTxt = "";
	public static String ShowBANKText = "";
	public static String ShowIDCText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
