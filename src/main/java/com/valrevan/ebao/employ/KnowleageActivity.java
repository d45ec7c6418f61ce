/*
 * Builds a knowledge page. It has three non-scrolling grids, each backed by a ShowAdapter given a
 * different integer and all sharing one MyShowItemClickListener, plus a list of documents fetched
 * through CommonSthManager. The fetch asks for first-page items with the arguments "0" and "5".
 * The reply arrives in onCallBack, which appends the documents to list and installs a fresh
 * ZsListAdapter over it. Tapping a list row opens KnowledgeDetailActivity with that document's
 * title, content and id.
 */
package com.valrevan.ebao.employ;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.document.DocDetail;
import com.valrevan.app.vo.document.DocList;
import com.valrevan.ebao.adapter.ZsListAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.home.action.MyShowItemClickListener;
import com.valrevan.ebao.home.adapter.ShowAdapter;
import com.valrevan.ebao.ui.knowledge.KnowledgeDetailActivity;
import com.valrevan.ebao.view.MyListView;
import com.valrevan.kf.R;
import com.jl.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class KnowleageActivity extends BaseActivity{

	
	/**
	 * Backing data for the list view. It is filled only in onCallBack and read by the row click
	 * handler, which indexes into it by position.
	 */
	private List<DocDetail> list = new ArrayList<DocDetail>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge);
		((TextView)findViewById(R.id.tv_title)).setText(R.string.knowledge);
		MyShowItemClickListener mItemClickListener=new MyShowItemClickListener(mContext);
		NoScrollGridView noScrollGridView_si=(NoScrollGridView)findViewById(R.id.knowledge_si);
		ShowAdapter siAdapter=new ShowAdapter(mContext, 127);
		noScrollGridView_si.setAdapter(siAdapter);
		noScrollGridView_si.setOnItemClickListener(mItemClickListener);
		
		NoScrollGridView noScrollGridView_drug=(NoScrollGridView)findViewById(R.id.knowledge_drug);
		ShowAdapter drugAdapter=new ShowAdapter(mContext, 143);
		noScrollGridView_drug.setAdapter(drugAdapter);
		noScrollGridView_drug.setOnItemClickListener(mItemClickListener);
		
		NoScrollGridView noScrollGridView_medi=(NoScrollGridView)findViewById(R.id.catalogues_medi);
		ShowAdapter mediAdapter=new ShowAdapter(mContext, 159);
		noScrollGridView_medi.setAdapter(mediAdapter);
		noScrollGridView_medi.setOnItemClickListener(mItemClickListener);
		
		listView=(MyListView) findViewById(R.id.listview);
		CommonSthManager mgr = CommonSthManager.getInstance();
		// The activity is registered as a listener before the request, so the reply reaches
		// onCallBack below.
		mgr.addListener(this);
		mgr.getKnowLedgeFirstPageList(CommonSthParamsHelper.getKnowLedgeFirstPageListParams("0", "5"));
		
		// The tapped position indexes list directly, which relies on the adapter being built over
		// this same list in the same order.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(KnowleageActivity.this,
						KnowledgeDetailActivity.class);
				// The "tt" extra is a fixed label; the other three extras come from the tapped
				// document.
				intent.putExtra("tt", "知识");
				intent.putExtra("title", list.get(position).getTitle());
				intent.putExtra("content", list.get(position).getContent());
				intent.putExtra("docSsId", list.get(position).getDoc_ss_id());
				startActivity(intent);
			}
		});
	}
	private BaseAdapter adapter;
	private MyListView listView;

	@Override
	public void onCallBack(String transCode, int statusCode, BaseEntity entity, String... values) {
		super.onCallBack(transCode, statusCode, entity, values);
		// Only a successful reply to this request is handled, with the entity cast to DocList.
		// Documents are appended rather than replacing earlier ones, so each further successful
		// reply adds rows, and a new adapter over the same list is set each time.
		if ("getKnowLedgeFirstPageList".equals(transCode) && statusCode == 0) {
			list.addAll(((DocList) entity).getDocs());
			adapter = new ZsListAdapter(list, this);
			listView.setAdapter(adapter);
		}
	}

}
