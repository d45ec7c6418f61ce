/*
 * Shows one company's details and a list of its job openings. onCreateView builds the views,
 * registers with HrManager and requests the company by the "id" argument. The reply arrives in
 * onCallBack, fills the fields through initDataIntoView, which then requests the openings by
 * company name; that reply fills the list. Clicks on the call and location actions read the stored
 * company, and the host can take over position clicks through OnClickOtherPosition and keep the
 * scroll offset across pause and resume with onPausePosi and onResumePosi.
 */
package com.valrevan.ebao.hr.findjob.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.base.hr.HRParamsHelper;
import cn.valrevan.base.hr.HrManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.resource.CompanyInfo;
import com.valrevan.app.vo.resource.JobInfo;
import com.valrevan.app.vo.resource.JobListInfo;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.hr.findjob.activity.JobFairDetailActivity;
import com.valrevan.ebao.hr.findjob.adapter.FindJobPositonAdapter;
import com.valrevan.ebao.ui.map.MapDetailActivity;
import com.valrevan.ebao.view.RoundListDialog;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.UIUtils;
import com.jl.view.SpringScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 企业详情fragment
 */
public class CompanyDetaFragment extends BaseFragment implements AdapterView.OnItemClickListener,View.OnClickListener{

    private View mView;
    private TextView mName,mBusName,mAtt,mRange,mRecom,mRefer,mReferPh,mAddre;
    private HrManager manager;
    private ListView mOtherPosiLv;
    private FindJobPositonAdapter mAdapter;
    /**
     * Holds the jobs behind the list; onItemClick reads from it by position, so it must be updated
     * in step with the adapter.
     */
    private ArrayList<JobInfo> mDatas=new ArrayList<JobInfo>();
    private View mContent,mEmptyLayout;
    /**
     * Set only by initDataIntoView; getOtherPosition and onClick read it, so they depend on the
     * company reply having arrived.
     */
    private CompanyInfo mCif;
    private View mActionCall,mActionLocation;
    private RoundListDialog mDialog;
    private SpringScrollView mScroll;
    private Handler mHandler=new Handler();
    /**
     * Scroll offset saved by onPausePosi and put back by onResumePosi.
     */
    private int x=0,y=0;
    /**
     * When set, position clicks go to the host instead of starting the detail screen here.
     */
    private OnClickOtherPosition mListener;
    /**
     * Chooses in onCallBack whether a job list reply replaces the list (0) or is appended (1);
     * nothing here assigns it, so it keeps its default of 0.
     */
    private int state;
    public void setOnClickOtherListener(OnClickOtherPosition listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_company_detail, null);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mView.setLayoutParams(params);
        initView();
        // The manager listener is added before getID sends the first request, so that request's
        // reply reaches onCallBack.
        initManger();
        getID();
        return mView;
    }

    private void initManger() {
        manager=HrManager.getInstance();
        manager.addListener(this);
    }

    /**
     * The progress dialog shown here is dismissed in onCallBack when the "getCompanyInfo" reply
     * comes back.
     */
    private void getCompanyDetailInfo(String id){
        showProgressDialog();
        RequestParams params=HRParamsHelper.getCompanyInfoParams(id);
        manager.getCompanyInfo(params);
    }

    private void getOtherPosition(int state,String currentSize){
        showProgressDialog();
        // Requests up to "30" jobs starting at offset currentSize, filtered by the loaded
        // company's unit name; the state argument is not passed on.
        manager.getJoblist(HRParamsHelper.getJoblistParams(currentSize, "30", mCif.getUnit_name(), "", "", "9", "", "", "0", "0", "","") );
    }

    /**
     * Without arguments no request is made and the content view stays as inflated.
     */
    private void getID(){
        if(getArguments()!=null){
            getCompanyDetailInfo(getArguments().getString("id"));
        }
    }

    private void initView() {
        mScroll=(SpringScrollView)mView.findViewById(R.id.scroll_view_content);
        mContent=mView.findViewById(R.id.content);
        mName=(TextView)mView.findViewById(R.id.company_det_name);
        mBusName=(TextView)mView.findViewById(R.id.company_det_bus_name);
        mAtt=(TextView)mView.findViewById(R.id.company_det_att);
        mRange=(TextView)mView.findViewById(R.id.company_det_range);
        mRecom=(TextView)mView.findViewById(R.id.company_det_recom);
        mRefer=(TextView)mView.findViewById(R.id.company_det_reference);
        mReferPh=(TextView)mView.findViewById(R.id.company_det_ref_phone);
        mAddre=(TextView)mView.findViewById(R.id.company_det_addre);
        mActionCall=mView.findViewById(R.id.action_call_phone);
        mActionLocation=mView.findViewById(R.id.action_location);
        mActionCall.setOnClickListener(this);
        mActionLocation.setOnClickListener(this);
        mOtherPosiLv=(ListView)mView.findViewById(R.id.other_company_position);
        mEmptyLayout=mView.findViewById(R.id.empty);
        mAdapter=new FindJobPositonAdapter(mContext);
        mOtherPosiLv.setAdapter(mAdapter);
        mOtherPosiLv.setOnItemClickListener(this);
    }

    @Override
    public void onCallBack(String fun, int method, BaseEntity result,
                           String... path) {
        super.onCallBack(fun, method, result, path);
        // fun names the finished request and method 0 is treated as success; each branch dismisses
        // the dialog opened when its request was sent.
        if("getCompanyInfo".equals(fun)){
            dismissProgressDialog();
            if(method==0){
                CompanyInfo cif=(CompanyInfo)result;
                initDataIntoView(cif);
            }else{
                // On failure an empty CompanyInfo is shown, so the fields are set from its getters
                // and the job request still follows.
                initDataIntoView(new CompanyInfo());
            }
        }else if("getJoblist".equals(fun)){
            dismissProgressDialog();
            if(method==0){
                JobListInfo joblist=(JobListInfo)result;
                List<JobInfo> list=joblist.getJobList();
                // With state 0 a non-empty page replaces mDatas and the adapter data; an empty or
                // null page shows the empty layout instead.
                if(state==0){
                    if(list!=null&&list.size()>0){
                        mDatas.clear();
                        mDatas.addAll(list);
                        mAdapter.setData(list);
                        mAdapter.notifyDataSetChanged();
                        mEmptyLayout.setVisibility(View.GONE);
                        mOtherPosiLv.setVisibility(View.VISIBLE);
                    }else{
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        mOtherPosiLv.setVisibility(View.GONE);
                    }
                }else if(state==1){
                    if(list!=null&&list.size()>0){
                        mDatas.addAll(list);
                        mAdapter.setData(list);
                        mAdapter.notifyDataSetChanged();
                        mEmptyLayout.setVisibility(View.GONE);
                        mOtherPosiLv.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                // A failed job request hides the list and shows the empty layout whatever the
                // state.
                mEmptyLayout.setVisibility(View.VISIBLE);
                mOtherPosiLv.setVisibility(View.GONE);
            }
        }
    }

    private void initDataIntoView(CompanyInfo minfo) {
        mCif=minfo;
        mContent.setVisibility(View.VISIBLE);
        mName.setText(minfo.getUnit_name());
        mBusName.setText(minfo.getFirm_name());
        mAtt.setText(minfo.getCom_kind());
        mRange.setText(minfo.getStaff_size());
        mRecom.setText(minfo.getCom_intro());
        mRefer.setText(minfo.getCom_phonename());
        mReferPh.setText(minfo.getCom_phonenum());
        mAddre.setText(minfo.getCom_address());
        // Loading the company always starts the job request from offset "0", after mCif is set
        // because that request reads the unit name.
        getOtherPosition(0,"0");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position indexes mDatas directly, with no header offset subtracted.
        JobInfo ji=mDatas.get(position);
        Intent intent=new Intent(mContext,JobFairDetailActivity.class);
        intent.putExtra("obj",ji);
        intent.putExtra("tag",JobFairDetailActivity.POSITION_DETAIL);
        // Passes on the company id this fragment was opened with, alongside the chosen job.
        intent.putExtra("id",getArguments().getString("id"));
        if(mListener!=null){
            mListener.clickOtherPosition(intent);
        }else{
            startActivity(intent);
        }

    }

    public interface OnClickOtherPosition{
        public void clickOtherPosition(Intent intent);
    }

    @Override
    public void onClick(View v) {
        if(mActionCall.getId()==v.getId()){
            //联系电话
            if(!TextUtils.isEmpty(mCif.getCom_phonenum())){
                // Several numbers are kept in one string separated by "、": "A、B" gives two entries
                // and opens the choice dialog, while a value made only of separators such as "、"
                // leaves no entries after split drops trailing empties, which falls to the toast.
                String[] ss = mCif.getCom_phonenum().split("\\、");
                if(ss.length>0){
                    if(ss.length==1){
                        call(ss[0]);
                    }else{
                        // The dialog and its item listener are built once and reused; only the
                        // phone list is replaced on each click.
                        if(mDialog==null){
                            mDialog=new RoundListDialog(mContext);
                            mDialog.setOnClickDialogItem(new RoundListDialog.OnClickDialogItem() {
                                @Override
                                public void clickDialogItem(String phone, int position) {
                                    call(phone);
                                }
                            });
                        }
                        mDialog.setPhoneList(Arrays.asList(ss));
                        mDialog.show();
                    }
                }else{
                    UIUtils.showToast(mContext, "暂无联系电话");
                }
            }else{
                UIUtils.showToast(mContext, "暂无联系电话");
            }
        }else if(mActionLocation.getId()==v.getId()){
            //地图定位
            if(!TextUtils.isEmpty(mCif.getX())&&!TextUtils.isEmpty(mCif.getY())){
                Intent intent=new Intent(mContext,MapDetailActivity.class);
                intent.putExtra("type","hr");
                intent.putExtra("name",mCif.getUnit_name());
                intent.putExtra("address",mCif.getCom_address());
                // Latitude is taken from getY and longitude from getX.
                intent.putExtra("lat",mCif.getY());
                intent.putExtra("lng",mCif.getX());
                intent.putExtra("phone",mCif.getCom_phonenum());
                startActivity(intent);
            }else{
                UIUtils.showToast(mContext, "未获取到经纬度信息，暂无法定位");
            }
        }

    }

    private void call(String number){
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+number));
        mContext.startActivity(intent);
    }

    /**
     * Called by the host before the fragment is hidden, so that onResumePosi can restore the same
     * offset.
     */
    public void onPausePosi(){

        x=mScroll.getScrollX();
        y=mScroll.getScrollY();

    }

    public void onResumePosi(){
        // The scroll is posted with a 50 ms delay rather than run at once, so it is applied after
        // work already queued on the main thread.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mScroll.scrollTo(x, y);
            }
        }, 50);
    }

}
