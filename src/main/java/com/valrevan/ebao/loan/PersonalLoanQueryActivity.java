/*
 * Lists the current user's personal loans and opens a detail screen when one is tapped. onCreate
 * sets up the list and then registers with the LoanManager singleton before starting
 * personalLoanQuery. The reply arrives in onCallBack, which refills mInfo, the list the adapter
 * shows, and switches between the list and the no-data layout. Tapping a row passes that
 * PersonalLoanInfo to PersonalLoanDetailActivity.
 */
package com.valrevan.ebao.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.valrevan.base.loan.LoanManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.loan.PersonalLoanInfo;
import com.valrevan.app.vo.loan.PersonalLoanListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.loan.adapter.PersonalLoanAdapter;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalLoanQueryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private LinearLayout mLayout;
    private LinearLayout ll_person_loan_content;
    private PersonalLoanAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter and is cleared and refilled in place, never
     * replaced.
     */
    private ArrayList<PersonalLoanInfo> mInfo = new ArrayList<PersonalLoanInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_personal_loan);
        initView();
        initData();

    }

    private void initData() {
        LoanManager manager = LoanManager.getInstance();
        // The activity registers as a listener before the query, so the reply is delivered to
        // onCallBack below.
        manager.addListener(this);
        manager.personalLoanQuery();
    }

    private void initView() {
        initTopbar();
        tvTitle.setText("个人贷款信息查询");
        mLayout = (LinearLayout) findViewById(R.id.no_data);
        ll_person_loan_content = (LinearLayout) findViewById(R.id.ll_person_loan_content);
        ListView lv = (ListView) findViewById(R.id.lv_loan);
        mAdapter = new PersonalLoanAdapter(PersonalLoanQueryActivity.this);
        mAdapter.setData(mInfo);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(PersonalLoanQueryActivity.this);
    }

    @Override
    public void onCallBack(String callbackTag, int errorCode, BaseEntity result, String... keys) {
        super.onCallBack(callbackTag, errorCode, result, keys);
        // Replies with any other callback tag are ignored here after the base class handles them.
        if ("personalLoanQuery".equals(callbackTag)) {
            if (errorCode == 0) {
                PersonalLoanListInfo info = (PersonalLoanListInfo) result;
                List<PersonalLoanInfo> loan_list = info.getLoan_list();
                // A null or empty list shows the no-data layout, as does any nonzero errorCode
                // below.
                if (loan_list != null && loan_list.size() > 0) {
                    // Clearing first means a repeated query replaces the earlier rows instead of
                    // appending to them.
                    mInfo.clear();
                    mInfo.addAll(loan_list);

                    mAdapter.setData(mInfo);
                    mAdapter.notifyDataSetChanged();
                    ll_person_loan_content.setVisibility(View.VISIBLE);
                    mLayout.setVisibility(View.GONE);
                } else {
                    ll_person_loan_content.setVisibility(View.GONE);
                    mLayout.setVisibility(View.VISIBLE);
                }
            } else {

                ll_person_loan_content.setVisibility(View.GONE);
                mLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mInfo directly, because it is the list given to the adapter.
        PersonalLoanInfo info = mInfo.get(position);
        Intent in = new Intent(mContext, PersonalLoanDetailActivity.class);
        // Uses the same key as OBJ_STRING; the detail screen reads the record back with
        // getSerializableExtra.
        in.putExtra("obj", info);
        PersonalLoanQueryActivity.this.startActivity(in);
    }
}
