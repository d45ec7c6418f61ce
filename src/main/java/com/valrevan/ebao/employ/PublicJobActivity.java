/*
 * Shows one public-welfare post record fetched through the shared EmployManager. onCreate binds
 * the five value labels, then initView sets the title and binds the containers, and initData
 * registers this activity as a listener and sends the query. The reply comes back through
 * onCallBack. Each field fills its label only when it holds real text; otherwise its whole row is
 * hidden. A separate check then chooses between the record block and the empty placeholder.
 */
package com.valrevan.ebao.employ;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.employment.EmployManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.employ.PublicPostInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

public class PublicJobActivity extends BaseActivity {
	/** 公益性岗位查询 **/
	private TextView tv_object_flag, tv_obj_type, tv_register_time, tv_post_name, tv_org;
	private LinearLayout ll_public_job, public_job_empty;//公益性岗位查询，空

	private LinearLayout ll_object_flag, ll_obj_type, ll_register_time, ll_post_name, ll_org;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_job);

		tv_object_flag = (TextView) findViewById(R.id.tv_object_flag);
		tv_obj_type = (TextView) findViewById(R.id.tv_obj_type);
		tv_register_time = (TextView) findViewById(R.id.tv_register_time);
		tv_post_name = (TextView) findViewById(R.id.tv_post_name);
		tv_org = (TextView) findViewById(R.id.tv_org);

		// Views are bound before the query goes out, so onCallBack always finds the rows it shows
		// or hides.
		initView();
		initData();
	}

	private void initData() {
		EmployManager mManager = EmployManager.getInstance();
		// The activity is registered before publicJobQuery is called, so the reply has a listener
		// to reach.
		mManager.addListener(this);
		mManager.publicJobQuery();
	}

	private void initView() {
		initTopbar();
		tvTitle.setText("公益性岗位查询");

		/** 公益性岗位查询 **/
		ll_public_job = (LinearLayout) findViewById(R.id.ll_public_job);
		public_job_empty = (LinearLayout) findViewById(R.id.public_job_empty);

		ll_object_flag = (LinearLayout) findViewById(R.id.ll_object_flag);
		ll_obj_type = (LinearLayout) findViewById(R.id.ll_obj_type);
		ll_register_time = (LinearLayout) findViewById(R.id.ll_register_time);
		ll_post_name = (LinearLayout) findViewById(R.id.ll_post_name);
		ll_org = (LinearLayout) findViewById(R.id.ll_org);
	}

	@Override
	public void onCallBack(String method, int code, BaseEntity obj,
						   String... s) {
		super.onCallBack(method, code, obj, s);
		// Replies for other methods, and any non-zero code, change nothing here beyond what the
		// base class does.
		if ("publicJobQuery".equals(method) && (0 == code)) {
			PublicPostInfo publicJobQueryInfo = (PublicPostInfo) obj;
			if (publicJobQueryInfo != null) {
				// A field counts as missing when it is null, the literal text "null", or empty.
				// For example, a post name of "null" hides ll_post_name instead of printing the
				// word.
				if (publicJobQueryInfo.getEm_ass_object_flg() != null && !publicJobQueryInfo.getEm_ass_object_flg().equals("null")
						&& !publicJobQueryInfo.getEm_ass_object_flg().equals("")) {
					tv_object_flag.setText(publicJobQueryInfo.getEm_ass_object_flg());
				} else {
					ll_object_flag.setVisibility(View.GONE);
				}

				if (publicJobQueryInfo.getEm_ass_object_type() != null && !publicJobQueryInfo.getEm_ass_object_type().equals("null")
						&& !publicJobQueryInfo.getEm_ass_object_type().equals("")) {
					tv_obj_type.setText(publicJobQueryInfo.getEm_ass_object_type());
				} else {
					ll_obj_type.setVisibility(View.GONE);
				}

				if (publicJobQueryInfo.getEm_register_time() != null && !publicJobQueryInfo.getEm_register_time().equals("null")
						&& !publicJobQueryInfo.getEm_register_time().equals("")) {
					tv_register_time.setText(publicJobQueryInfo.getEm_register_time());
				} else {
					ll_register_time.setVisibility(View.GONE);
				}

				if (publicJobQueryInfo.getPost_name() != null && !publicJobQueryInfo.getPost_name().equals("null")
						&& !publicJobQueryInfo.getPost_name().equals("")) {
					tv_post_name.setText(publicJobQueryInfo.getPost_name());
				} else {
					ll_post_name.setVisibility(View.GONE);
				}

				if (publicJobQueryInfo.getOrg_name() != null && !publicJobQueryInfo.getOrg_name().equals("null")
						&& !publicJobQueryInfo.getOrg_name().equals("")) {
					tv_org.setText(publicJobQueryInfo.getOrg_name());
				} else {
					ll_org.setVisibility(View.GONE);
				}
				// Only Java null counts as absent for this switch. A field holding "" or "null"
				// hides its own row but does not by itself bring up the empty placeholder.
				if (publicJobQueryInfo.getEm_ass_object_flg() == null && publicJobQueryInfo.getEm_ass_object_type() == null
						&& publicJobQueryInfo.getEm_register_time() == null && publicJobQueryInfo.getPost_name() == null && publicJobQueryInfo.getOrg_name() == null) {
					ll_public_job.setVisibility(View.GONE);
					public_job_empty.setVisibility(View.VISIBLE);
				} else {
					ll_public_job.setVisibility(View.VISIBLE);
					public_job_empty.setVisibility(View.GONE);
				}
			} else {
				// A null reply object is treated like an empty record.
				public_job_empty.setVisibility(View.VISIBLE);
				ll_public_job.setVisibility(View.GONE);
			}
		}
	}
}
