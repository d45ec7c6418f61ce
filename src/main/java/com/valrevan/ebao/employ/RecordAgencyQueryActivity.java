/*
 * Shows the file-agency record for the user: file number, transfer-in date, file state and
 * receiving organisation. onCreate binds the value labels, initView sets the title and binds the
 * row containers plus the content and empty layouts, and initData registers this activity with
 * EmployManager and sends fileAgencyQuery. onCallBack handles the reply, writing each usable field
 * into its label and hiding the row of each unusable one. It then shows either ll_content or the
 * empty layout.
 */
package com.valrevan.ebao.employ;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.base.employment.EmployManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.employ.FileAgentInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

/**
 * 档案代理
 */
public class RecordAgencyQueryActivity extends BaseActivity {

    /**
     * 档案代理查询
     **/
    private TextView tv_file_no, tv_file_change, tv_file_state, tv_into_org_name;
    /**
     * Each row container wraps one label, so hiding the container removes both the caption and its
     * value.
     */
    private LinearLayout ll_file_no, ll_file_change, ll_file_state, ll_into_org_name;

    private RelativeLayout mLayout;
    private LinearLayout ll_content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_agency);

        tv_file_no = (TextView) findViewById(R.id.tv_file_no);
        tv_file_change = (TextView) findViewById(R.id.tv_file_change);
        tv_file_state = (TextView) findViewById(R.id.tv_file_state);
        tv_into_org_name = (TextView) findViewById(R.id.tv_into_org_name);

        // initView runs before initData so every view is bound before the query can answer.
        initView();
        initData();
    }

    private void initData() {
        EmployManager mManager = EmployManager.getInstance();
        // Registering before the query is sent lets the reply reach onCallBack.
        mManager.addListener(this);
        mManager.fileAgencyQuery();
    }

    private void initView() {
        initTopbar();
        tvTitle.setText("档案代理查询");
        /** 档案代理查询 **/
        mLayout = (RelativeLayout) findViewById(R.id.record_agency_empty);//档案代理 查无数据
        ll_content = (LinearLayout) findViewById(R.id.ll_content);//档案代理 查询内容

        ll_file_no = (LinearLayout) findViewById(R.id.ll_file_no);
        ll_file_change = (LinearLayout) findViewById(R.id.ll_file_change);
        ll_file_state = (LinearLayout) findViewById(R.id.ll_file_state);
        ll_into_org_name = (LinearLayout) findViewById(R.id.ll_into_org_name);
    }

    @Override
    public void onCallBack(String method, int code, BaseEntity obj,
                           String... s) {
        super.onCallBack(method, code, obj, s);
        // Only a successful fileAgencyQuery reply (code 0) is handled. Other methods or codes
        // leave the screen as laid out, apart from what the base class does.
        if ("fileAgencyQuery".equals(method) && (0 == code)) {
            FileAgentInfo fileAgencyInfo = (FileAgentInfo) obj;
            if (fileAgencyInfo != null) {
                // A value is usable when it is non-null, not the text "null", and not empty. For
                // example, a file_state of "" hides ll_file_state.
                if (fileAgencyInfo.getFile_no() != null && !fileAgencyInfo.getFile_no().equals("null")
                        && !fileAgencyInfo.getFile_no().equals("")) {
                    tv_file_no.setText(fileAgencyInfo.getFile_no());
                } else {
                    ll_file_no.setVisibility(View.GONE);
                }

                if (fileAgencyInfo.getFile_change_into_date() != null && !fileAgencyInfo.getFile_change_into_date().equals("null")
                        && !fileAgencyInfo.getFile_change_into_date().equals("")) {
                    tv_file_change.setText(fileAgencyInfo.getFile_change_into_date());
                } else {
                    ll_file_change.setVisibility(View.GONE);
                }

                if (fileAgencyInfo.getFile_state() != null && !fileAgencyInfo.getFile_state().equals("null")
                        && !fileAgencyInfo.getFile_state().equals("")) {
                    tv_file_state.setText(fileAgencyInfo.getFile_state());
                } else {
                    ll_file_state.setVisibility(View.GONE);
                }

                if (fileAgencyInfo.getOrg_name() != null && !fileAgencyInfo.getOrg_name().equals("null")
                        && !fileAgencyInfo.getOrg_name().equals("")) {
                    tv_into_org_name.setText(fileAgencyInfo.getOrg_name());
                } else {
                    ll_into_org_name.setVisibility(View.GONE);
                }

                // Only real nulls decide the empty state. If all four fields are "null" strings,
                // their rows are hidden but ll_content stays visible.
                if (fileAgencyInfo.getFile_no() == null && fileAgencyInfo.getFile_change_into_date() == null
                        && fileAgencyInfo.getFile_state() == null && fileAgencyInfo.getOrg_name() == null) {
                    ll_content.setVisibility(View.GONE);
                    mLayout.setVisibility(View.VISIBLE);
                } else {
                    ll_content.setVisibility(View.VISIBLE);
                    mLayout.setVisibility(View.GONE);
                }
            } else {
                // A null reply shows the placeholder, the same as a record with no fields.
                ll_content.setVisibility(View.GONE);
                mLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
