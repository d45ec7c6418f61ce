/*
 * Displays a social insurance card holder's base information on one screen. onCreate inflates the
 * layout, caches the views through initView, then getData registers this activity with the
 * SocialInsuranceManager singleton and requests querySiBaseInfo. Replies reach onCallBack, which
 * picks a renderer by tag: inflateData for a SiUserDetailInfo and inflateTcData for a
 * PensionUserInfo, or the empty view when the error code is non-zero. Both renderers fill fixed
 * TextViews from string templates, hide any view whose value is empty, and append per-insurance
 * rows into stateLayout, using the code-to-label helpers for the status and type text.
 */
package com.valrevan.ebao.ui.query;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.SiBase;
import com.valrevan.app.vo.insurance.SiSpecies;
import com.valrevan.app.vo.insurance.SiUserDetailInfo;
import com.valrevan.app.vo.insurance.towncountry.PensionUserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.ui.query.fragment.TCOldBaseInfoFragment;
import com.valrevan.kf.R;

import java.util.List;
import java.util.Map;

/**
 * 社保卡基本信息
 * 
 */
public class FwBaseInfoActivity extends BaseActivity {

	/**
	 * Created in onCreate before any data arrives; both renderers use it to build the
	 * per-insurance rows added to stateLayout.
	 */
	private LayoutInflater inflater;
	/**
	 * The empty placeholder and scrollView are always toggled as a pair in opposite directions, so
	 * only one of them is visible after each callback.
	 */
	private LinearLayout empty;
	private View scrollView;

	private TextView ageTv;
	private TextView birthTv;
	private TextView codeTv;
	private TextView eduTv;
	private TextView emailTv;
	private TextView gsOrgTv;
	/**
	 * Container that receives one inflated row per insurance record; rows are appended in the
	 * order the renderers visit the type codes.
	 */
	private LinearLayout stateLayout;
	private TextView gsTv;
	private TextView houseTv;
	private TextView idNumberTv;
	private TextView mobileTv;
	private TextView nameTv;
	private TextView nationTv;
	private TextView phoneTv;
	private TextView postalTv;
	private TextView postcodeTv;
	private TextView retireTimeTv;
	private TextView sexTv;
	private TextView syeOrgTv;
	private TextView syeTv;
	private TextView syuOrgTv;
	private TextView syuTv;
	private TextView workTimeTv;
	private TextView ylaoOrgTv;
	private TextView ylaoTv;
	private TextView addressTv;
	private TextView yliaoCodeTv;
	private TextView yliaoOrgTv;
	private TextView yliaoTv;

