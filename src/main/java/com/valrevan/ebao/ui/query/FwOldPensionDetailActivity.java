/*
 * Shows pension payout records by month for a chosen year, together with the received total and
 * state. onCreate requests the current year, and the results arrive in onCallBack. The calendar
 * button opens a year popup whose choices popSelectedText builds lazily: for personal type "2"
 * they come from the year list in the last account response, and otherwise they are the last eight
 * calendar years. Picking a year sends a new query. For type "2" it is the by-year request
 * answered under "TC_OLD_PENSION_BY_YEAR", and for other types it is the original account query
 * with the new year. json holds the latest account response, and mYearsSet records whether the
 * popup choices have been filled.
 */
package com.valrevan.ebao.ui.query;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.si.SIParamsHelper;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.EiRemuneration;
import com.valrevan.app.vo.insurance.EiRemunerationInfo;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.ui.expcheck.OnLineLiveValidateActivity;
import com.valrevan.ebao.view.CheckYearPop;
import com.valrevan.ebao.view.CusYearSelectDialog;
import com.valrevan.ebao.view.MyListView;
import com.valrevan.ebao.view.obj.CheckObj;
import com.valrevan.kf.R;
import com.jl.request.RequestConfig;
import com.jl.request.RequestParams;
import com.jl.util.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FwOldPensionDetailActivity extends BaseActivity implements CheckYearPop.OnCheckYearListener{
    /**
     * The latest successful account response; for type "2" users it is the only source of popup
     * years.
     */
    private EiRemunerationInfo json;
    private ArrayList<EiRemuneration> mData = new ArrayList<>();

    private MyListView mListView;
    private TextView mSumMoney, mState;

    private LayoutInflater mInflater;
    private View mContent, mEmpty;
    private CheckYearPop mCheckYearPop;
    private Context mContext;
    private CusYearSelectDialog mDialog;
    /**
     * Set once the popup has choices and never reset, so later responses do not rebuild them.
     */
    private boolean mYearsSet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_pension);
        initTopbar();
        initHeader();
        initView();
        // The current calendar year is passed as a decimal string.
        getData(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
    }

    private void initView() {
        // The popup, the toasts and the button listener use this activity as their Context.
        mContext = this;
        mInflater = LayoutInflater.from(this);
        mListView = (MyListView) findViewById(R.id.listview_old_pension);
        mSumMoney = (TextView) findViewById(R.id.sum_money);
        mState = (TextView) findViewById(R.id.state_receive);
        mContent = findViewById(R.id.content);
        mEmpty = findViewById(R.id.empty);
        Button mOnlive = (Button) findViewById(R.id.commit_invalidate_onlive);        //在线活体
        mOnlive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, OnLineLiveValidateActivity.class));
            }
        });

        View mOldPenTip = findViewById(R.id.old_pension_tip);
        UserInfo mUser = UserDateManager.getInstance().getUserInfo();
        // With no logged-in user, the tip keeps its layout default visibility.
        if (mUser != null) {
            if (mUser.getPersonal_type().equals("2")) {
                mOldPenTip.setVisibility(View.GONE);
            } else {
                mOldPenTip.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getData(String year) {
        RequestParams params = SIParamsHelper.getOldTreatmentAccountParams(year);
        SocialInsuranceManager insuranceManager = SocialInsuranceManager.getInstance();
        // This registration, made during onCreate, is also what delivers the by-year responses,
        // since getOldPensionByYear registers nothing.
        insuranceManager.addListener(this);
        insuranceManager.queryOldTreatmentAccount(params);
    }

    private void initHeader() {
        // The title and right-hand button are title bar views inherited from BaseActivity.
        tvTitle.setText(getResources().getString(R.string.old_pension_detail));
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.ic_calendar);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choices are filled before the popup is toggled, so a year list that arrived
                // after an earlier tap is picked up on the next tap.
                popSelectedText();

                if (mCheckYearPop.isShowing()) {
                    mCheckYearPop.dismiss();
                } else {
                    mCheckYearPop.showAsDropDown(btnRight, 0, 0);
                }


            }
        });


    }

    /**
     * The popup is built only once, and its choices are set once; until they are set, later calls
     * try again. For type "2" the choices are fixed from json at that moment. If json or its year
     * list is null, the popup stays without data until a later call.
     */
    private void popSelectedText() {
        if (null == mCheckYearPop || !mYearsSet) {
            if (null == mCheckYearPop) {
                mCheckYearPop = new CheckYearPop(mContext);
                mCheckYearPop.setOnCheckYearListener(this);
            }

            ArrayList<CheckObj> mSeason = new ArrayList<CheckObj>();
            UserInfo mUser = UserDateManager.getInstance().getUserInfo();
            if (mUser != null) {
                if (mUser.getPersonal_type().equals("2")) {
                    if (json != null) {
                        List<String> mList = json.getYearList();
                        if (mList != null) {
                            for (String s : mList) {
                                // The id is empty and the year text becomes name, which checkYear
                                // sends as the request year.
                                mSeason.add(new CheckObj("", s));
                            }
                            mCheckYearPop.setData(mSeason);
                            mYearsSet = true;
                        } else {
                            UIUtils.showToast(mContext, "未获取到有数据的养老待遇领取年份！");
                        }
                    } else {
                        UIUtils.showToast(mContext, "获取养老待遇可选年份失败!");
                    }
                } else {
                    // If the current year is Y, the choices are Y, Y-1 through Y-7, with ids "0"
                    // to "7", and they need no server response.
                    int mYear = Calendar.getInstance().get(Calendar.YEAR);
                    for (int i = 0; i < 8; i++) {
                        mSeason.add(new CheckObj(i + "", (mYear - i) + ""));
                    }
                    mCheckYearPop.setData(mSeason);
                    mYearsSet = true;
                }
            }
        }
    }

    @Override
    public void onCallBack(String key, int code, BaseEntity obj, String... keys) {
        super.onCallBack(key, code, obj, keys);
        // Both keys are handled the same way.
        if ("queryOldTreatmentAccount".equals(key) || "TC_queryOldTreatmentAccount".equals(key)) {
            if (code == 0) {
                mData.clear();
                json = (EiRemunerationInfo) obj;
                // After json is replaced, type "2" users whose popup is still unfilled get their
                // year choices from this response.
                popSelectedText();
                // For an empty list, the sum and state keep their earlier text and only the empty
                // view is shown.
                if (null == json.getEiRemunerationList() || json.getEiRemunerationList().size() <= 0) {
                    mContent.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                } else {
                    mContent.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                    mData.addAll(json.getEiRemunerationList());
                    // A new adapter is bound on each success, over the same mData list.
                    CustomOldPenAdapter adapter = new CustomOldPenAdapter();
                    adapter.setData(mData);
                    mListView.setAdapter(adapter);
                    mSumMoney.setText(json.getReceive_total());
                    mState.setText(json.getReceive_state());
                }

            } else {
                // For this code the calendar button is hidden, so no other year can be requested.
                if (RequestConfig.CURRENT_STAFF_VALIDATE_CODE == code) {
                    btnRight.setVisibility(View.GONE);
                }
                mContent.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }

        } else if ("TC_OLD_PENSION_BY_YEAR".equals(key)) {
            if (code == 0) {
                EiRemunerationInfo mInfo = (EiRemunerationInfo) obj;
                if (mInfo.getEiRemunerationList() != null && mInfo.getEiRemunerationList().size() > 0) {
                    mContent.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                    // mData is cleared only when new rows exist. For an empty result the old rows
                    // remain in the list, but the content is hidden.
                    mData.clear();
                    mData.addAll(mInfo.getEiRemunerationList());
                    CustomOldPenAdapter adapter = new CustomOldPenAdapter();
                    adapter.setData(mData);
                    mListView.setAdapter(adapter);
                    mSumMoney.setText(mInfo.getReceive_total());
                } else {
                    mContent.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                }

            } else {
                mContent.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Renders one month and amount per row. setData must come before the adapter is attached,
     * since getCount reads mList. Rows are inflated with the activity's mInflater.
     */
    class CustomOldPenAdapter extends BaseAdapter {

        private ArrayList<EiRemuneration> mList;

        class ViewHolder {
            TextView mMonth, mMoney;

        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Keeps the list reference it is given, so the adapter sees the activity's mData.
         */
        public void setData(ArrayList<EiRemuneration> mData) {
            this.mList = mData;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = null;
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_activity_old_pension, null);
                mHolder.mMonth = (TextView) convertView.findViewById(R.id.old_pension_month);
                mHolder.mMoney = (TextView) convertView.findViewById(R.id.old_pension_money);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            mHolder.mMonth.setText(mList.get(position).getReceive_yearmonth());
            mHolder.mMoney.setText(mList.get(position).getReceive_amount());
            return convertView;
        }
    }


    @Override
    public void checkYear(int id, CheckObj value) {
        // The popup is dismissed first, and the request is then routed by personal type.
        // value.name carries the year text.
        mCheckYearPop.dismiss();
        UserInfo mUser = UserDateManager.getInstance().getUserInfo();
        if (mUser != null) {
            if (mUser.getPersonal_type().equals("2")) {
                getOldPensionByYear(value.name);
            } else {
                getData(value.name);
            }
        } else {
            // Without a user only the toast appears, and no request is made.
            UIUtils.showToast(mContext, "暂未登录！");
        }


    }

    /**
     * 养老待遇检查年份
     *
     * @param year
     */
    private void getOldPensionByYear(String year) {
        // This relies on the listener registered in getData during onCreate to receive the result.
        SocialInsuranceManager insuranceManager = SocialInsuranceManager.getInstance();
        RequestParams params = SIParamsHelper.getTcOldPensionByYearParams(year);
        insuranceManager.getTCOldPensionByYear(params);
    }
}
