/*
 * Lists the companies taking part in a job fair, paged 30 at a time, and opens a company's detail
 * screen on tap. getData records whether a request is a first load (0) or a further page (1) and
 * asks HrManager for companies of the fair passed as "obj". onCallBack uses that recorded state to
 * replace or append the rows and to end the list view's refresh or load indicator. Pull-to-refresh
 * only closes its indicator and does not reload.
 */
package com.valrevan.ebao.hr.findjob.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.valrevan.base.hr.HRParamsHelper;
import cn.valrevan.base.hr.HrManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.resource.JobFairCompany;
import com.valrevan.app.vo.resource.JobFairCompanyList;
import com.valrevan.app.vo.resource.JobFairInfo;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.hr.findjob.activity.CompanyDetailActivity;
import com.valrevan.ebao.hr.findjob.adapter.JoinUnitAdapter;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 招聘会参会单位Fragment
 */
public class JoinUnitFragment extends BaseFragment implements AdapterView.OnItemClickListener,AutoListView.OnLoadListener,AutoListView.OnRefreshListener{

    private JobFairInfo mJFL;
    private AutoListView mListView;
    private JoinUnitAdapter mAdapter;
    /**
     * The one list behind the adapter: the same instance is passed to setData, and appending to it
     * is how further pages show up.
     */
    private List<JobFairCompany> mListData=new ArrayList<JobFairCompany>();
    private View mEmptyLayout;
    /**
     * Set by getData before each request and read when the reply arrives, so the reply is treated
     * as a first load or a further page.
     */
    private int state;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            mJFL=(JobFairInfo)getArguments().getSerializable("obj");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_join_unit, null);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        mListView=(AutoListView)view.findViewById(R.id.job_fair_unit_list);
        mEmptyLayout=view.findViewById(R.id.empty);
        mAdapter=new JoinUnitAdapter(mContext);
        mAdapter.setData(mListData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadListener(this);
        mListView.setOnRefreshListener(this);
        // Starts at zero until a reply supplies the size of a real page.
        mListView.setResultSize(0);
        getData(0,"0");
        return view;
    }

    /**
     * currentSize is the row offset to start from; with no fair object no request is sent and the
     * list stays empty.
     */
    private void getData(int i, String currentSize){
        state=i;
        if(mJFL!=null){
            RequestParams params=HRParamsHelper.getJFCompanyParams(mJFL.getZphId(),"30",currentSize);
            HrManager manager=HrManager.getInstance();
            // The listener is registered before the request is sent, so the reply reaches
            // onCallBack.
            manager.addListener(this);
            manager.getJFCompany(params);
        }
    }

    @Override
    public void onCallBack(String fun, int method, BaseEntity result,
                           String... path) {
        super.onCallBack(fun, method, result, path);
        if("getJFCompany".equals(fun)){
            if(method==0){
                List<JobFairCompany> list=((JobFairCompanyList)result).getJfCompanyList();
                // A first load replaces all rows; an empty or null page hides the list and shows
                // the empty layout.
                if(state==0){
                    mListView.onRefreshComplete();
                    if(list!=null&&list.size()>0){
                        mListData.clear();
                        mListData.addAll(list);
                        mAdapter.setData(mListData);
                        mAdapter.notifyDataSetChanged();
                        mListView.setResultSize(list.size());
                        mListView.setVisibility(View.VISIBLE);
                        mEmptyLayout.setVisibility(View.GONE);
                    }else{
                        mListView.setVisibility(View.GONE);
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }else if(state==1){
                    mListView.onLoadComplete();
                    if(list!=null&&list.size()>0){
                        mListData.addAll(list);
                        mAdapter.setData(mListData);
                        mAdapter.notifyDataSetChanged();
                        mListView.setResultSize(list.size());
                        mListView.setVisibility(View.VISIBLE);
                        mEmptyLayout.setVisibility(View.GONE);
                    }else{
                        mListView.setResultSize(0);
                    }
                }

            }else if(state==0){
                mListView.onRefreshComplete();
                mListView.setResultSize(0);
                mEmptyLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }else{
                mListView.onLoadComplete();
                mListView.setResultSize(0);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // ListView positions count header views, so the header count is subtracted: with one
        // header, position 1 is row 0.
        int pos=mListView.getHeaderViewsCount();
        Intent intent=new Intent(mContext,CompanyDetailActivity.class);
        intent.putExtra("id", mListData.get(position-pos).getUnitCode());
        startActivity(intent);
    }
    @Override
    public void onLoad() {
        // The offset is the number of rows already held: after one full page of 30 the next
        // request starts at "30".
        getData(1,""+mListData.size());
    }
    @Override
    public void onRefresh() {
        // Only ends the refresh indicator; the rows are not requested again.
        if(mListView!=null){
            mListView.onRefreshComplete();
        }
    }

}
