/*
 * Shows a person's medical insurance account summary and its entries for one year, defaulting to
 * the current year, with a calendar button that offers the current year and the two before it.
 * Each query goes through SocialInsuranceManager with this activity as listener. onCallBack
 * switches between the whole content and an empty view by error code, and hands a successful
 * MiAccountListInfo to setViewValue, which fills the summary fields and the entry list. Every
 * touch position is recorded into the remark dialog before normal dispatch, and the adapter
 * receives that same dialog.
 */
package com.valrevan.ebao.ui.query;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.si.SIParamsHelper;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.MiAccount;
import com.valrevan.app.vo.insurance.MiAccountListInfo;
import com.valrevan.ebao.adapter.EbaoAcountAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.CheckYearPop;
import com.valrevan.ebao.view.CusRemarkDia;
import com.valrevan.ebao.view.obj.CheckObj;
import com.valrevan.kf.R;
import com.jl.util.DateUtils;
import com.jl.view.NoScrollListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EbaoAcountActivity extends BaseActivity {

    /**
     * Created at declaration and shared with the adapter, so setViewValue refills it in place
     * rather than replacing it.
     */
    private List<MiAccount> beans = new ArrayList<MiAccount>();

    private NoScrollListView listView;
    private EbaoAcountAdapter adapter;

    private View emptyView;
    private CheckYearPop mCheckYearPop;
    private CusRemarkDia mCusRemarkDia;

    private View allContent, allEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebao_acount);
        initView();
    }

    private void initView() {
        initTopbar();
        tvTitle.setText("医保个人账户查询");
        ImageButton rightBtn = (ImageButton) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.ic_calendar);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popSelectedText();
            }
        });

        listView = (NoScrollListView) findViewById(R.id.listview);
        allContent = findViewById(R.id.all_content);
        allEmpty = findViewById(R.id.all_empty);
        adapter = new EbaoAcountAdapter(this, beans);
        listView.setAdapter(adapter);

        emptyView = findViewById(R.id.empty);
        // The first query uses the current calendar year turned into its decimal string.
        getData(Calendar.getInstance().get(Calendar.YEAR) + "");

        // The dialog has to exist before any touch arrives, because dispatchTouchEvent calls it
        // without a null check; creating it in onCreate ensures that.
        mCusRemarkDia = new CusRemarkDia(this, R.style.dialog);
        adapter.putRemarkDia(mCusRemarkDia);
    }

    private void getData(String year) {
        SocialInsuranceManager mManager = SocialInsuranceManager.getInstance();
        mManager.addListener(this);
        mManager.queryMedicalSiAccount(SIParamsHelper.getMedicalSiAccountParams(year));
    }

    /**
     * A null result returns early and leaves the previously shown values untouched. The views are
     * looked up again on each call.
     */
    protected void setViewValue(MiAccountListInfo json) {
        if (json == null) {
            return;
        }
        TextView year = (TextView) findViewById(R.id.year);
        TextView base = (TextView) findViewById(R.id.base);
        TextView spgz = (TextView) findViewById(R.id.spgz);
        TextView grjn = (TextView) findViewById(R.id.grjn);
        TextView cur_year_into = (TextView) findViewById(R.id.cur_year_into);
        TextView spgzhb = (TextView) findViewById(R.id.spgzhb);

        LinearLayout ll_title_4 = (LinearLayout) findViewById(R.id.ll_title_4);
        LinearLayout line = (LinearLayout) findViewById(R.id.ll_line);

        year.setText(getString(R.string.ebao_account_year, json.getYear()));
        base.setText(getString(R.string.ebao_base_line, json.getBase()));
        spgz.setText(getString(R.string.per_rest, json.getCurrent_amount()));
        grjn.setText(getString(R.string.last_year_rest, json.getLast_year_amount()));
        cur_year_into.setText(getString(R.string.curr_year_into, json.getCurrent_year_income()));
        spgzhb.setText(getString(R.string.curr_year_out, json.getCurrent_year_payment()));

        // Old entries are cleared before refilling. When the result has no entries, the list, its
        // title row and the divider line are all hidden.
        beans.clear();
        if (json.getMiAccountList() != null && json.getMiAccountList().size() > 0) {
            beans.addAll(json.getMiAccountList());
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            ll_title_4.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            ll_title_4.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    /**
     * The year popup is built once, on first use, and reused afterward.
     */
    private void popSelectedText() {
        if (mCheckYearPop == null) {
            mCheckYearPop = new CheckYearPop(mContext);
            List<CheckObj> yearList = new ArrayList<CheckObj>();
            // Integer.valueOf throws NumberFormatException if the returned string is not a plain
            // integer.
            int startYear = Integer.valueOf(DateUtils.getCurYear());
            for (int i = 0; i < 3; i++) {
                int year = startYear - i;
                // Each option gets its loop index as code and a year as name: for current year Y
                // the options are ("0", Y), ("1", Y-1), ("2", Y-2).
                yearList.add(new CheckObj(i + "", (year + "")));
            }
            mCheckYearPop.setData(yearList);
            mCheckYearPop.setOnCheckYearListener(new CheckYearPop.OnCheckYearListener() {
                @Override
                public void checkYear(int cusPosition, CheckObj obj) {
                    mCheckYearPop.dismiss();
                    // The chosen option's name, the year string, is passed directly as the query
                    // year.
                    getData(obj.name);
                }
            });
        }

        // The calendar button toggles the popup: a second tap closes it.
        if (mCheckYearPop.isShowing()) {
            mCheckYearPop.dismiss();
        } else {
            mCheckYearPop.showAsDropDown(btnRight, 0, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event, not just taps, updates the dialog's stored point and is logged before
        // normal dispatch continues.
        float x = ev.getX();
        float y = ev.getY();
        Log.e("touchdebug", "x:" + x + "y:" + y);
        mCusRemarkDia.setPointXY(x, y);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCallBack(String tag, int errorType, BaseEntity baseEntity, String... parms) {
        super.onCallBack(tag, errorType, baseEntity, parms);
        // Only the main tag fills the data. The TC_ tag only switches between content and empty
        // view.
        if ("queryMedicalSiAccount".equals(tag)) {
            if (errorType == 0) {
                allContent.setVisibility(View.VISIBLE);
                allEmpty.setVisibility(View.GONE);
                MiAccountListInfo json = (MiAccountListInfo) baseEntity;
                setViewValue(json);
            } else {
                allContent.setVisibility(View.GONE);
                allEmpty.setVisibility(View.VISIBLE);
            }
        } else if ("TC_queryMedicalSiAccount".equals(tag)) {
            if (errorType == 0) {
                allContent.setVisibility(View.VISIBLE);
                allEmpty.setVisibility(View.GONE);
            } else {
                allContent.setVisibility(View.GONE);
                allEmpty.setVisibility(View.VISIBLE);
            }
        }
    }
}
