/*
 * Knowledge tab on the home screen. On resume, while its list is still empty, it shows a progress
 * dialog and posts a request for five first-page documents. The JSON reply fills the shared list,
 * and a new ZsListAdapter wraps that list. Tapping a row opens the detail screen with that
 * document's title and content. Three buttons open the list screen with type 0, 1 or 2.
 */
package com.valrevan.ebao.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valrevan.app.vo.document.DocDetail;
import com.valrevan.app.vo.document.DocList;
import com.valrevan.ebao.adapter.ZsListAdapter;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.ui.knowledge.KnowLedgeListActivity;
import com.valrevan.ebao.ui.knowledge.KnowledgeDetailActivity;
import com.valrevan.ebao.view.CustomProgressDialog;
import com.valrevan.ebao.view.MyListView;
import com.valrevan.kf.R;
import com.jl.request.RequestListener;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;
import com.jl.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-知识
 */
public class KnowledgeFragment extends BaseFragment implements View.OnClickListener {
	
	private TextView title;
	private BaseAdapter adapter;
	private MyListView listView;
	private Dialog mProgressDialog;
	private List<DocDetail> list = new ArrayList<DocDetail>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inherited view field keeps the inflated layout between calls, so the views are
		// looked up and the listeners attached only once.
		if(null == view){
			view = inflater.inflate(R.layout.fragment_knowledge, null);
			
			title = (TextView)view.findViewById(R.id.tv_title);
			title.setText(R.string.knowledge);
			view.findViewById(R.id.zs_bszn).setOnClickListener(this);
			view.findViewById(R.id.zs_wtjd).setOnClickListener(this);
			view.findViewById(R.id.zs_fwck).setOnClickListener(this);
			
			listView = (MyListView)view.findViewById(R.id.listview);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), KnowledgeDetailActivity.class);
					intent.putExtra("tt", "知识");
					// The position indexes the same list object that the adapter was built on, so
					// each row matches its document.
					intent.putExtra("title", list.get(position).getTitle());
					intent.putExtra("content", list.get(position).getContent());
					startActivity(intent);
				}
			});
		}
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The request runs only while the list is empty, so a failed or empty reply means the
		// request is retried on the next resume.
		if(list.isEmpty()){
			initData();
		}
	}
	
	private void initData(){
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("start", "0");
		params.put("count", "5");
		
		RequestManager.post("http://app.service.example/app/document/queryfirstpagedocs.htm", getClass().getName(), params, new RequestListener() {
			@Override
			public void requestSuccess(Object data, Object tag, Class<?> cls, String... keys) {
				// The listener receives the raw response bytes and decodes them as UTF-8 before
				// parsing.
				String json = new String((byte[]) data, java.nio.charset.StandardCharsets.UTF_8);
				System.out.println(json);
				dismissProgressDialog();
				DocList docList = JsonUtil.jsonToBean(json, DocList.class);
				// The list is cleared and refilled in place, then a fresh adapter is built on it
				// for each successful reply.
				list.clear();
				list.addAll(docList.getDocs());
				
				adapter =  new ZsListAdapter(list,getActivity()) ;
				listView.setAdapter(adapter);
			}
			@Override
			public void requestError(VolleyError error, Object tag, Class<?> cls, String... keys) {
				dismissProgressDialog();
			}
			@Override
			public void onResumeCallBack() {
			}
			@Override
			public void onStartCallBack(String... keys) {
			}
		}, DocList.class);
	}
	

	public void showProgressDialog() {
		// The dialog is created once, on first use, and reused after that; it can be cancelled.
		if (mProgressDialog == null) {
			mProgressDialog = new CustomProgressDialog(getActivity(),	R.style.dialog);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), KnowLedgeListActivity.class);
		// The view ids map to types: zs_bszn is 0, zs_wtjd is 1 and zs_fwck is 2. Any other id
		// starts the list screen with no type extra.
		switch (v.getId()) {
		case R.id.zs_bszn:
			intent.putExtra("type", 0);
			break;
		case R.id.zs_wtjd:
			intent.putExtra("type", 1);
			break;
		case R.id.zs_fwck:
			intent.putExtra("type", 2);
			break;
		default:
			break;
		}
		
		startActivity(intent);
		
	}
	
}
