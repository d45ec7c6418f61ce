/*
 * Lists a ranking for the treat_type and stat_year given in the launching intent, fetched 30 rows
 * at a time. onCreate requests the first page as request id 0. The list's load gesture requests
 * the next page as id 1, starting at the number of rows held, and the shared callback replaces or
 * appends rows in beans, which the adapter reads. Pull-to-refresh only closes the header.
 */
package com.valrevan.ebao.ui.analyse;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.valrevan.app.vo.statistics.TreatTypeRank;
import com.valrevan.app.vo.statistics.TreatTypeRankListInfo;
import com.valrevan.ebao.adapter.JZTypeRankingAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.AutoListView.OnLoadListener;
import com.valrevan.ebao.view.AutoListView.OnRefreshListener;
import com.valrevan.kf.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestError;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊疗类型排名
 */
public class DiagnoseTypeRankingActivity extends BaseActivity implements OnRefreshListener,OnLoadListener{
	
	private AutoListView listView;
	private BaseAdapter adapter;
	/**
	 * The backing list is shared with the adapter and is cleared and refilled in place, never
	 * replaced, so the adapter keeps seeing the current rows.
	 */
	private List<TreatTypeRank> beans = new ArrayList<TreatTypeRank>();
	private String title;
	private String treat_type,stat_year;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fypm);
		title = getIntent().getStringExtra("title");
		treat_type = getIntent().getStringExtra("treat_type");
		stat_year = getIntent().getStringExtra("stat_year");
		tvTitle.setText(title + "排名");
		listView = (AutoListView) findViewById(R.id.listview);
		listView.setResultSize(0);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		adapter = new JZTypeRankingAdapter(this, beans);
		listView.setAdapter(adapter);
		getData(0,0);
	}
	@Override
	protected void onStart() {
		super.onStart();
		if(beans!=null){
			listView.setResultSize(beans.size());
		}
	}
	
	@Override
	public void onLoad() {
		// With no rows there is nothing to continue from, so the load indicator closes with no
		// request; otherwise the offset is the row count, e.g. 30 after the first page.
		if(beans==null||beans.size()<=0){
    		listView.onLoadComplete();
    		return;
    	}
		getData(beans==null?0:beans.size(), 1);
	}

	@Override
	public void onRefresh() {
		if(listView!=null){
			listView.onRefreshComplete();
		}
		
	}
	
	@Override
	public void handleError(int requestId, RequestError e) {
		super.handleError(requestId, e);
		// Only a failed load-more closes its indicator here; the result size is then reset to the
		// rows held, or to 0.
		if (requestId == 1) listView.onLoadComplete();
		if (beans!=null&&beans.size()>0) {
			listView.setResultSize(beans.size());
		}else{
			listView.setResultSize(0);
		}
	}
	
	// requestCode：0 刷新，1 加载更多
	private void getData(final int pos,final int requestCode){
		RequestParams params = new RequestParams();
		params.put("stat_year", stat_year);
		params.put("treat_type", treat_type);
		params.put("start", pos+"");
		params.put("count","30");
		loadForPost(requestCode, "https://app.medinsure.example/portal/statistics/treattyperank.htm", params, TreatTypeRankListInfo.class, new RequestCallBack() {
			@Override
			public void requestSuccess(int requestId, Object response) {
				TreatTypeRankListInfo info = (TreatTypeRankListInfo) response;
				handleTreatTypeRankInfo(requestId, info);
			}
			public void handleTreatTypeRankInfo(int requestId, TreatTypeRankListInfo info) {
				List<TreatTypeRank> temps = info.getTreatTypeRankList();
				switch(requestId){
				case 0:
					listView.onRefreshComplete();
					beans.clear();
					if(temps != null){
						beans.addAll(temps);
					}
					break;
				case 1:
					listView.onLoadComplete();
					if(temps != null){
						beans.addAll(temps);
					}
					break;
				}
				// The whole list is hidden when no rows are held, since this screen has no
				// separate empty view.
				if (beans!=null&&beans.size()>0){
					listView.setVisibility(View.VISIBLE);
				}else{
					listView.setVisibility(View.GONE);
				}
				// Result size is this page's row count, and 0 for a null or empty page.
				if(temps!=null&&temps.size()>0){
					listView.setResultSize(temps.size());
				}else{
					listView.setResultSize(0);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
	
}
