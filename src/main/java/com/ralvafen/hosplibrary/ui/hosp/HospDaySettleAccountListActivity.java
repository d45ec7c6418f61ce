/*
 * Asks for the stay's day list, using the extras and the cached user's ID number. From the reply
 * it builds two row views: the stay head, and one row per day with its amount. Tapping a day asks
 * for that day's fee types, sending the same fields plus balday, and lists them in a
 * ListRoundDialog. Picking a type starts DragInfoActivity with the type, the stay id, the type's
 * entry and the day. inpId is shared state: it starts from the extra, is replaced by the id in the
 * first reply, and that replaced value is what the fee type request and DragInfoActivity receive.
 */
package com.ralvafen.hosplibrary.ui.hosp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.inhospital.InHospEveryDayBlanceEntity;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.jl.util.StringUtils;
import com.ralvafen.hosplibrary.view.CustomMutilVerticalTextView;
import com.ralvafen.hosplibrary.view.ListRoundDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The daily fee list of a hospital stay (extras inpId, inpDate, outpDate; an empty inpId asks for
 * the stay still going): each day of the stay with its amount; a day offers its fee types, and a
 * fee type opens that day's items of the type (DragInfoActivity).
 */
public class HospDaySettleAccountListActivity extends BaseActivity {

    /**
     * Set from the extra in onCreate and then overwritten by the day list reply, so later requests
     * use the server's id even when the extra was empty.
     */
    private String inpId;
    private LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosp_activity_plain);
        tvTitle.setText("每日清单");
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        // Must be read before params() runs, because params() puts inpId into the first request. A
        // missing extra is sent as an empty field, since RequestParams.put turns null into "".
        inpId = getIntent().getStringExtra("inpId");
        loadForPost(1, RequestConfig.IN_HOSP_DAYLIST, params(), InHospEveryDayBlanceEntity.class,
                new RequestCallBack<InHospEveryDayBlanceEntity>() {
                    @Override
                    public void requestSuccess(int flag, InHospEveryDayBlanceEntity entity) {
                        // Taken from the reply so that the head shows the returned stay id and
                        // later requests send it. entity.data must be present, or this line fails.
                        inpId = entity.data.inhospid;
                        // The labels and the values below pair by position, so the value list must
                        // keep the same order: stay id, admission date, discharge date.
                        CustomMutilVerticalTextView stay = new CustomMutilVerticalTextView(HospDaySettleAccountListActivity.this,
                                Arrays.asList("住院号：", "入院时间：", "出院时间："));
                        stay.setmValueArray(new ArrayList<String>(Arrays.asList(StringUtils.handleEmptyString(inpId),
                                StringUtils.handleEmptyString(getIntent().getStringExtra("inpDate")),
                                StringUtils.handleEmptyString(getIntent().getStringExtra("outpDate")))));
                        // Added before the day rows, so the stay head stays at the top of the
                        // layout.
                        contentLayout.addView(stay);
                        stay.updateData();
                        // days and amounts are parallel lists in which index i of each belongs to
                        // the same day. days also serves as the row labels.
                        ArrayList<String> days = new ArrayList<String>();
                        ArrayList<String> amounts = new ArrayList<String>();
                        for (InHospEveryDayBlanceEntity.DataEntity.ListEntity day : entity.data.list) {
                            days.add(day.getBalday());
                            // The amount is shown with a ¥ prefix and no formatting, for example
                            // 12.5 gives ¥12.5.
                            amounts.add("¥" + day.getAmount());
                        }
                        CustomMutilVerticalTextView dayRows = new CustomMutilVerticalTextView(HospDaySettleAccountListActivity.this, days);
                        dayRows.setmValueArray(amounts);
                        contentLayout.addView(dayRows);
                        dayRows.updateData();
                        // Relies on dayRows having one child per day in list order, so that child
                        // i belongs to days.get(i).
                        for (int i = 0; i < days.size(); i++) {
                            // Copied into a final local so that each listener keeps its own day,
                            // which the anonymous class can then capture.
                            final String balDay = days.get(i);
                            dayRows.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showFeeTypes(balDay);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Builds a new field set on each call, using inpId as it is at that moment, so the fee type
     * request carries the id from the first reply.
     */
    private RequestParams params() {
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(this);
        RequestParams params = new RequestParams();
        params.put("inhospid", inpId);
        // When no user is cached, certno is sent empty instead of the request failing.
        params.put("certno", userInfo == null ? "" : userInfo.getpRealIdNo());
        params.put("version", RequestConfig.HosptilRequestVersion);
        // The hospital id is sent in lower case, for example ABC becomes abc.
        params.put("inhospitalid", PalmHospApplication.hospitalId.toLowerCase());
        return params;
    }

    /**
     * The day's fee types with their amounts; the one picked opens its items.
     */
    private void showFeeTypes(final String balDay) {
        // Reuses the base fields and adds the chosen day, so the type request names the same stay,
        // person and hospital as the day list.
        RequestParams params = params();
        params.put("balday", balDay);
        loadForPost(1, RequestConfig.IN_HOSP_DAYTYPES, params, InHospEveryDayBlanceEntity.class,
                new RequestCallBack<InHospEveryDayBlanceEntity>() {
                    @Override
                    public void requestSuccess(int flag, InHospEveryDayBlanceEntity entity) {
                        // Kept final so the dialog's listener can look up the picked entry by
                        // position.
                        final List<InHospEveryDayBlanceEntity.DataEntity.ListEntity> types = entity.data.list;
                        ArrayList<String> names = new ArrayList<String>();
                        for (InHospEveryDayBlanceEntity.DataEntity.ListEntity type : types) {
                            // Each label is the type name, two spaces, then ¥ and the amount, for
                            // example type X with 30 gives "X  ¥30".
                            names.add(type.getItemfeetype() + "  ¥" + type.getAmount());
                        }
                        // names is built in the same order as types, so pos from the dialog
                        // indexes types directly.
                        new ListRoundDialog(HospDaySettleAccountListActivity.this, names, false,
                                new ListRoundDialog.OnListSelectedListener() {
                                    @Override
                                    public void onChanged(int pos, String item) {
                                        Intent intent = new Intent(HospDaySettleAccountListActivity.this, DragInfoActivity.class);
                                        // DragInfoActivity gets the type name, the stay id as
                                        // replaced by the first reply, the whole type entry and
                                        // the day.
                                        intent.putExtra(DragInfoActivity.kItemFeeType, types.get(pos).getItemfeetype());
                                        intent.putExtra(DragInfoActivity.kInHospId, inpId);
                                        intent.putExtra(DragInfoActivity.kItemMessage, types.get(pos));
                                        intent.putExtra(DragInfoActivity.kBalDay, balDay);
                                        startActivity(intent);
                                    }
                                }).show();
                    }
                });
    }
}
