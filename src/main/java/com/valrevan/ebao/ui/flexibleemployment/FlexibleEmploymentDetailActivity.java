/*
 * Shows one flexible-employment application in read-only form. onCreate binds every view, then
 * posts the application number from the TX_SQH_ID extra to the getByCard endpoint, and the
 * callback fills the views from the first entry of the returned list. The progress dialog is shown
 * before the request and dismissed on every path: on error, on an empty reply and after filling.
 * Coded fields become display text here: the office code indexes shebaos, flag fields become yes
 * or no, and Base64 image fields are decoded into bitmaps through Image2Base64.
 */
package com.valrevan.ebao.ui.flexibleemployment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.CustomProgressDialog;
import com.valrevan.kf.R;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FlexibleEmploymentDetailActivity extends BaseActivity {
    TextView et_NAME, et_CARD_ID;
    TextView tv_RETIRE_DATE, et_UNIT_NAME, tv_BIRTH_DAY, et_HOME_ADDRESS, et_BR_PHONE, et_JS_PHONE, tv_SSSBJ, tv_4050;
    TextView tv_CJGZ_DATE, et_TSGZ_NAME, tv_TSGZ_STARA_DATE, tv_TSGZ_END_DATE;
    ImageView iv_sfz_z, iv_sfz_f, iv_sb_z, iv_sb_f, iv_mianguan;
    TextView tv_is_teshu;
    TextView tv_shen_code;
    /**
     * Rows holding the special-work name and period, made visible only when TX_TSGZ_ID is "1".
     */
    LinearLayout ll_name,ll_time;

    @Override
    public void showProgressDialog() {
        // The dialog is created once and reused, so repeated calls only show it again.
        if (null == mProgressDialog) {
            mProgressDialog = new CustomProgressDialog(mContext);
            mProgressDialog.setMessage("请稍候...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) {
            // show() is wrapped so that an exception raised while showing the dialog is logged and
            // does not end the screen.
            try {
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismissProgressDialog() {
        // The null check covers a call made before showProgressDialog has ever created the dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flexible_employment_detail);
        // The right-hand title control from BaseActivity has no use on this read-only screen, so
        // it is hidden.
        tvRight.setVisibility(View.GONE);
        tvTitle.setText("申请记录");
        et_NAME = (TextView) findViewById(R.id.et_NAME);
        et_CARD_ID = (TextView) findViewById(R.id.et_CARD_ID);
        tv_RETIRE_DATE = (TextView) findViewById(R.id.tv_RETIRE_DATE);
        et_UNIT_NAME = (TextView) findViewById(R.id.et_UNIT_NAME);
        tv_BIRTH_DAY = (TextView) findViewById(R.id.tv_BIRTH_DAY);
        et_HOME_ADDRESS = (TextView) findViewById(R.id.et_HOME_ADDRESS);
        et_BR_PHONE = (TextView) findViewById(R.id.et_BR_PHONE);
        et_JS_PHONE = (TextView) findViewById(R.id.et_JS_PHONE);
        tv_SSSBJ = (TextView) findViewById(R.id.tv_SSSBJ);
        tv_CJGZ_DATE = (TextView) findViewById(R.id.tv_CJGZ_DATE);
        et_TSGZ_NAME = (TextView) findViewById(R.id.et_TSGZ_NAME);
        tv_TSGZ_STARA_DATE = (TextView) findViewById(R.id.tv_TSGZ_STARA_DATE);
        tv_TSGZ_END_DATE = (TextView) findViewById(R.id.tv_TSGZ_END_DATE);
        iv_sfz_z = (ImageView) findViewById(R.id.iv_sfz_z);
        iv_sfz_f = (ImageView) findViewById(R.id.iv_sfz_f);
        iv_sb_z = (ImageView) findViewById(R.id.iv_sb_z);
        iv_sb_f = (ImageView) findViewById(R.id.iv_sb_f);
        iv_mianguan = (ImageView) findViewById(R.id.iv_mianguan);
        tv_shen_code = (TextView) findViewById(R.id.tv_shen_code);
        tv_4050 = (TextView) findViewById(R.id.tv_4050);
        tv_is_teshu = (TextView) findViewById(R.id.tv_is_teshu);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);

        // The application number comes from the launching intent; FlexibleEmploymentRecordActivity
        // puts it there when a list row is tapped.
        String code = getIntent().getStringExtra("TX_SQH_ID");
        Map<String, String> params = new HashMap<>();
        params.put("TX_SQH_ID", code);
        // The dialog goes up before posting so that each callback branch below can dismiss it.
        showProgressDialog();
        OkHttpUtils.post().url("https://app.example/ebaokfapi/txgl_rest/getByCard").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed request the dialog is only dismissed, and all views stay unfilled.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String s, int id) {
                System.out.println("返回信息" + s);
                FlexibleDetailDTO flexibleDetailDTO = new Gson().fromJson(s, FlexibleDetailDTO.class);
                // A null parse result or an empty list ends the callback early with nothing shown;
                // otherwise only entry 0 is used, and any further entries are ignored.
                if (flexibleDetailDTO == null || flexibleDetailDTO.getTxgl_List() == null || flexibleDetailDTO.getTxgl_List().isEmpty()) {
                    dismissProgressDialog();
                    return;
                }
                FlexibleDetailDTO.TxglListDTO txglListDTO = flexibleDetailDTO.getTxgl_List().get(0);
                et_NAME.setText(txglListDTO.getTX_NAME());
                tv_shen_code.setText(txglListDTO.getTX_SQH_ID());
                et_CARD_ID.setText(txglListDTO.getTX_CARD_ID());
                tv_RETIRE_DATE.setText(txglListDTO.getTX_RETIRE_DATE());
                et_UNIT_NAME.setText(txglListDTO.getTX_UNIT_NAME());
                tv_BIRTH_DAY.setText(txglListDTO.getTX_BIRTH_DAY());
                et_HOME_ADDRESS.setText(txglListDTO.getTX_HOME_ADDRESS());
                et_BR_PHONE.setText(txglListDTO.getTX_BR_PHONE());
                et_JS_PHONE.setText(txglListDTO.getTX_JS_PHONE());
                // TX_SSSBJ is a 1-based code into shebaos, which has six entries. A null code is
                // treated as "1" and shows entry 0; "3" shows entry 2.
                tv_SSSBJ.setText(shebaos.get(Integer.parseInt(txglListDTO.getTX_SSSBJ()==null?"1":txglListDTO.getTX_SSSBJ()) - 1));
                // Only the exact string "1" reads as yes; null, "0" or any other value shows no.
                tv_4050.setText("1".equals(txglListDTO.getTX_YLJT()) ? "是" : "否");
                tv_CJGZ_DATE.setText(txglListDTO.getTX_CJGZ_DATE());
                tv_is_teshu.setText("1".equals(txglListDTO.getTX_TSGZ_ID()) ? "是" : "否");
                // The special-work rows are shown and filled only for flag "1". Otherwise both
                // rows are hidden and their text views are left untouched.
                if ("1".equals(txglListDTO.getTX_TSGZ_ID())) {
                    ll_name.setVisibility(View.VISIBLE);
                    ll_time.setVisibility(View.VISIBLE);
                    et_TSGZ_NAME.setText(txglListDTO.getTX_TSGZ_NAME());
                    tv_TSGZ_STARA_DATE.setText(txglListDTO.getTX_TSGZ_STARA_DATE());
                    tv_TSGZ_END_DATE.setText(txglListDTO.getTX_TSGZ_END_DATE());
                }else {
                    ll_name.setVisibility(View.GONE);
                    ll_time.setVisibility(View.GONE);
                }
                // Each image is decoded only when its field is non-empty, so a missing image
                // leaves that ImageView unchanged. The data-URI prefix is removed first because
                // base64ToBitmap expects the bare Base64 payload.
                if (!TextUtils.isEmpty(txglListDTO.getTX_CARDZ_IMG())) {
                    iv_sfz_z.setImageBitmap(Image2Base64.base64ToBitmap(txglListDTO.getTX_CARDZ_IMG().replace("data:image/jpeg;base64,", "").replace("data:image/jpg;base64", "")));
                }

                if (!TextUtils.isEmpty(txglListDTO.getTX_CARDF_IMG())) {
                    iv_sfz_f.setImageBitmap(Image2Base64.base64ToBitmap(txglListDTO.getTX_CARDF_IMG().replace("data:image/jpeg;base64,", "").replace("data:image/jpg;base64", "")));
                }

                if (!TextUtils.isEmpty(txglListDTO.getTX_SBKZ_IMG())) {
                    iv_sb_z.setImageBitmap(Image2Base64.base64ToBitmap(txglListDTO.getTX_SBKZ_IMG().replace("data:image/jpeg;base64,", "").replace("data:image/jpg;base64", "")));
                }

                if (!TextUtils.isEmpty(txglListDTO.getTX_SBKF_IMG())) {
                    iv_sb_f.setImageBitmap(Image2Base64.base64ToBitmap(txglListDTO.getTX_SBKF_IMG().replace("data:image/jpeg;base64,", "").replace("data:image/jpg;base64", "")));
                }

                if (!TextUtils.isEmpty(txglListDTO.getTX_YCZP_IMG())) {
                    iv_mianguan.setImageBitmap(Image2Base64.base64ToBitmap(txglListDTO.getTX_YCZP_IMG().replace("data:image/jpeg;base64,", "").replace("data:image/jpg;base64", "")));
                }
                // The dialog is dismissed only after every view has been set.
                dismissProgressDialog();
            }
        });
    }


    /**
     * Display names indexed by TX_SSSBJ minus one, so the order of this list is what maps each
     * code to its office name.
     */
    List<String> shebaos = Arrays.asList("市社保局", "禹王台区社保局", "鼓楼区社保局", "龙亭区社保局", "顺河区社保局", "金明区社保局");

}