	/**
	 * Type codes used as keys into the species and base maps; they match the literals in
	 * getJoinState and the loop keys "1" to "5" in inflateData.
	 */
	private final static String SI_TYPE_YLAO = "1"; //养老
	private final static String SI_TYPE_SYE = "2"; //失业
	private final static String SI_TYPE_SYU = "3"; //生育
	private final static String SI_TYPE_GS = "4"; //工伤
	private final static String SI_TYPE_YLIAO = "5"; //医疗

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView, because findViewById can only resolve views
		// after setContentView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fw_jbxx);
		tvTitle.setText("社保卡基本信息");
		inflater = LayoutInflater.from(FwBaseInfoActivity.this);
		// Views are bound before the query is issued, so the fields are set by the time onCallBack
		// writes into them.
		initView();
		getData();
	}

	/**
	 * Caches every view the renderers touch; each cast must match the view type declared for that
	 * id in the layout.
	 */
	private void initView() {
		empty = (LinearLayout) findViewById(R.id.empty);
		scrollView = findViewById(R.id.scrollView);

		nameTv = (TextView) findViewById(R.id.nameTv);
		sexTv = (TextView) findViewById(R.id.sexTv);
		nationTv = (TextView) findViewById(R.id.nationTv);
		birthTv = (TextView) findViewById(R.id.birthTv);
		houseTv = (TextView) findViewById(R.id.houseTv);
		ageTv = (TextView) findViewById(R.id.ageTv);
		idNumberTv = (TextView) findViewById(R.id.idNumberTv);
		workTimeTv = (TextView) findViewById(R.id.workTimeTv);
		retireTimeTv = (TextView) findViewById(R.id.retireTimeTv);

		stateLayout = (LinearLayout) findViewById(R.id.stateLayout);

		codeTv = (TextView) findViewById(R.id.codeTv);
		ylaoTv = (TextView) findViewById(R.id.ylaoTv);
		ylaoOrgTv = (TextView) findViewById(R.id.ylaoOrgTv);
		syeTv = (TextView) findViewById(R.id.syeTv);
		syeOrgTv = (TextView) findViewById(R.id.syeOrgTv);
		syuTv = (TextView) findViewById(R.id.syuTv);
		syuOrgTv = (TextView) findViewById(R.id.syuOrgTv);
		yliaoCodeTv = (TextView) findViewById(R.id.yliaoCodeTv);
		yliaoTv = (TextView) findViewById(R.id.yliaoTv);
		yliaoOrgTv = (TextView) findViewById(R.id.yliaoOrgTv);
		gsTv = (TextView) findViewById(R.id.gsTv);
		gsOrgTv = (TextView) findViewById(R.id.gsOrgTv);

		eduTv = (TextView) findViewById(R.id.eduTv);
		phoneTv = (TextView) findViewById(R.id.phoneTv);
		mobileTv = (TextView) findViewById(R.id.mobileTv);
		postalTv = (TextView) findViewById(R.id.postalTv);
		postcodeTv = (TextView) findViewById(R.id.postcodeTv);
		addressTv = (TextView) findViewById(R.id.addressTv);
		emailTv = (TextView) findViewById(R.id.emailTv);
	}

	private void getData() {
		// The listener is registered before the request is sent, so the reply tagged
		// "querySiBaseInfo" is routed to onCallBack.
		SocialInsuranceManager.getInstance().addListener(this);
		SocialInsuranceManager.getInstance().querySiBaseInfo();
	}
	
	/**
	 * Maps an enrollment status code to its label: "1" normal, "2" suspended, "3" terminated. Any
	 * other code yields an empty string, and a null argument would throw NullPointerException in
	 * the String switch, so callers check for null or empty first.
	 */
	private String getSiState(String state) { //参保状态
		String siState = "";
		switch (state) {
		case "1":
			siState = "正常参保";
			break;
		case "2":
			siState = "暂停参保";
			break;
		case "3":
			siState = "终止参保";
			break;
		default:
			break;
		}
		return siState;
	}
	
	/**
	 * Same mapping for the payment status codes "1" to "3"; unknown codes give an empty string,
	 * and null must be filtered by the caller.
	 */
	private String getSiPayState(String paystate) { //缴费状态
		String paysateStr = "";
		switch (paystate) {
		case "1":
			paysateStr = "正常缴费";
			break;
		case "2":
			paysateStr = "暂停缴费";
			break;
		case "3":
			paysateStr = "终止缴费";
			break;
		default:
			break;
		}
		return paysateStr;
	}

	/**
	 * A null argument changes nothing, so the screen keeps its current visibility. Each scalar
	 * field follows one rule: an empty or null value hides the view, otherwise the value goes into
	 * its string template. Hidden views are never made visible again here.
	 */
	private void inflateData(SiUserDetailInfo json) {
		if (json != null) {
			scrollView.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);

			if (TextUtils.isEmpty(json.getName())) {
				nameTv.setVisibility(View.GONE);
			} else {
				nameTv.setText(getString(R.string.name_template, json.getName()));
			}
			if (TextUtils.isEmpty(json.getGender())) {
				sexTv.setVisibility(View.GONE);
			} else {
				sexTv.setText(getString(R.string.sex_template,json.getGender()));
			}
			if (TextUtils.isEmpty(json.getNation())) {
				nationTv.setVisibility(View.GONE);
			} else {
				nationTv.setText(getString(R.string.nation_template,json.getNation()));
			}
			if (TextUtils.isEmpty(json.getBirthday())) {
				birthTv.setVisibility(View.GONE);
			} else {
				birthTv.setText(getString(R.string.birthdate_template,json.getBirthday()));
			}
			if (TextUtils.isEmpty(json.getRegist_nature())) {
				houseTv.setVisibility(View.GONE);
			} else {
				houseTv.setText(getString(R.string.house_template,json.getRegist_nature()));
			}
			if (TextUtils.isEmpty(json.getAge())) {
				ageTv.setVisibility(View.GONE);
			} else {
				ageTv.setText(getString(R.string.age_template, json.getAge()));
			}
			if (TextUtils.isEmpty(json.getId_no())) {
				idNumberTv.setVisibility(View.GONE);
			} else {
				idNumberTv.setText(getString(R.string.id_number_template,json.getId_no()));
			}
			if (TextUtils.isEmpty(json.getWork_date())) {
				workTimeTv.setVisibility(View.GONE);
			} else {
				workTimeTv.setText(getString(R.string.work_time_template,json.getWork_date()));
			}
			if (TextUtils.isEmpty(json.getRetire_date())) {
				retireTimeTv.setVisibility(View.GONE);
			} else {
				retireTimeTv.setText(getString(R.string.retire_time_template,json.getRetire_date()));
			}

			// The species map holds a list of records per type code, and each record becomes one
			// row.
			@SuppressWarnings("unchecked")
			Map<String, List<SiSpecies>> speciesMap = json.getSiSpeciesMap();
			if (speciesMap != null) {
				// Keys are built as "1" to "5", so rows appear in that fixed order whatever the
				// map's own order is, and any other key is ignored.
				for (int i=1; i<6; i++) {
					List<SiSpecies>siSpeciesList = speciesMap.get("" + i);
					if (siSpeciesList != null && siSpeciesList.size() > 0) {
						for (int j=0; j<siSpeciesList.size(); j++) {
							// Inflated with a null parent and added to stateLayout only at the end
							// of the iteration.
							View view  = inflater.inflate(R.layout.layout_jbxx_state, null);
							TextView typeTv = (TextView) view.findViewById(R.id.typeTv);
							TextView orgTv = (TextView) view.findViewById(R.id.orgTv);
							TextView ptypeTv = (TextView) view.findViewById(R.id.ptypeTv);
							TextView stateTv = (TextView) view.findViewById(R.id.stateTv);
							TextView payStateTv = (TextView) view.findViewById(R.id.paystateTv);
							View spaceLine = view.findViewById(R.id.space_line);

							orgTv.setText(siSpeciesList.get(j).getSi_org());
							ptypeTv.setText(siSpeciesList.get(j).getSi_ptype());
							// Status codes are checked for null before the switch-based mapper,
							// which would throw on null; an empty code maps to an empty label.
							stateTv.setText(siSpeciesList.get(j).getSi_state() == null ? "" : getSiState(siSpeciesList.get(j).getSi_state()));
							payStateTv.setText(siSpeciesList.get(j).getSi_paystate() == null ? "" : getSiPayState(siSpeciesList.get(j).getSi_paystate()));
							
							// A single record shows its type label and keeps the layout's default
							// separator. With several records, the first shows the label without a
							// separator, the last shows only the separator, and middle rows show
							// neither. For example, with three records the rows are label, plain,
							// and separator.
							if (siSpeciesList.size() == 1) {
								typeTv.setText(getJoinState("" + i));
							} else {
								if (j == 0) {
									typeTv.setText(getJoinState("" + i));
									typeTv.setVisibility(View.VISIBLE);
									spaceLine.setVisibility(View.GONE);
								} else if (j == siSpeciesList.size() - 1) {
									typeTv.setVisibility(View.GONE);
									spaceLine.setVisibility(View.VISIBLE);
								} else {
									typeTv.setVisibility(View.GONE);
									spaceLine.setVisibility(View.GONE);
								}
							}
							
							stateLayout.addView(view);
						}
					}
				}
			}
			
			// Only the first SiBase in each type's list is read: its pay period fills the
			// age-limit text and its handling organisation fills the org text.
			@SuppressWarnings("unchecked")
			Map<String, List<SiBase>> siBaseMap = json.getSiBaseMap();
			// The personal code comes from ei_id and is set whether or not the base map is
			// present.
			if (TextUtils.isEmpty(json.getEi_id())) {
				codeTv.setVisibility(View.GONE);
			} else {
				codeTv.setText(getString(R.string.person_code_template,json.getEi_id()));
			}
			// When the base map is null, none of the per-type views or the medical code view are
			// changed, so they keep whatever state the layout gives them.
			if (siBaseMap != null) {
				// A missing key, a null list or an empty list all hide both views for that type;
				// otherwise each of the two views is hidden on its own if its value is empty.
				if (siBaseMap.containsKey(SI_TYPE_YLAO) && siBaseMap.get(SI_TYPE_YLAO) != null && siBaseMap.get(SI_TYPE_YLAO).size() > 0) {
					if (TextUtils.isEmpty(siBaseMap.get(SI_TYPE_YLAO).get(0).getSi_payperiod())) {
						ylaoTv.setVisibility(View.GONE);
					} else {
						ylaoTv.setText(getString(R.string.yanglao_age_limit_template, siBaseMap.get(SI_TYPE_YLAO).get(0).getSi_payperiod()));
					}
					if (TextUtils.isEmpty(siBaseMap.get(SI_TYPE_YLAO).get(0).getSi_handle())) {
						ylaoOrgTv.setVisibility(View.GONE);
					} else {
						ylaoOrgTv.setText(getString(R.string.yanglao_org_template, siBaseMap.get(SI_TYPE_YLAO).get(0).getSi_handle()));
					}
				} else {
					ylaoTv.setVisibility(View.GONE);
					ylaoOrgTv.setVisibility(View.GONE);
				}
				if (siBaseMap.containsKey(SI_TYPE_SYE) && siBaseMap.get(SI_TYPE_SYE) != null && siBaseMap.get(SI_TYPE_SYE).size() > 0) {
					if (TextUtils.isEmpty(siBaseMap.get(SI_TYPE_SYE).get(0).getSi_payperiod())) {
						syeTv.setVisibility(View.GONE);
					} else {
						syeTv.setText(getString(R.string.shiye_age_limit_template,siBaseMap.get(SI_TYPE_SYE).get(0).getSi_payperiod()));
					}
					if (TextUtils.isEmpty(siBaseMap.get(SI_TYPE_SYE).get(0).getSi_handle())) {
						syeOrgTv.setVisibility(View.GONE);
					} else {
						syeOrgTv.setText(getString(R.string.shiye_org_template, siBaseMap.get(SI_TYPE_SYE).get(0).getSi_handle()));
					}
				} else {
					syeTv.setVisibility(View.GONE);
					syeOrgTv.setVisibility(View.GONE);
				}
				if (siBaseMap.containsKey(SI_TYPE_SYU) && siBaseMap.get(SI_TYPE_SYU) != null && siBaseMap.get(SI_TYPE_SYU).size() > 0) {
					if (TextUtils.isEmpty(siBaseMap.get(SI_TYPE_SYU).get(0).getSi_payperiod())) {
						syuTv.setVisibility(View.GONE);
					} else {
						syuTv.setText(getString(R.string.shengyu_age_limit_template, siBaseMap.get(SI_TYPE_SYU).get(0).getSi_payperiod()));
					}
					if (TextUtils.isEmpty(siBaseMap.get(SI_TYPE_SYU).get(0).getSi_handle())) {
						syuOrgTv.setVisibility(View.GONE);
					} else {
						syuOrgTv.setText(getString(R.string.shengyu_org_template, siBaseMap.get(SI_TYPE_SYU).get(0).getSi_handle()));
					}
				} else {
					syuTv.setVisibility(View.GONE);
					syuOrgTv.setVisibility(View.GONE);
				}
				// The medical insurance code from mi_id is only handled inside the base-map
				// branch, unlike the personal code above.
				if (TextUtils.isEmpty(json.getMi_id())) {
					yliaoCodeTv.setVisibility(View.GONE);
				} else {
					yliaoCodeTv.setText(getString(R.string.yibao_code_template, json.getMi_id()));
				}
				if (siBaseMap.containsKey(SI_TYPE_YLIAO) && siBaseMap.get(SI_TYPE_YLIAO) != null && siBaseMap.get(SI_TYPE_YLIAO).size() > 0) {
					if (TextUtils.isEmpty(siBaseMap.get(SI_TYPE_YLIAO).get(0).getSi_payperiod())) {
						yliaoTv.setVisibility(View.GONE);
					} else {
						yliaoTv.setText(getString(R.string.yiliao_age_limit_template, siBaseMap.get(SI_TYPE_YLIAO).get(0).getSi_payperiod()));
					}
					if (TextUtils.isEmpty(siBaseMap.get(SI_TYPE_YLIAO).get(0).getSi_handle())) {
						yliaoOrgTv.setVisibility(View.GONE);
					} else {
						yliaoOrgTv.setText(getString(R.string.yiliao_org_template, siBaseMap.get(SI_TYPE_YLIAO).get(0).getSi_handle()));
					}
				} else {
					yliaoTv.setVisibility(View.GONE);
					yliaoOrgTv.setVisibility(View.GONE);
				}
				if (siBaseMap.containsKey(SI_TYPE_GS) && siBaseMap.get(SI_TYPE_GS) != null && siBaseMap.get(SI_TYPE_GS).size() > 0) {
					if (TextUtils.isEmpty(siBaseMap.get(SI_TYPE_GS).get(0).getSi_payperiod())) {
						gsTv.setVisibility(View.GONE);
					} else {
						gsTv.setText(getString(R.string.gongshang_age_limit_template, siBaseMap.get(SI_TYPE_GS).get(0).getSi_payperiod()));
					}
					if (TextUtils.isEmpty(siBaseMap.get(SI_TYPE_GS).get(0).getSi_handle())) {
						gsOrgTv.setVisibility(View.GONE);
					} else {
						gsOrgTv.setText(getString(R.string.gongshang_org_template, siBaseMap.get(SI_TYPE_GS).get(0).getSi_handle()));
					}
				} else {
					gsTv.setVisibility(View.GONE);
					gsOrgTv.setVisibility(View.GONE);
				}
			}

			// Contact fields follow the same hide-when-empty rule and do not depend on either map.
			if (TextUtils.isEmpty(json.getEducation())) {
				eduTv.setVisibility(View.GONE);
			} else {
				eduTv.setText(getString(R.string.edu_template, json.getEducation()));
			}
			if (TextUtils.isEmpty(json.getTel_no())) {
				phoneTv.setVisibility(View.GONE);
			} else {
				phoneTv.setText(getString(R.string.phone_template, json.getTel_no()));
			}
			if (TextUtils.isEmpty(json.getComm_addr())) {
				postalTv.setVisibility(View.GONE);
			} else {
				postalTv.setText(getString(R.string.postal_address_template, json.getComm_addr()));
			}
			if (TextUtils.isEmpty(json.getZip_code())) {
				postcodeTv.setVisibility(View.GONE);
			} else {
				postcodeTv.setText(getString(R.string.postcode_template, json.getZip_code()));
			}
			if (TextUtils.isEmpty(json.getRegistloca_addr())) {
				addressTv.setVisibility(View.GONE);
			} else {
				addressTv.setText(getString(R.string.address_template, json.getRegistloca_addr()));
			}
			if (TextUtils.isEmpty(json.getPhone_no())) {
				mobileTv.setVisibility(View.GONE);
			} else {
				mobileTv.setText(getString(R.string.mobile_template, json.getPhone_no()));
			}
			if (TextUtils.isEmpty(json.getEmail())) {
				emailTv.setVisibility(View.GONE);
			} else {
				emailTv.setText(getString(R.string.email_template, json.getEmail()));
			}
		}
	}

	/**
	 * Returns the type label with a trailing full-width colon for codes "1" to "5"; any other
	 * code, including null, returns an empty string because equals is called on the literal.
	 */
	private String getJoinState(String type) {
		if ("1".equals(type)) {
			return "养老保险：";
		}else if ("2".equals(type)) {
			return "失业保险：";
		}else if ("3".equals(type)) {
			return "生育保险：";
		}else if ("5".equals(type)) {
			return "医疗保险：";
		}else if ("4".equals(type)) {
			return "工伤保险：";
		}else {
			return "";
		}
	}

	@Override
	public void onCallBack(String tag, int errorCode, BaseEntity obj,String... append) {
		super.onCallBack(tag, errorCode, obj, append);

		if ("querySiBaseInfo".equals(tag)) {
			// An error code of 0 means success. The cast assumes the manager sends the matching
			// entity type for each tag; any other type would throw ClassCastException.
			if (errorCode == 0) {
				inflateData((SiUserDetailInfo) obj);
			} else {
				// On failure the placeholder replaces the scroll content; fields filled by an
				// earlier success stay as they were, but they are hidden.
				empty.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
			}
		} else if ("TC_querySiBaseInfo".equals(tag)) {
			if (errorCode == 0) {
				inflateTcData((PensionUserInfo) obj);
			} else {
				empty.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Renders the town-and-country pension variant. The personal and contact fields follow
	 * inflateData, but work time is always hidden, mobile and email are not touched, and base
	 * details go to a TCOldBaseInfoFragment instead of the per-type TextViews.
	 */
	private void inflateTcData(PensionUserInfo json) {
		if (json != null) {
			scrollView.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);

			if (TextUtils.isEmpty(json.getName())) {
				nameTv.setVisibility(View.GONE);
			} else {
				nameTv.setText(getString(R.string.name_template, json.getName()));
			}
			if (TextUtils.isEmpty(json.getGender())) {
				sexTv.setVisibility(View.GONE);
			} else {
				sexTv.setText(getString(R.string.sex_template,json.getGender()));
			}
			if (TextUtils.isEmpty(json.getNation())) {
				nationTv.setVisibility(View.GONE);
			} else {
				nationTv.setText(getString(R.string.nation_template,json.getNation()));
			}
			if (TextUtils.isEmpty(json.getBirthday())) {
				birthTv.setVisibility(View.GONE);
			} else {
				birthTv.setText(getString(R.string.birthdate_template,json.getBirthday()));
			}
			if (TextUtils.isEmpty(json.getRegist_nature())) {
				houseTv.setVisibility(View.GONE);
			} else {
				houseTv.setText(getString(R.string.house_template,json.getRegist_nature()));
			}
			if (TextUtils.isEmpty(json.getAge())) {
				ageTv.setVisibility(View.GONE);
			} else {
				ageTv.setText(getString(R.string.age_template, json.getAge()));
			}
			if (TextUtils.isEmpty(json.getId_no())) {
				idNumberTv.setVisibility(View.GONE);
			} else {
				idNumberTv.setText(getString(R.string.id_number_template,json.getId_no()));
			}
			// This entity's work date is not read, so the work time view is hidden
			// unconditionally.
			workTimeTv.setVisibility(View.GONE);
			if (TextUtils.isEmpty(json.getRetire_date())) {
				retireTimeTv.setVisibility(View.GONE);
			} else {
				retireTimeTv.setText(getString(R.string.retire_time_template,json.getRetire_date()));
			}

			Map<String, SiSpecies> speciesMap = json.getSpeciesMap();
			// Unlike the list-based map in inflateData, this map holds one SiSpecies per type, and
			// only the pension entry under key "1" is read. When it is absent no row is added.
			if (speciesMap != null && speciesMap.get(SI_TYPE_YLAO) != null) {
				SiSpecies si1 = speciesMap.get(SI_TYPE_YLAO);
				// Uses the town_contry_old row layout rather than the one used by inflateData.
				View view  = inflater.inflate(R.layout.town_contry_old, null);
				TextView typeTv = (TextView) view.findViewById(R.id.typeTv);
				TextView orgTv = (TextView) view.findViewById(R.id.orgTv);
				TextView ptypeTv = (TextView) view.findViewById(R.id.ptypeTv);
				TextView stateTv = (TextView) view.findViewById(R.id.stateTv);
				TextView payStateTv = (TextView) view.findViewById(R.id.paystateTv);
				view.findViewById(R.id.space_line);

				// Here each row field is hidden when it is empty, whereas inflateData sets text
				// even when the value is blank.
				if (TextUtils.isEmpty(si1.getSi_org())) {
					orgTv.setVisibility(View.GONE);
				} else {
					orgTv.setText(si1.getSi_org());
				}
				if (TextUtils.isEmpty(si1.getSi_ptype())) {
					ptypeTv.setVisibility(View.GONE);
				} else {
					ptypeTv.setText(si1.getSi_ptype());
				}
				if (TextUtils.isEmpty(si1.getSi_state())) {
					stateTv.setVisibility(View.GONE);
				} else {
					stateTv.setText(getSiState(si1.getSi_state()));
				}
				if (TextUtils.isEmpty(si1.getSi_paystate())) {
					payStateTv.setVisibility(View.GONE);
				} else {
					payStateTv.setText(getSiPayState(si1.getSi_paystate()));
				}
				// getJoinState("1") always returns the pension label, so this check always takes
				// the branch that shows the type text.
				if (TextUtils.isEmpty(getJoinState(SI_TYPE_YLAO))) {
					typeTv.setVisibility(View.GONE);
				} else {
					typeTv.setText(getJoinState(SI_TYPE_YLAO));
				}

				stateLayout.addView(view);

			}

			if(json != null){
				LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.join_si_base_info);
				// Clears any child views from the container before the fragment is placed into it.
				mLinearLayout.removeAllViews();
				TCOldBaseInfoFragment mFragment = new TCOldBaseInfoFragment();
				// The entity is handed to the fragment before the transaction is committed. The
				// commit is scheduled rather than run at once, and replace swaps out any fragment
				// already in that container.
				mFragment.setSiBaseInfo(json);
				getSupportFragmentManager().beginTransaction().replace(R.id.join_si_base_info, mFragment).commit();
			}

			// Only education, phone, postal address, postcode and registered address are filled
			// for this variant, each hidden when it is empty.
			if (TextUtils.isEmpty(json.getEducation())) {
				eduTv.setVisibility(View.GONE);
			} else {
				eduTv.setText(getString(R.string.edu_template, json.getEducation()));
			}
			if (TextUtils.isEmpty(json.getTel_no())) {
				phoneTv.setVisibility(View.GONE);
			} else {
				phoneTv.setText(getString(R.string.phone_template, json.getTel_no()));
			}
			if (TextUtils.isEmpty(json.getComm_addr())) {
				postalTv.setVisibility(View.GONE);
			} else {
				postalTv.setText(getString(R.string.postal_address_template, json.getComm_addr()));
			}
			if (TextUtils.isEmpty(json.getZip_code())) {
				postcodeTv.setVisibility(View.GONE);
			} else {
				postcodeTv.setText(getString(R.string.postcode_template, json.getZip_code()));
			}
			if (TextUtils.isEmpty(json.getRegistloca_addr())) {
				addressTv.setVisibility(View.GONE);
			} else {
				addressTv.setText(getString(R.string.address_template, json.getRegistloca_addr()));
			}
		}
	}

}
