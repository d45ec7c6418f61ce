/*
 * Shows a person's employment and unemployment registration, along with the certificate details
 * tied to them. onCreate binds every text view and row layout; initView then sets the title and
 * finds the two outer panels, and initData registers with EmployManager and starts the query. The
 * reply, tagged "employRegisterQuery", is handled in onCallBack in a fixed order. First it decides
 * whether the employment block, the unemployment block or both stay visible, using the register
 * times and valid flags. Next it fills or hides each single row. Last it swaps in the empty-state
 * panel when every field is null.
 */
package com.valrevan.ebao.employ;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.employment.EmployManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.employ.EmployUnemployInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

public class EmploymentQueryActivity extends BaseActivity {
	
	private TextView tv_number;
	private TextView tv_date;
	private TextView tv_sign;
	private TextView tv_effect;
	private TextView tv_agency;
	private TextView tv_check;
	private TextView tv_goto;
	private TextView tv_employ_time;
	private TextView tv_employ_sign;
	private TextView tv_company_name;
	private TextView tv_employ_agence;
	private TextView tv_unemploy_time;
	private TextView tv_unemploy_sign;
	private TextView tv_unemploy_agency;
	
	private LinearLayout ll_sign;
	private LinearLayout ll_effect;
	private LinearLayout ll_agency;
	private LinearLayout ll_year_check_flg;
	private LinearLayout ll_number;
	private LinearLayout ll_date;
	private LinearLayout ll_employ_time;
	private LinearLayout ll_employ_sign;
	private LinearLayout ll_unemploy_time;
	private LinearLayout ll_unemploy_sign;
	private LinearLayout ll_unemploy_agency;
	private LinearLayout employ_query_empty;
	private LinearLayout ll_employ_query;
	private LinearLayout ll_check;
	private LinearLayout ll_company_name;
	private LinearLayout ll_employ_agence;
	private LinearLayout ll_employ_info;
	private LinearLayout ll_unemoloy_info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employment_query);
		tv_number=(TextView) this.findViewById(R.id.tv_number);
		tv_date=(TextView) this.findViewById(R.id.tv_date);
		tv_sign=(TextView) this.findViewById(R.id.tv_sign);
		tv_effect=(TextView) this.findViewById(R.id.tv_effect);
		tv_agency=(TextView) this.findViewById(R.id.tv_agency);
		tv_check=(TextView) this.findViewById(R.id.tv_check);
		tv_goto=(TextView) this.findViewById(R.id.tv_goto);
		tv_employ_time=(TextView) this.findViewById(R.id.tv_employ_time);
		tv_employ_sign=(TextView) this.findViewById(R.id.tv_employ_sign);
		tv_company_name=(TextView) this.findViewById(R.id.tv_company_name);
		tv_employ_agence=(TextView) this.findViewById(R.id.tv_employ_agence);
		tv_unemploy_time=(TextView) this.findViewById(R.id.tv_unemploy_time);
		tv_unemploy_sign=(TextView) this.findViewById(R.id.tv_unemploy_sign);
		tv_unemploy_agency=(TextView) this.findViewById(R.id.tv_unemploy_agency);
		
		ll_sign=(LinearLayout) this.findViewById(R.id.ll_sign);
		ll_effect=(LinearLayout) this.findViewById(R.id.ll_effect);
		ll_agency=(LinearLayout) this.findViewById(R.id.ll_agency);
		ll_year_check_flg=(LinearLayout) this.findViewById(R.id.ll_year_check_flg);
		ll_number=(LinearLayout) this.findViewById(R.id.ll_number);
		ll_date=(LinearLayout) this.findViewById(R.id.ll_date);
		
		ll_employ_time=(LinearLayout) this.findViewById(R.id.ll_employ_time);
		ll_employ_sign=(LinearLayout) this.findViewById(R.id.ll_employ_sign);
		ll_unemploy_time=(LinearLayout) this.findViewById(R.id.ll_unemploy_time);
		ll_unemploy_sign=(LinearLayout) this.findViewById(R.id.ll_unemploy_sign);
		ll_unemploy_agency=(LinearLayout) this.findViewById(R.id.ll_unemploy_agency);
		ll_check=(LinearLayout) this.findViewById(R.id.ll_check);
		ll_employ_info=(LinearLayout) this.findViewById(R.id.ll_employ_info);
		ll_unemoloy_info=(LinearLayout) this.findViewById(R.id.ll_unemoloy_info);
		ll_company_name=(LinearLayout) this.findViewById(R.id.ll_company_name);
		ll_employ_agence=(LinearLayout) this.findViewById(R.id.ll_employ_agence);
		// initView runs after the bindings above and before initData, so both outer panels are
		// found before the query is started.
		initView();
		initData();
	}
	private void initData() {
		// The listener is added before the query so that its reply is delivered to onCallBack
		// below.
		EmployManager.getInstance().addListener(this);
		EmployManager.getInstance().employRegisterQuery();
			
	}
	private void initView() {
		initTopbar();
		tvTitle.setText("就业失业登记查询");
		ll_employ_query=(LinearLayout) this.findViewById(R.id.ll_employ_query);
		employ_query_empty=(LinearLayout) this.findViewById(R.id.employ_query_empty);
		
	}
	/**
	 * Accepts a time only when, after dashes, whitespace and colons are stripped, it is 1 to 18
	 * digits. For example, "2015-03-08 10:20:30" reduces to "20150308102030" and passes. Capping
	 * at 18 digits keeps the later Long.valueOf within long range, since eighteen nines is below
	 * Long.MAX_VALUE. A null time returns false.
	 */
	private boolean isComparableTime(String time) {
		return time!=null && time.replaceAll("[-\\s:]","").matches("\\d{1,18}");
		
	}
	@Override
	public void onCallBack(String tag, int resultCode, BaseEntity obj,
			String... params) {
		super.onCallBack(tag, resultCode, obj, params);
		// Only a reply with this tag and result code 0 changes the views; anything else leaves the
		// layout as it was inflated.
		if ("employRegisterQuery".equals(tag)) {
			if (resultCode==0) {
				Log.e("code","employ================"+resultCode);
				
				EmployUnemployInfo info = (EmployUnemployInfo) obj;
				if (info!=null) {
					// The comparison runs only when both register times are present and reduce to
					// digits; otherwise both blocks stay visible unless hidden further down.
					if (isComparableTime(info.getEmploy_register_time())&&isComparableTime(info.getUnemploy_register_time())) {
						// Compare register times as plain digit sequences
						String emloy_info=info.getEmploy_register_time();
						// This strips the same separators that isComparableTime removed, so
						// Long.valueOf gets exactly the 1 to 18 digits that were already accepted.
						emloy_info=emloy_info.replaceAll("[-\\s:]","");
						long emloy=Long.valueOf(emloy_info);
						
						String unemloy_info=info.getUnemploy_register_time();
						unemloy_info=unemloy_info.replaceAll("[-\\s:]","");
						long unemloy=Long.valueOf(unemloy_info);
						
						// The later registration wins. If the employment time is greater, the
						// unemployment block is hidden; otherwise, ties included, the employment
						// block is hidden. Numeric order matches time order when both strings
						// share one layout: for example, 20150308 against 20141120 keeps only the
						// employment block.
						if (emloy>unemloy) {
							ll_unemoloy_info.setVisibility(View.GONE);
						}else{
							ll_employ_info.setVisibility(View.GONE);
						}
						// On a tie, the else branch above has already hidden the employment block.
						// Each block is then shown again only if its own valid flag equals "有效",
						// and hidden otherwise, so both blocks can end up visible.
						if (emloy==unemloy) {
							if (info.getEmploy_valid_flg().equals("有效")) {
								ll_employ_info.setVisibility(View.VISIBLE);
							}else{
								ll_employ_info.setVisibility(View.GONE);
							}
							if (info.getUnemploy_valid_flg().equals("有效")) {
								ll_unemoloy_info.setVisibility(View.VISIBLE);
							}else{
								ll_unemoloy_info.setVisibility(View.GONE);
							}
						}
					}
					// These null checks run after the comparison and can only hide. A block whose
					// fields are all null is hidden even if the comparison chose it. The
					// employment block checks four fields here, and the unemployment block checks
					// three.
					if (info.getEmploy_register_time()==null &&
							info.getEmploy_valid_flg()==null &&
							info.getCompany_name()==null &&
							info.getEmploy_org_name()==null ) {
						ll_employ_info.setVisibility(View.GONE);
					}
					if (info.getUnemploy_register_time()==null &&
							info.getUnemploy_valid_flg()==null &&
							info.getUnemploy_org_name()==null ) {
						ll_unemoloy_info.setVisibility(View.GONE);
					}
					// This applies only when both valid flags are set. A block flagged "无效" is
					// hidden even if it had the later register time, so both blocks can end up
					// hidden while their rows are still filled below.
					if (info.getEmploy_valid_flg()!=null && info.getUnemploy_valid_flg()!=null ) {
						if (info.getEmploy_valid_flg().equals("无效")) {
							ll_employ_info.setVisibility(View.GONE);
						}
						if (info.getUnemploy_valid_flg().equals("无效")) {
							ll_unemoloy_info.setVisibility(View.GONE);
						}
					}
					// Every row from here on uses the same presence test: non-null, not the text
					// "null", and not empty. A failing value hides only its own row, never the
					// enclosing block.
					if (info.getCert_no()!=null&&!info.getCert_no().equals("null")&&
							!info.getCert_no().equals("")) {
						tv_number.setText(info.getCert_no());
					}else{
						ll_number.setVisibility(View.GONE);
					}
					if(info.getIssuing_date()!=null&&!info.getIssuing_date().equals("null")&&
							!info.getIssuing_date().equals("")){
						tv_date.setText(info.getIssuing_date());
					}else{
						ll_date.setVisibility(View.GONE);
					}
					if (info.getIssuing_flg()!=null&&!info.getIssuing_flg().equals("null")&&
							!info.getIssuing_flg().equals("")) {
						tv_sign.setText(info.getIssuing_flg());
					}else{
						ll_sign.setVisibility(View.GONE);
					}
					
					if (info.getCert_valid_flg()!=null&&!info.getCert_valid_flg().equals("null")&&
							!info.getCert_valid_flg().equals("")) {
						tv_effect.setText(info.getCert_valid_flg());
					}else{
						ll_effect.setVisibility(View.GONE);
					}
					if (info.getCert_org_name()!=null&&!info.getCert_org_name().equals("null")&&
							!info.getCert_org_name().equals("")) {
						tv_agency.setText(info.getCert_org_name());
					}else{
						ll_agency.setVisibility(View.GONE);
					}
					if (info.getYear_check_flg()!=null&&!info.getYear_check_flg().equals("null")&&
							!info.getYear_check_flg().equals("")) {
						tv_check.setText(info.getYear_check_flg());
					}else{
						ll_year_check_flg.setVisibility(View.GONE);
					}
					// The year check pass flag is shown in tv_goto, and when it is absent the
					// ll_check row is hidden.
					if (info.getYear_check_pass_flg()!=null&&!info.getYear_check_pass_flg().equals("null")&&
							!info.getYear_check_pass_flg().equals("")) {
						String str=info.getYear_check_pass_flg();
						// Put a space after every character
						str = str.replaceAll("(.{1})", "$1 ");  
						// The pattern matches each character in turn, so "AB" becomes "A B " with
						// a trailing space.
						tv_goto.setText(str);
					}else{
						ll_check.setVisibility(View.GONE);
					}
					
					
					// These rows are filled no matter what the block-level decisions above chose.
					// A hidden block keeps its filled rows hidden along with it.
					if (info.getEmploy_register_time()!=null&&!info.getEmploy_register_time().equals("null")&&
							!info.getEmploy_register_time().equals("")) {
						tv_employ_time.setText(info.getEmploy_register_time());
					}else{
						ll_employ_time.setVisibility(View.GONE);
					}
					if (info.getEmploy_valid_flg()!=null&&!info.getEmploy_valid_flg().equals("null")&&
							!info.getEmploy_valid_flg().equals("")) {
						tv_employ_sign.setText(info.getEmploy_valid_flg());
					}else{
						ll_employ_sign.setVisibility(View.GONE);
					}
					if (info.getCompany_name()!=null&&!info.getCompany_name().equals("null")&&
							!info.getCompany_name().equals("")) {
						tv_company_name.setText(info.getCompany_name());
					}else{
						ll_company_name.setVisibility(View.GONE);
					}
					if (info.getEmploy_org_name()!=null&&!info.getEmploy_org_name().equals("null")&&
							!info.getEmploy_org_name().equals("")) {
						tv_employ_agence.setText(info.getEmploy_org_name());
					}else{
						ll_employ_agence.setVisibility(View.GONE);
					}
					
					if (info.getUnemploy_register_time()!=null&&!info.getUnemploy_register_time().equals("null")&&
							!info.getUnemploy_register_time().equals("")) {
						tv_unemploy_time.setText(info.getUnemploy_register_time());
					}else{
						ll_unemploy_time.setVisibility(View.GONE);
					}
					if (info.getUnemploy_valid_flg()!=null&&!info.getUnemploy_valid_flg().equals("null")&&
							!info.getUnemploy_valid_flg().equals("")) {
						tv_unemploy_sign.setText(info.getUnemploy_valid_flg());
					}else{
						ll_unemploy_sign.setVisibility(View.GONE);
					}
					if (info.getUnemploy_org_name()!=null &&!info.getUnemploy_org_name().equals("null")&&
							!info.getUnemploy_org_name().equals("")) {
						tv_unemploy_agency.setText(info.getUnemploy_org_name());
					}else{
						ll_unemploy_agency.setVisibility(View.GONE);
					}
					// The empty-state panel appears only when all fourteen fields are real nulls.
					// Values that are empty or the text "null" keep the query panel visible, even
					// though each of their rows was hidden above.
					if (info.getUnemploy_org_name()==null && info.getUnemploy_valid_flg()==null &&
							info.getUnemploy_register_time()==null && info.getEmploy_org_name()==null &&
							info.getCompany_name()==null && info.getEmploy_valid_flg()==null &&
							info.getEmploy_register_time()==null && info.getYear_check_pass_flg()==null &&
							info.getYear_check_flg()==null && info.getCert_org_name()==null &&
							info.getCert_valid_flg()==null && info.getIssuing_flg()==null &&
							info.getIssuing_date()==null && info.getCert_no()==null
							) {
						ll_employ_query.setVisibility(View.GONE);
						employ_query_empty.setVisibility(View.VISIBLE);
					}else{
						ll_employ_query.setVisibility(View.VISIBLE);
						employ_query_empty.setVisibility(View.GONE);
					}
					
				}else{
					// A null entity skips every visibility decision and shows only the empty-state
					// panel.
					ll_employ_query.setVisibility(View.GONE);
					employ_query_empty.setVisibility(View.VISIBLE);
				}
			}
		}
		
	}
	
}
