/*
 * Lists the user's training exam results. initView sets up a ListView backed by TrainTestAadapter
 * with an empty list. initData registers with EmployManager and sends trainTestQuery. onCallBack
 * swaps in the returned entries and chooses between the list block and the "no record" layout.
 */
package com.valrevan.ebao.employ;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.valrevan.base.employment.EmployManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.employ.TrainTestInfo;
import com.valrevan.app.vo.employ.TrainTestListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.employ.adapter.TrainTestAadapter;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class TrainTestQureyAactivity extends BaseActivity {
    private LinearLayout empty, ll_train_test;
    private TrainTestAadapter mAdapter;
    /**
     * The adapter copies entries into its own list in setData. Changing this list alone does not
     * update the screen, so it must be handed over again.
     */
    private List<TrainTestInfo> mInfo=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_test);
        initView();
        initData();
    }

    private void initData() {
        EmployManager mManager = EmployManager.getInstance();
        mManager.addListener(this);
        mManager.trainTestQuery();
    }

    private void initView() {
        initTopbar();
        tvTitle.setText("培训考试查询");

        ListView listView = (ListView) findViewById(R.id.test_query_listview);
        empty = (LinearLayout) findViewById(R.id.no_data);//查无记录

        ll_train_test = (LinearLayout) findViewById(R.id.ll_train_test);
        mAdapter = new TrainTestAadapter(this);
        mAdapter.setData(mInfo);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onCallBack(String method, int code, BaseEntity obj,
                           String... s) {
        super.onCallBack(method, code, obj, s);
        // For this method, any non-zero code shows the empty layout, just as an empty result does.
        if ("trainTestQuery".equals(method)) {
            if (0 == code) {
                TrainTestListInfo trainTestListInfo = (TrainTestListInfo) obj;
                List<TrainTestInfo>trainTestList = trainTestListInfo.getTraining_test_list();
                // A null or zero-length list counts as no data. The previous list contents are
                // then kept in the adapter but hidden.
                if (trainTestList != null&&trainTestList.size()>0) {
                    // The list is cleared before adding so that a second reply replaces earlier
                    // entries instead of appending to them.
                    mInfo.clear();
                    mInfo.addAll(trainTestList);
                    mAdapter.setData(mInfo);
                    mAdapter.notifyDataSetChanged();
                    ll_train_test.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);//有数据
                } else {
                    ll_train_test.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
            } else {
                ll_train_test.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
        }
    }
}
