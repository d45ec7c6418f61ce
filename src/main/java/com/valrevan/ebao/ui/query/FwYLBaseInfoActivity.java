/*
 * Shows a person's social insurance base information: personal details, one row per insurance type
 * entry with its organisation, person type, enrolment state and payment state, the pay period and
 * handling office for each insurance type, and contact details. onCreate binds every view in
 * initView, then getData registers the activity with the SocialInsuranceManager singleton and
 * starts querySiBaseInfo. Results come back through onCallBack, which dispatches on the tag. A
 * SiUserDetailInfo fills the page through inflateData and a PensionUserInfo through inflateTcData,
 * while a nonzero code swaps the scroll view for the empty layout. Both fill methods share the
 * view fields, and each hides a row whose source value is empty rather than showing a blank label.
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
 * 养老基本信息查询详情
 */
public class FwYLBaseInfoActivity extends BaseActivity {
    /**
     * Keys of the SiBase map read in inflateData. The same strings "1" to "5" are the keys the
     * species loop builds from its counter, and the codes getJoinState turns into labels.
     */
    private static final String SI_TYPE_YLAO = "1"; //养老参保
    private static final String SI_TYPE_SYE = "2"; //失业参保
    private static final String SI_TYPE_SYU = "3"; //生育参保
    private static final String SI_TYPE_GS = "4"; // 工伤参保
    private static final String SI_TYPE_YLIAO = "5"; //医疗参保
    /**
     * Personal detail rows. Each one is either filled from a string template or set GONE when its
     * source value is empty.
     */
    private TextView nameTv, sexTv, nationTv, birthTv, houseTv, ageTv,
            idNumberTv, workTimeTv, retireTimeTv;//人员基本信息
    /**
     * Pay period and handling office rows for each insurance type, plus contact rows, all filled
     * the same way. codeTv and yliaoCodeTv are the rows tied to the two id values.
     */
    private TextView codeTv, ylaoTv, ylaoOrgTv, syeTv, syeOrgTv, syuTv,
            syuOrgTv, yliaoCodeTv, yliaoTv, yliaoOrgTv, gsTv, gsOrgTv, eduTv, phoneTv, mobileTv, postalTv, postcodeTv, addressTv, emailTv;//人员参保信息
    /**
     * stateLayout receives the inflated per-entry rows. empty is shown in place of scrollView when
     * a query fails.
     */
    private LinearLayout stateLayout, empty;
    private View scrollView;
    /**
     * Kept from onCreate so the fill methods can inflate row layouts without looking up an
     * inflater for each row.
     */
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fw_jbxx);
        tvTitle.setText("基本信息");
        inflater = LayoutInflater.from(this);
        // initView runs before getData so that every field is bound before a query result can
        // reach onCallBack and touch the views.
        initView();
        getData();
    }

    private void initView() {
        // Every lookup expects activity_fw_jbxx to contain the id. A missing id leaves the field
        // null, and the fill methods would then fail on it.
        empty = (LinearLayout) findViewById(R.id.empty);
        scrollView = findViewById(R.id.scrollView);
        //基本信息
        nameTv = (TextView) findViewById(R.id.nameTv);
        sexTv = (TextView) findViewById(R.id.sexTv);
        nationTv = (TextView) findViewById(R.id.nationTv);
        birthTv = (TextView) findViewById(R.id.birthTv);
        houseTv = (TextView) findViewById(R.id.houseTv);
        ageTv = (TextView) findViewById(R.id.ageTv);
        idNumberTv = (TextView) findViewById(R.id.idNumberTv);
        workTimeTv = (TextView) findViewById(R.id.workTimeTv);
        retireTimeTv = (TextView) findViewById(R.id.retireTimeTv);
        //参保信息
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
        //个人情况
        eduTv = (TextView) findViewById(R.id.eduTv);
        phoneTv = (TextView) findViewById(R.id.phoneTv);
        mobileTv = (TextView) findViewById(R.id.mobileTv);
        postalTv = (TextView) findViewById(R.id.postalTv);
        postcodeTv = (TextView) findViewById(R.id.postcodeTv);
        addressTv = (TextView) findViewById(R.id.addressTv);
        emailTv = (TextView) findViewById(R.id.emailTv);
    }

    private void getData() {
        SocialInsuranceManager manager = SocialInsuranceManager.getInstance();
        // The listener is registered before the query is issued, so it is already in place when
        // the result is delivered.
        manager.addListener(this);
        manager.querySiBaseInfo();
    }

    /**
     * Maps an enrolment state code to its label by exact string match. For example, "2" gives
     * 暂停参保, and any other code such as "9" keeps the initial empty string. The argument must not
     * be null, because a switch on a null String throws NullPointerException, so both callers
     * check it before calling.
     */
    private String getSiState(String state) {
        String result = "";
        switch (state) {
            case "1":
                result = "正常参保";
                break;
            case "2":
                result = "暂停参保";
                break;
            case "3":
                result = "终止参保";
                break;
        }
        return result;
    }

    /**
     * Uses the same scheme for payment state: "1" gives 正常缴费, "3" gives 终止缴费, and anything else
     * gives an empty string. The caller must filter out null.
     */
    private String getSiPayState(String state) {
        String result = "";
        switch (state) {
            case "1":
                result = "正常缴费";
                break;
            case "2":
                result = "暂停缴费";
                break;
            case "3":
                result = "终止缴费";
                break;
        }
        return result;
    }

    /**
     * Fills the page from a SiUserDetailInfo, and null data leaves the current visibility
     * untouched. Each text row follows one pattern: an empty or null value hides the row,
     * otherwise getString formats the value into the row's string resource. This method never
     * makes a hidden row visible again, so a row hidden once stays hidden on later fills.
     */
    private void inflateData(SiUserDetailInfo data) {
        if (data != null) {
            // Showing the content and hiding the empty layout undoes the state left by an earlier
            // failed callback.
            scrollView.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            //人员基本信息
            if (TextUtils.isEmpty(data.getName())) {
                nameTv.setVisibility(View.GONE);
            } else {
                nameTv.setText(getString(R.string.name_template, data.getName()));
            }
            if (TextUtils.isEmpty(data.getGender())) {
                sexTv.setVisibility(View.GONE);
            } else {
                sexTv.setText(getString(R.string.sex_template, data.getGender()));
            }
            if (TextUtils.isEmpty(data.getNation())) {
                nationTv.setVisibility(View.GONE);
            } else {
                nationTv.setText(getString(R.string.nation_template, data.getNation()));
            }
            if (TextUtils.isEmpty(data.getBirthday())) {
                birthTv.setVisibility(View.GONE);
            } else {
                birthTv.setText(getString(R.string.birthdate_template, data.getBirthday()));
            }
            if (TextUtils.isEmpty(data.getRegist_nature())) {
                houseTv.setVisibility(View.GONE);
            } else {
                houseTv.setText(getString(R.string.house_template, data.getRegist_nature()));
            }
            if (TextUtils.isEmpty(data.getAge())) {
                ageTv.setVisibility(View.GONE);
            } else {
                ageTv.setText(getString(R.string.age_template, data.getAge()));
            }
            if (TextUtils.isEmpty(data.getId_no())) {
                idNumberTv.setVisibility(View.GONE);
            } else {
                idNumberTv.setText(getString(R.string.id_number_template, data.getId_no()));
            }
            if (TextUtils.isEmpty(data.getWork_date())) {
                workTimeTv.setVisibility(View.GONE);
            } else {
                workTimeTv.setText(getString(R.string.work_time_template, data.getWork_date()));
            }
            if (TextUtils.isEmpty(data.getRetire_date())) {
                retireTimeTv.setVisibility(View.GONE);
            } else {
                retireTimeTv.setText(getString(R.string.retire_time_template, data.getRetire_date()));
            }

            // Keyed by type code as a string. Each list holds every entry of that type and all of
            // them are shown, unlike the SiBase map below, where only the first entry is read.
            Map<String, List<SiSpecies>> mapSi = data.getSiSpeciesMap();
            if (mapSi != null) {
                //社保参保情况(参保类型，机构，单位类型，参保状态，缴费状态)
                for (int j = 1; j < 6; j++) {
                    List<SiSpecies> speciesItem = mapSi.get("" + j);
                    if (speciesItem != null && speciesItem.size() > 0) {
                        for (int i = 0; i < speciesItem.size(); i++) {
                            // Inflating with a null parent means the row root's layout_ attributes
                            // are not used, and addView gives the row default LinearLayout params.
                            View item = inflater.inflate(R.layout.layout_jbxx_state, null);
                            TextView typeTv = (TextView) item.findViewById(R.id.typeTv);
                            TextView orgTv = (TextView) item.findViewById(R.id.orgTv);
                            TextView ptypeTv = (TextView) item.findViewById(R.id.ptypeTv);
                            TextView stateTv = (TextView) item.findViewById(R.id.stateTv);
                            TextView paystateTv = (TextView) item.findViewById(R.id.paystateTv);
                            View space_line = item.findViewById(R.id.space_line);
                            // Organisation and person type are set as they come, so a null or
                            // empty value shows an empty cell instead of hiding the view.
                            orgTv.setText(speciesItem.get(i).getSi_org());
                            ptypeTv.setText(speciesItem.get(i).getSi_ptype());
                            // A null si_state or si_paystate shows an empty cell, as an unknown
                            // code does.
                            stateTv.setText(speciesItem.get(i).getSi_state() == null ? "" : getSiState(speciesItem.get(i).getSi_state()));
                            paystateTv.setText(speciesItem.get(i).getSi_paystate() == null ? "" : getSiPayState(speciesItem.get(i).getSi_paystate()));
                            // Chooses the type label and separator for each entry of a group. With
                            // one entry, only the label text is set and both views keep their
                            // layout defaults. With three entries, i=0 shows the label and hides
                            // space_line, i=1 hides both, and i=2 hides the label and shows
                            // space_line. The label therefore appears once at the top and the
                            // separator once after the last entry.
                            if (speciesItem.size() == 1) {
                                typeTv.setText(getJoinState("" + j));
                            } else if (i == 0) {
                                typeTv.setText(getJoinState("" + j));
                                typeTv.setVisibility(View.VISIBLE);
                                space_line.setVisibility(View.GONE);
                            } else if (i == speciesItem.size() - 1) {
                                typeTv.setVisibility(View.GONE);
                                space_line.setVisibility(View.VISIBLE);
                            } else {
                                typeTv.setVisibility(View.GONE);
                                space_line.setVisibility(View.GONE);
                            }
                            // Rows are appended after whatever stateLayout already holds, first in
                            // type order and then in list order.
                            stateLayout.addView(item);
                        }
                    }
                }
            }
            //参保信息
            Map<String, List<SiBase>> map = data.getSiBaseMap();
            if (TextUtils.isEmpty(data.getEi_id())) {
                codeTv.setVisibility(View.GONE);
            } else {
                codeTv.setVisibility(View.GONE);
            }
            if (map != null) {
                // The five type blocks below repeat one pattern. A missing key, a null list or an
                // empty list hides both rows of that type, so an empty list under "1" hides ylaoTv
                // and ylaoOrgTv together. Otherwise only element 0 is read, and its pay period and
                // handling office each fill or hide their own row.
                if (!map.containsKey(SI_TYPE_YLAO) || map.get(SI_TYPE_YLAO) == null || map.get(SI_TYPE_YLAO).size() <= 0) {
                    ylaoTv.setVisibility(View.GONE);
                    ylaoOrgTv.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(map.get(SI_TYPE_YLAO).get(0).getSi_payperiod())) {
                        ylaoTv.setVisibility(View.GONE);
                    } else {
                        ylaoTv.setText(getString(R.string.yanglao_age_limit_template, map.get(SI_TYPE_YLAO).get(0).getSi_payperiod()));
                    }
                    if (TextUtils.isEmpty(map.get(SI_TYPE_YLAO).get(0).getSi_handle())) {
                        ylaoOrgTv.setVisibility(View.GONE);
                    } else {
                        ylaoOrgTv.setText(getString(R.string.yanglao_org_template, map.get(SI_TYPE_YLAO).get(0).getSi_handle()));
                    }
                }
                if (!map.containsKey(SI_TYPE_SYE) || map.get(SI_TYPE_SYE) == null || map.get(SI_TYPE_SYE).size() <= 0) {
                    syeTv.setVisibility(View.GONE);
                    syeOrgTv.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(map.get(SI_TYPE_SYE).get(0).getSi_payperiod())) {
                        syeTv.setVisibility(View.GONE);
                    } else {
                        syeTv.setText(getString(R.string.shiye_age_limit_template, map.get(SI_TYPE_SYE).get(0).getSi_payperiod()));
                    }
                    if (TextUtils.isEmpty(map.get(SI_TYPE_SYE).get(0).getSi_handle())) {
                        syeOrgTv.setVisibility(View.GONE);
                    } else {
                        syeOrgTv.setText(getString(R.string.shiye_org_template, map.get(SI_TYPE_SYE).get(0).getSi_handle()));
                    }
                }
                if (!map.containsKey(SI_TYPE_SYU) || map.get(SI_TYPE_SYU) == null || map.get(SI_TYPE_SYU).size() <= 0) {
                    syuTv.setVisibility(View.GONE);
                    syuOrgTv.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(map.get(SI_TYPE_SYU).get(0).getSi_payperiod())) {
                        syuTv.setVisibility(View.GONE);
                    } else {
                        syuTv.setText(getString(R.string.shengyu_age_limit_template, map.get(SI_TYPE_SYU).get(0).getSi_payperiod()));
                    }
                    if (TextUtils.isEmpty(map.get(SI_TYPE_SYU).get(0).getSi_handle())) {
                        syuOrgTv.setVisibility(View.GONE);
                    } else {
                        syuOrgTv.setText(getString(R.string.shengyu_org_template, map.get(SI_TYPE_SYU).get(0).getSi_handle()));
                    }
                }
                // The 医疗 id row comes from the data object rather than the map, but it is handled
                // only when the SiBase map is non-null.
                if (TextUtils.isEmpty(data.getMi_id())) {
                    yliaoCodeTv.setVisibility(View.GONE);
                } else {
                    yliaoCodeTv.setText(getString(R.string.yibao_code_template, data.getMi_id()));
                }
                // 医疗 uses key "5" and 工伤 uses key "4", following the constants rather than the
                // order of the blocks.
                if (!map.containsKey(SI_TYPE_YLIAO) || map.get(SI_TYPE_YLIAO) == null || map.get(SI_TYPE_YLIAO).size() <= 0) {
                    yliaoTv.setVisibility(View.GONE);
                    yliaoOrgTv.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(map.get(SI_TYPE_YLIAO).get(0).getSi_payperiod())) {
                        yliaoTv.setVisibility(View.GONE);
                    } else {
                        yliaoTv.setText(getString(R.string.yiliao_age_limit_template, map.get(SI_TYPE_YLIAO).get(0).getSi_payperiod()));
                    }
                    if (TextUtils.isEmpty(map.get(SI_TYPE_YLIAO).get(0).getSi_handle())) {
                        yliaoOrgTv.setVisibility(View.GONE);
                    } else {
                        yliaoOrgTv.setText(getString(R.string.yiliao_org_template, map.get(SI_TYPE_YLIAO).get(0).getSi_handle()));
                    }
                }
                if (!map.containsKey(SI_TYPE_GS) || map.get(SI_TYPE_GS) == null || map.get(SI_TYPE_GS).size() <= 0) {
                    gsTv.setVisibility(View.GONE);
                    gsOrgTv.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(map.get(SI_TYPE_GS).get(0).getSi_payperiod())) {
                        gsTv.setVisibility(View.GONE);
                    } else {
                        gsTv.setText(getString(R.string.gongshang_age_limit_template, map.get(SI_TYPE_GS).get(0).getSi_payperiod()));
                    }
                    if (TextUtils.isEmpty(map.get(SI_TYPE_GS).get(0).getSi_handle())) {
                        gsOrgTv.setVisibility(View.GONE);
                    } else {
                        gsOrgTv.setText(getString(R.string.gongshang_org_template, map.get(SI_TYPE_GS).get(0).getSi_handle()));
                    }
                }
            }
            //户籍信息
            if (TextUtils.isEmpty(data.getEducation())) {
                eduTv.setVisibility(View.GONE);
            } else {
                eduTv.setText(getString(R.string.edu_template, data.getEducation()));
            }
            if (TextUtils.isEmpty(data.getTel_no())) {
                phoneTv.setVisibility(View.GONE);
            } else {
                phoneTv.setText(getString(R.string.phone_template, data.getTel_no()));
            }
            if (TextUtils.isEmpty(data.getComm_addr())) {
                postalTv.setVisibility(View.GONE);
            } else {
                postalTv.setText(getString(R.string.postal_address_template, data.getComm_addr()));
            }
            if (TextUtils.isEmpty(data.getZip_code())) {
                postcodeTv.setVisibility(View.GONE);
            } else {
                postcodeTv.setText(getString(R.string.postcode_template, data.getZip_code()));
            }
            if (TextUtils.isEmpty(data.getRegistloca_addr())) {
                addressTv.setVisibility(View.GONE);
            } else {
                addressTv.setText(getString(R.string.address_template, data.getRegistloca_addr()));
            }
            if (TextUtils.isEmpty(data.getPhone_no())) {
                mobileTv.setVisibility(View.GONE);
            } else {
                mobileTv.setText(getString(R.string.mobile_template, data.getPhone_no()));
            }
            if (TextUtils.isEmpty(data.getEmail())) {
                emailTv.setVisibility(View.GONE);
            } else {
                emailTv.setText(getString(R.string.email_template, data.getEmail()));
            }
        }
    }

    /**
     * Maps a type code to the label shown on the first row of its group, and unknown codes give an
     * empty string. Matching is done with equals, so checking "5" before "4" has no effect on the
     * result.
     */
    private String getJoinState(String type) {
        if ("1".equals(type)) {
            return "养老保险：";
        } else if ("2".equals(type)) {
            return "失业保险：";
        } else if ("3".equals(type)) {
            return "生育保险：";
        } else if ("5".equals(type)) {
            return "医疗保险：";
        } else if ("4".equals(type)) {
            return "工伤保险：";
        } else {
            return "";
        }
    }

    /**
     * Dispatches on the request tag, and callbacks with any other tag only reach the superclass
     * call. A code of 0 means success, and the entity is cast to the type each tag carries, so any
     * other type under that tag would throw ClassCastException.
     */
    @Override
    public void onCallBack(String tag, int code, BaseEntity obj, String... extras) {
        // The superclass handles every callback first, before this activity updates its views.
        super.onCallBack(tag, code, obj, extras);
        if ("querySiBaseInfo".equals(tag)) {
            if (code == 0) {
                inflateData((SiUserDetailInfo) obj);
            } else {
                // Any nonzero code shows the empty layout in place of the content. The views
                // inside the scroll view keep whatever text and visibility they already had.
                empty.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            }
        } else if ("TC_querySiBaseInfo".equals(tag)) {
            if (code == 0) {
                inflateTcData((PensionUserInfo) obj);
            } else {
                empty.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the page from a PensionUserInfo. Personal and contact rows use the same hide-or-format
     * rule as inflateData. The insurance section here is a single row for key "1" plus a
     * TCOldBaseInfoFragment placed in the join_si_base_info container.
     */
    private void inflateTcData(PensionUserInfo data) {
        if (data != null) {
            scrollView.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            //人员基本信息
            if (TextUtils.isEmpty(data.getName())) {
                nameTv.setVisibility(View.GONE);
            } else {
                nameTv.setText(getString(R.string.name_template, data.getName()));
            }
            if (TextUtils.isEmpty(data.getGender())) {
                sexTv.setVisibility(View.GONE);
            } else {
                sexTv.setText(getString(R.string.sex_template, data.getGender()));
            }
            if (TextUtils.isEmpty(data.getNation())) {
                nationTv.setVisibility(View.GONE);
            } else {
                nationTv.setText(getString(R.string.nation_template, data.getNation()));
            }
            if (TextUtils.isEmpty(data.getBirthday())) {
                birthTv.setVisibility(View.GONE);
            } else {
                birthTv.setText(getString(R.string.birthdate_template, data.getBirthday()));
            }
            if (TextUtils.isEmpty(data.getRegist_nature())) {
                houseTv.setVisibility(View.GONE);
            } else {
                houseTv.setText(getString(R.string.house_template, data.getRegist_nature()));
            }
            if (TextUtils.isEmpty(data.getAge())) {
                ageTv.setVisibility(View.GONE);
            } else {
                ageTv.setText(getString(R.string.age_template, data.getAge()));
            }
            if (TextUtils.isEmpty(data.getId_no())) {
                idNumberTv.setVisibility(View.GONE);
            } else {
                idNumberTv.setText(getString(R.string.id_number_template, data.getId_no()));
            }
            // The work date row is hidden unconditionally on this path, whatever the data holds.
            workTimeTv.setVisibility(View.GONE);
            if (TextUtils.isEmpty(data.getRetire_date())) {
                retireTimeTv.setVisibility(View.GONE);
            } else {
                retireTimeTv.setText(getString(R.string.retire_time_template, data.getRetire_date()));
            }

            //参保信息
            Map<String, SiSpecies> speciesMap = data.getSpeciesMap();
            if (speciesMap != null && speciesMap.get("1") != null) {
                // Only the 养老 entry under key "1" is shown in this path. When it is absent no
                // row is added.
                SiSpecies species = speciesMap.get("1");
                // Uses the town_contry_old row layout, which is looked up with the same child ids
                // as the rows in inflateData. Here each field is hidden when its value is empty
                // instead of showing an empty cell.
                View item = inflater.inflate(R.layout.town_contry_old, null);
                TextView typeTv = (TextView) item.findViewById(R.id.typeTv);
                TextView orgTv = (TextView) item.findViewById(R.id.orgTv);
                TextView ptypeTv = (TextView) item.findViewById(R.id.ptypeTv);
                TextView stateTv = (TextView) item.findViewById(R.id.stateTv);
                TextView paystateTv = (TextView) item.findViewById(R.id.paystateTv);
                View space_line = item.findViewById(R.id.space_line);
                if (TextUtils.isEmpty(species.getSi_org())) {
                    orgTv.setVisibility(View.GONE);
                } else {
                    orgTv.setText(species.getSi_org());
                }
                if (TextUtils.isEmpty(species.getSi_ptype())) {
                    ptypeTv.setVisibility(View.GONE);
                } else {
                    ptypeTv.setText(species.getSi_ptype());
                }
                // isEmpty also covers null, so getSiState never receives null here. A non-empty
                // unknown code still shows the row, with an empty label.
                if (TextUtils.isEmpty(species.getSi_state())) {
                    stateTv.setVisibility(View.GONE);
                } else {
                    stateTv.setText(getSiState(species.getSi_state()));
                }
                if (TextUtils.isEmpty(species.getSi_paystate())) {
                    paystateTv.setVisibility(View.GONE);
                } else {
                    paystateTv.setText(getSiPayState(species.getSi_paystate()));
                }
                // getJoinState("1") always returns 养老保险：, so the else branch sets the label.
                if (TextUtils.isEmpty(getJoinState("1"))) {
                    typeTv.setVisibility(View.GONE);
                } else {
                    typeTv.setText(getJoinState("1"));
                }
                // This is the only row this path appends to stateLayout.
                stateLayout.addView(item);
            }
            if (data != null) {
                // The container is cleared and its fragment then replaced, leaving
                // TCOldBaseInfoFragment as its only content. The fragment receives the whole
                // PensionUserInfo before the transaction starts. commit only schedules the change,
                // so the fragment's views appear after this method returns.
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.join_si_base_info);
                linearLayout.removeAllViews();
                TCOldBaseInfoFragment baseInfoFragment = new TCOldBaseInfoFragment();
                baseInfoFragment.setSiBaseInfo(data);
                getSupportFragmentManager().beginTransaction().replace(R.id.join_si_base_info, baseInfoFragment).commit();
            }
            //户籍信息
            if (TextUtils.isEmpty(data.getEducation())) {
                eduTv.setVisibility(View.GONE);
            } else {
                eduTv.setText(getString(R.string.edu_template, data.getEducation()));
            }
            if (TextUtils.isEmpty(data.getTel_no())) {
                phoneTv.setVisibility(View.GONE);
            } else {
                phoneTv.setText(getString(R.string.phone_template, data.getTel_no()));
            }
            if (TextUtils.isEmpty(data.getComm_addr())) {
                postalTv.setVisibility(View.GONE);
            } else {
                postalTv.setText(getString(R.string.postal_address_template, data.getComm_addr()));
            }
            if (TextUtils.isEmpty(data.getZip_code())) {
                postcodeTv.setVisibility(View.GONE);
            } else {
                postcodeTv.setText(getString(R.string.postcode_template, data.getZip_code()));
            }
            if (TextUtils.isEmpty(data.getRegistloca_addr())) {
                addressTv.setVisibility(View.GONE);
            } else {
                addressTv.setText(getString(R.string.address_template, data.getRegistloca_addr()));
            }
        }
    }
}
