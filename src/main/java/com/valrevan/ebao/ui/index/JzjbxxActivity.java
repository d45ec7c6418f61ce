/*
 * Shows the basic record of one medical visit. The treatment_id passed in the intent is posted to
 * the detail endpoint, and the returned VisitRecord fills place, doctor, dates, diagnosis and the
 * split of the cost. inflateData keeps the record in info, which onClick needs before it will open
 * the cost detail screen for the same treatment id. Sections whose value is empty are hidden
 * rather than left blank.
 */
package com.valrevan.ebao.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.treatment.VisitRecord;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.ui.analyse.CostDetailActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

/**
 * 就诊基本信息
 */
public class JzjbxxActivity extends BaseActivity implements View.OnClickListener {
	private TextView dateTv;
	private TextView hospTv;
	private TextView costTv;
	private TextView resultTv;

	private TextView jzlx;

	private TextView accountTv;// 账户
	private TextView startTv;// 起付标准
	private TextView tcjjTv;// 统筹基金
	private TextView xjTv;// 现金
	private TextView maxTv;// 大额
	private ImageView mingx;// 明细

	private LinearLayout zdjg;
	private TextView docNameTv;// 医生名字

	private TextView jzfy_bz;// 补助

	private View loading_view;
	/**
	 * Set only by inflateData; null until the request succeeds, and while it is null the detail
	 * button does nothing.
	 */
	private VisitRecord info;
	private LinearLayout zzys, gwybz;
	private String treatment_id;
	private String treatment_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jzjbxx);
		tvTitle.setText(R.string.jzjbxx);
		treatment_type = getIntent().getStringExtra("treatment_type");
		treatment_id = getIntent().getStringExtra("treatment_id");
		initView();
		// initView must run first, because the callback writes into the views it looks up.
		getData();
	}

	private void initView() {
		loading_view = findViewById(R.id.loading_view);
		mingx = (ImageView) findViewById(R.id.jzjbxx_xm_mx);
		mingx.setOnClickListener(this);
		zzys = (LinearLayout) findViewById(R.id.jzjbxx_zzys_ll);
		zdjg = (LinearLayout) findViewById(R.id.jzjbxx_zdjg);
		gwybz = (LinearLayout) findViewById(R.id.gwybz);
		dateTv = (TextView) findViewById(R.id.dateTv);
		hospTv = (TextView) findViewById(R.id.hospTv);
		jzlx = (TextView) findViewById(R.id.jzjbxx_jzlx_tv);
		docNameTv = (TextView) findViewById(R.id.docNameTv);
		resultTv = (TextView) findViewById(R.id.resultTv);
		costTv = (TextView) findViewById(R.id.costTv);
		startTv = (TextView) findViewById(R.id.startTv);
		xjTv = (TextView) findViewById(R.id.xjTv);
		accountTv = (TextView) findViewById(R.id.accountTv);
		tcjjTv = (TextView) findViewById(R.id.tcjjTv);
		maxTv = (TextView) findViewById(R.id.maxTv);

		jzfy_bz = (TextView) findViewById(R.id.jzfy_bz_tv);
	}

	private void getData() {
		RequestParams jzjl_params = new RequestParams();
		jzjl_params.put("treatment_id", treatment_id);
		loadForPost(0, "http://app.service.example/mobile/treatment/treatdetail.htm",
				jzjl_params, VisitRecord.class, new RequestCallBack() {

					@Override
					public void requestSuccess(int tag, Object data) {
						onRecordLoaded(tag, (VisitRecord) data);
					}

					public void onRecordLoaded(int tag, VisitRecord info) {
						inflateData(info);
					}
				});
	}

	private void inflateData(VisitRecord info) {
		// The loading view is hidden even when info is null; in that case every field keeps its
		// layout text.
		loading_view.setVisibility(View.GONE);
		this.info = info;
		if (info != null) {
			String hosname = "";
			// An empty department shows only the hospital; otherwise both are formatted through
			// the hosiptal_department string resource.
			if (TextUtils.isEmpty(info.getDepartment()))
				hosname = info.getHosp();
			else
				hosname = getString(R.string.hosiptal_department, info.getHosp(),
						info.getDepartment());

			hospTv.setText(hosname);
			jzlx.setText(info.getTreat_type_name());

			// 判断 主治医生
			if (info.getDoctor() == null || info.getDoctor().equals(""))
				zzys.setVisibility(View.GONE);
			else
				docNameTv.setText(info.getDoctor());

			// 判断治疗类型
			String treat_type = info.getTreat_type();
			// treat_type chooses the date and diagnosis source. '1' shows the entry-to-discharge
			// range with the inpatient diagnosis, while '2' and '3' each show treat_date with
			// their own diagnosis field. '4' shows only the date and leaves the diagnosis block as
			// laid out, and any other value sets neither.
			if ("1".equals(treat_type)) {
				dateTv.setText(info.getEntr_date() + "至"
						+ info.getDisch_date());
				if (info.getInp_out_diag_name() == null
						|| info.getInp_out_diag_name().equals(""))
					zdjg.setVisibility(View.GONE);
				else
					resultTv.setText(info.getInp_out_diag_name());
			} else if ("2".equals(treat_type)) {
				dateTv.setText(info.getTreat_date());
				if (info.getOup_diag_name() == null
						|| info.getOup_diag_name().equals(""))
					zdjg.setVisibility(View.GONE);
				else
					resultTv.setText(info.getOup_diag_name());
			} else if ("3".equals(treat_type)) {
				dateTv.setText(info.getTreat_date());
				if (info.getOus_diag_name() == null
						|| info.getOus_diag_name().equals(""))
					zdjg.setVisibility(View.GONE);
				else
					resultTv.setText(info.getOus_diag_name());
			} else if ("4".equals(treat_type)) {
				dateTv.setText(info.getTreat_date());
			}
			// Amounts are shown as received in the record; no arithmetic is done on them here.
			costTv.setText(info.getAmount() + "(元)");
			// The pay line is wrapped in full-width brackets around its template text.
			startTv.setText("（"+getString(R.string.jzjbxx_payline_template,info.getPay_line())+"）");										
			xjTv.setText(getString(R.string.jzjbxx_cashpay_template,info.getPersonal_cash()));
			accountTv.setText(getString(R.string.jzjbxx_accountpay_template, info.getAccount_amount()));
			tcjjTv.setText(getString(R.string.jzjbxx_tcjx_template, info.getFund_amount()));
			maxTv.setText(getString(R.string.jzjbxx_depay_template, info.getSerious_amount()));

			/**
			 * 补助
			 */
			if (info.getCs_subsidy() == null || info.getCs_subsidy().equals(""))
				gwybz.setVisibility(View.GONE);
			else {
				jzfy_bz.setText(getString(R.string.jzjbxx_bz_template,
						info.getCs_subsidy()));
			}

			// Records flagged '1' in long_distance_flg lose the detail icon, so onClick can never
			// be reached for them.
			if ("1".equals(info.getLong_distance_flg())) {
				mingx.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.jzjbxx_xm_mx:
			// Passes the record's own treat type rather than the treatment_type extra this screen
			// received, together with the treatment id from the intent.
			if (info != null) {
				Intent intent = new Intent(this, CostDetailActivity.class);
				intent.putExtra("treatment_type", info.getTreat_type());
				intent.putExtra("treatment_id", treatment_id);
				startActivity(intent);
			}
			break;
		}
	}

}
