/*
 * Shows the cost breakdown of one charge item: the total, base amount, classb_pay share and self
 * pay, followed by one row per charge with its date, count and amount. onCreate reads the item
 * name, settlement id and item id from the intent sent by JzmxActivity, then makes a single
 * request whose reply inflateData renders. The detail link opens YpslmxActivity, the paged list
 * for the same item.
 */
package com.valrevan.ebao.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.treatment.ChargeItem;
import com.valrevan.app.vo.treatment.ChargeItemInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

import java.util.List;

public class YpmxActivity extends BaseActivity {
	private LinearLayout detailLayout;
	private TextView totalAmountTv;
	private TextView baseTv;
	private TextView ylzfTv;
	private TextView selfTv;
	private TextView mDetail;

	private LayoutInflater inflate;

	private String name;
	private String charge_type;
	private String treatment_id;
	private String itemId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ypmx);
		this.name = getIntent().getStringExtra("name");
		this.charge_type = getIntent().getStringExtra("charge_type");
		this.treatment_id = getIntent().getStringExtra("treatment_id");
		this.itemId = getIntent().getStringExtra("item_id");

		this.tvTitle.setText(name);

		this.totalAmountTv = (TextView) findViewById(R.id.totalAmountTv);
		this.baseTv = (TextView) findViewById(R.id.baseTv);
		this.ylzfTv = (TextView) findViewById(R.id.ylzfTv);
		this.selfTv = (TextView) findViewById(R.id.selfTv);

		this.detailLayout = (LinearLayout) findViewById(R.id.detailLayout);

		this.mDetail = (TextView) findViewById(R.id.ypmx_slmx);
		this.mDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reuses the incoming intent, so YpslmxActivity receives the same treatment_id,
				// item_id and charge_type extras.
				Intent intent = getIntent();
				intent.setClass(YpmxActivity.this, YpslmxActivity.class);
				startActivity(intent);

			}
		});
		inflate = LayoutInflater.from(this);
		this.getData();
	}

	private void getData() {
		RequestParams params = new RequestParams();
		params.put("treatment_id", this.treatment_id);
		params.put("item_id", this.itemId);

		// No start or count is sent, so this request asks for no page window; request code 0.
		this.loadForPost(0, "http://api.service.example/app/treatment/treatchargeitemdetail.htm", params, ChargeItemInfo.class, new RequestCallBack() {

			@Override
			public void requestSuccess(int requestCode, Object result) {

				showChargeItem(requestCode, (ChargeItemInfo) result);
			}

			public void showChargeItem(int requestCode, ChargeItemInfo result) {
				inflateData(result);
			}

		});

	}

	/**
	 * Fills the four amount lines from the reply, then appends one inflated row per charge to
	 * detailLayout. The layout is not cleared first, and getData is called only from onCreate.
	 */
	private void inflateData(ChargeItemInfo result) {
		if (null != result) {
			List<ChargeItem> beans = result.getChargeItemList();
			this.totalAmountTv.setText(getString(R.string.total_ypmx_template, result.getTotal_amount()));
			this.baseTv.setText(getString(R.string.base_ypmx_template, result.getBase_amount()));
			this.ylzfTv.setText(getString(R.string.ylzf_ypmx_template, result.getClassb_pay()));
			this.selfTv.setText(getString(R.string.self_ypmx_template, result.getSelf_pay()));
			if (null != beans && beans.size() > 0) {
				// 如果条目小于5条，隐藏明细入口
				if (beans.size() < 5)
					this.mDetail.setVisibility(View.GONE);
				for (ChargeItem bean : beans) {
					View view = inflate.inflate(R.layout.item_project_detail, null);
					TextView dateTv = (TextView) view.findViewById(R.id.dateTv);
					TextView countTv = (TextView) view.findViewById(R.id.countTv);
					TextView priceTv = (TextView) view.findViewById(R.id.priceTv);
					dateTv.setText(bean.getChargeDate());
					countTv.setText(bean.getCount());
					// The amount is shown with a 元 suffix; for example, 12.5 becomes 12.5元.
					priceTv.setText(bean.getAmount() + "元");
					detailLayout.addView(view);
				}
				detailLayout.setVisibility(View.VISIBLE);
			} else {
				// An empty or missing list hides the row area, but the amount lines stay filled.
				detailLayout.setVisibility(View.GONE);
			}

		}
	}
}
