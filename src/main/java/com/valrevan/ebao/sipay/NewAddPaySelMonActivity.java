/*
 * Loads the payable months, grouped by unit, into PaySelectMonthAdapter and lets the user check
 * some of them. The selection is returned to the caller only if every checked month is in one unit
 * and the months are consecutive. The adapter reports through the OnCheckMonthNumListener
 * callbacks; the per-unit counts kept in mCheckNumMap and mCanCheckNumMap drive the confirm
 * button's state and label. On confirm, the sorted month list goes back under "month" and the
 * unit's area code under "areacode", with result code 100. Returning from the pay detail screen
 * with the refresh code reloads the data and resets all selection state.
 */
package com.valrevan.ebao.sipay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.base.pay.OnLinePayManager;
import cn.valrevan.base.pay.OnLinePayParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.pay.PensionPayMonthsInfo;
import com.valrevan.app.vo.pay.SiPayCategoryListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sipay.adapter.CheckMontComparator;
import com.valrevan.ebao.sipay.adapter.CheckMonthObj;
import com.valrevan.ebao.sipay.adapter.OnCheckMonthNumListener;
import com.valrevan.ebao.sipay.adapter.PaySelectMonthAdapter;
import com.valrevan.kf.R;
import com.jl.logger.Logger;
import com.jl.net.VolleyErrorHelper;
import com.jl.util.DateUtils;
import com.jl.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NewAddPaySelMonActivity extends BaseActivity implements View.OnClickListener,OnCheckMonthNumListener {
    private PaySelectMonthAdapter mAdapter;
    private Button mConfirm;
    private View mPayContent,mEmpty;
    //记录选中的数量
    private HashMap<Integer,Integer> mCheckNumMap = new HashMap<>();
    //记录可选择的数量
    private HashMap<Integer,Integer> mCanCheckNumMap = new HashMap<>();
    private TextView mResponseTv;
    /**
     * Kept so onClick can map the selected months back to their unit's area code.
     */
    private SiPayCategoryListInfo scl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pay_selmonth);
        initView();
        getPayMonth();
    }

    private void getPayMonth() {
        OnLinePayManager.getInstance().queryPayMonth(OnLinePayParamsHelper.queryPayMonthParams());
    }

    /**
     * Success with a non-empty category list fills the adapter; an empty list and failures both
     * show the empty view, with failures also getting a message.
     */
    @Override
    public void onCallBack(String action, int responseCode, BaseEntity entity, String... others) {
        super.onCallBack(action, responseCode, entity, others);
        if ("queryPayMonth".equals(action)) {
            if (responseCode == 0) {
                scl = (SiPayCategoryListInfo) entity;
                if (scl.getSipaycategorylist() != null && scl.getSipaycategorylist().size() > 0) {
                    mAdapter.setData(scl.getSipaycategorylist());
                    mPayContent.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                } else {
                    mPayContent.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                mPayContent.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
                if (responseCode == VolleyErrorHelper.CODE_NO_CONNECTION) {
                    mResponseTv.setText("网络连接失败！");
                } else {
                    mResponseTv.setText("暂无应缴月份！");
                    UIUtils.showToast(mContext, entity.getMessage());
                }
            }
        }
    }

    private void initView() {
        tvTitle.setText("选择缴费月份");
        ListView listView = findViewById(R.id.big_pay_month_lv);
        mAdapter = new PaySelectMonthAdapter(mContext);
        mAdapter.setOnCheckMonthNumListener(NewAddPaySelMonActivity.this);
        listView.setAdapter(mAdapter);
        mConfirm = findViewById(R.id.select_month_confirm);
        mConfirm.setOnClickListener(this);
        mPayContent = findViewById(R.id.pay_month_content);
        mEmpty = findViewById(R.id.pay_months_isempty);
        mEmpty.setOnClickListener(this);
        mResponseTv = findViewById(R.id.response_problem_text);
    }
    //判断选择的月份是否合理（只能月与月之间连续，不能跨单位）
    private ArrayList<CheckMonthObj> isTrueSelectMonth(ArrayList<CheckMonthObj> entrylist) {
        // Sorting in place puts the entries in comparator order so that only adjacent pairs need
        // checking; the list that is returned is this same sorted list.
        Collections.sort(entrylist, new CheckMontComparator());
        for (CheckMonthObj ent : entrylist) {
            Logger.e(ent.toString());
        }
        int size = entrylist.size();
        if (size == 0) {
            UIUtils.showToast(mContext, "请选择缴费月份");
            return null;
        }
        // Each neighbouring pair must share parentPos and have an index exactly one higher. For
        // example, indices 3,4,5 in one unit pass, 3,5 fails as a gap, and any change of parentPos
        // fails as two units.
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                if (entrylist.get(i).parentPos != entrylist.get(i - 1).parentPos) {
                    UIUtils.showToast(mContext,"不能同时选择两个单位缴费");
                    return null;
                } else {
                    if (entrylist.get(i).index != entrylist.get(i - 1).index + 1) {
                        UIUtils.showToast(mContext, "不能跨月缴费，请选择连续月份缴费");
                        return null;
                    }
                }
            }
        }
        return entrylist;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_month_confirm:
                ArrayList<CheckMonthObj> entrylist = mAdapter.onClickConfirm();
                entrylist = isTrueSelectMonth(entrylist);
                if (entrylist != null) {
                    //点击确定之后应该将选中的数据返回去
                    Intent intent = new Intent();
                    intent.putExtra("month",entrylist);
                    String areacode = null;
                    // A non-null list from isTrueSelectMonth is never empty, so this check always
                    // passes; areacode stays null only when scl or its list is missing.
                    if (entrylist.size() > 0) {
                        if (scl != null && scl.getSipaycategorylist() != null && scl.getSipaycategorylist().size() > 0) {
                            // Since every entry shares one parentPos, the first entry is enough;
                            // dividing by PAY_AREA_INDEX maps that parentPos back to an index in
                            // the category list.
                            PensionPayMonthsInfo p = scl.getSipaycategorylist().get(entrylist.get(0).parentPos / SiPayConst.PAY_AREA_INDEX);
                            areacode = p.getAreacode();
                        }
                    }
                    intent.putExtra("areacode",areacode);
                    setResult(100,intent);
                    finish();
                }
                break;
            case R.id.pay_months_isempty:
                getPayMonth();
                break;
            default:
                break;
        }
    }

    @Override
    public void checkMonth(int checkNum, int index) {
        mCheckNumMap.put(index,checkNum);
        int num = 0 ;
        for (Map.Entry<Integer, Integer> entry : mCheckNumMap.entrySet()) {
            num = num + entry.getValue();
        }
        if (mAdapter != null) {
            if (num > 0) {
                mConfirm.setEnabled(true);
                mConfirm.setText("确定" + "(" + num + ")");
            } else {
                mConfirm.setEnabled(false);
                mConfirm.setText("确定");
            }
        }
    }

    @Override
    public void isCanCheckNum(int isCanCheck, int index) {
        mCanCheckNumMap.put(index,isCanCheck);
        int isSeleted = 0;
        for (Map.Entry<Integer, Integer> entry : mCanCheckNumMap.entrySet()) {
            isSeleted = isSeleted + entry.getValue();
        }
        if (isSeleted == 0) {
            mConfirm.setEnabled(false);
        } else {
            mConfirm.setEnabled(true);
        }
    }

    @Override
    public boolean isCanCheckNewUnitMonth(int index) {
        int unitIndex = -1;
        for (Map.Entry<Integer, Integer> entry : mCheckNumMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue() != 0) {
                unitIndex = entry.getKey().intValue();
            }
        }
        if (unitIndex == -1) {
            return true;
        } else {
            if (unitIndex == index) {
                return true;
            } else {
                UIUtils.showToast(mContext,"不能同时选择两个单位缴费");
                return false;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the detail screen signals a refresh, the months and the unpaid-apply count for the
        // current SI year are reloaded. Both maps are cleared because their per-unit counts belong
        // to the old list.
        if (requestCode == SiPayConst.REQUEST_CODE_FOR_PAY_DETAIL && resultCode == SiPayConst.RESPONSE_REFRESH_PAY_RECORD) {
            getPayMonth();
            OnLinePayManager.getInstance().queryNoPayApplyListNum(OnLinePayParamsHelper.getNoPayApplyListNumParams(DateUtils.getCurrentSiYear()));
            mCheckNumMap.clear();
            mCanCheckNumMap.clear();
            if (mConfirm != null) {
                mConfirm.setText("确定");
                mConfirm.setEnabled(false);
            }
        }
    }

    @Override
    public void showNetworkProView() {

    }

}
