/*
 * Searches the knowledge base for documents of the kind given by the "type" extra and keeps a list
 * of recent keywords. Pressing the keyboard's search action with non-blank text requests the first
 * 30 matches through CommonSthManager, saves the keyword, then refreshes the history adapter; the
 * answer returns in onCallBack, which shows the results, or the empty text when none match.
 * Keywords are stored in the "search_history" preference as one comma-separated string, newest
 * first, at most ten. Tapping the footer row of the history list clears the history.
 */
package com.valrevan.ebao.ui.knowledge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.document.DocDetail;
import com.valrevan.app.vo.document.DocList;
import com.valrevan.ebao.adapter.ZsListAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.ebao.view.toast.SearchAutoAdapter;
import com.valrevan.ebao.view.toast.SearchAutoData;
import com.valrevan.kf.R;
import com.jl.logger.Logger;
import com.jl.request.RequestParams;
import com.jl.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 知识库搜索
 */
public class KnowledgeSearchActivity extends BaseActivity {
	
	private EditTextWithDelete mSeaTextWithDelete;
	private TextView mEmpty;

	private ListView mHistory_listview;
	private View mFooter, mHeader;

	private SearchAutoAdapter mSearchAutoAdapter;
	private AutoListView mSearch_listview;
	/**
	 * Serves both as the preference file name and as the key inside that file.
	 */
	public static final String SEARCH_HISTORY = "search_history";
	private boolean hasFooter = false;
	private boolean hasHeader = false;

	private int type;
	private String[] types = {"FILE_TYPE2","FILE_TYPE11","FILE_TYPE12"};
    private String string,titleStr;
    private List<DocDetail> listDocDetail = new ArrayList<DocDetail>();
	private String[] titles = {"办事指南","问题解答","服务窗口"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cata_search_dialog);
		type = getIntent().getIntExtra("type", 0);
		initView();
	}

	private void initView() {
		
		((TextView) findViewById(R.id.cancelTv)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Puts the screen back to its idle state (history if any, no results, no empty
				// text) before finishing the activity.
				if (v.getId() == R.id.cancelTv) {
					mSeaTextWithDelete.setText(" ");
					mSearch_listview.setVisibility(View.INVISIBLE);
					
					if(!haveHistory()){
						mHistory_listview.setVisibility(View.GONE);
					}else{
						mHistory_listview.setVisibility(View.VISIBLE);
					}
					
					if(mHistory_listview.getHeaderViewsCount()!= 0 && mHistory_listview.getFooterViewsCount()!= 0){
						mFooter.setVisibility(View.VISIBLE);
						mHeader.setVisibility(View.VISIBLE);
					}
					
					mEmpty.setVisibility(View.GONE);
					finish();
				}
			}
		});
		
		mSeaTextWithDelete = (EditTextWithDelete) findViewById(R.id.searchEt);
		
		mEmpty = (TextView) findViewById(android.R.id.empty);
		mEmpty.setVisibility(View.GONE);

		mSearch_listview = (AutoListView) findViewById(R.id.search_listview);
		mSearch_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows are subtracted so position maps into listDocDetail; the title,
				// content and id passed on come from the latest search response.
				int headcount = mSearch_listview.getHeaderViewsCount();
				Logger.e("listview.onItemClick***************************************"+position);
				Intent intent = new Intent(KnowledgeSearchActivity.this, KnowledgeDetailActivity.class);
				intent.putExtra("tt", titles[type]);
				intent.putExtra("title", listDocDetail.get(position - headcount).getTitle());
				intent.putExtra("content", listDocDetail.get(position - headcount).getContent());
				intent.putExtra("docSsId", listDocDetail.get(position - headcount).getDoc_ss_id());
				startActivity(intent);
			}
		});

		mHistory_listview = (ListView) findViewById(R.id.history_listview);
		mFooter = View.inflate(this, R.layout.footer, null);
		mHeader = View.inflate(this, R.layout.header, null);
		mSearchAutoAdapter = new SearchAutoAdapter(this,10);
		
		// Header and footer are added once, before setAdapter; after that only their visibility
		// follows whether history exists.
		mHistory_listview.addFooterView(mFooter);
		mHistory_listview.addHeaderView(mHeader);
		
		//初始化底部横线或历史记录信息
		if (haveHistory()) {
			mHistory_listview.setVisibility(View.VISIBLE);
			mSearch_listview.setVisibility(View.GONE);
			mFooter.setVisibility(View.VISIBLE);
			mHeader.setVisibility(View.VISIBLE);
			hasHeader = true;
			hasFooter = true;
		} else {
			mHistory_listview.setVisibility(View.GONE);
			if (mHeader.getVisibility() == View.VISIBLE) {
				mHeader.setVisibility(View.GONE);
			}
			if (mFooter.getVisibility() == View.VISIBLE) {
				mFooter.setVisibility(View.GONE);
			}
			mSearch_listview.setVisibility(View.GONE);
		}
		
		
		mHistory_listview.setAdapter(mSearchAutoAdapter);
		mHistory_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int headcount = mHistory_listview.getHeaderViewsCount();
				// With one header and three saved keywords, positions 1 to 3 are keywords and
				// position 4 gives 4 - 1 = 3, equal to the size, so it is the footer and clears
				// the history; position 0 is the header and is skipped.
				if (mSearchAutoAdapter.getSize() == position - headcount) {
					mFooter.setVisibility(View.GONE);
					mHeader.setVisibility(View.GONE);
					hasHeader = false;
					hasFooter = false;
					mSearchAutoAdapter.clear();
					mHistory_listview.setVisibility(View.GONE);
				} else if (position != 0) {
					SearchAutoData pFriend = (SearchAutoData) mSearchAutoAdapter.getItem(position - headcount);
					
					// A tapped keyword is only copied into the field with the cursor at its end;
					// the search runs when the keyboard action is pressed.
					mSeaTextWithDelete.setText(pFriend.getContent());
					mSeaTextWithDelete.setSelection(pFriend.getContent().length());
				} 
			}
		});

		mSeaTextWithDelete.setOnDeleteListener(new EditTextWithDelete.OnDeleteAllListener() {

			@Override
			public void deleteAll() {
				// Clearing the field hides the results and the empty text and brings back the
				// history list with its header and footer.
				if (mSearch_listview.getVisibility() == View.VISIBLE) {
					mSearch_listview.setVisibility(View.GONE);
					mHistory_listview.setVisibility(View.VISIBLE);
				}

				if (mEmpty.getVisibility() == View.VISIBLE) {
					mEmpty.setVisibility(View.GONE);
					
					if(mFooter.getVisibility() == View.GONE){
						mFooter.setVisibility(View.VISIBLE);
					}
					
					if(mHeader.getVisibility() == View.GONE){
						mHeader.setVisibility(View.VISIBLE);
					}
					
					mHistory_listview.setVisibility(View.VISIBLE);
				}
			}
		});

		mSeaTextWithDelete.setHint(string);
		
		mSeaTextWithDelete.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String charsTxt = mSeaTextWithDelete.getText().toString().trim();

				// Only the search action is handled; other actions return false so their default
				// handling still applies.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					// Whitespace-only input trims to nothing, shows a prompt and is consumed
					// without a request.
					if (charsTxt.length() == 0) {
						Toast.makeText(getApplicationContext(), "请输入关键字", Toast.LENGTH_SHORT).show();
						return true;
					} else {

						// The cancel path leaves the result list INVISIBLE, so it is shown again
						// here; the GONE case is left to onCallBack.
						if (mSearch_listview.getVisibility() == View.INVISIBLE) {
							mSearch_listview.setVisibility(View.VISIBLE);
						}
					}
					// The request goes out first, then the keyword is stored, then the history
					// adapter is refreshed after the new keyword has been committed.
					initData();
					saveSearchHistory();
					mSearchAutoAdapter.initSearchHistory();
				} else {
					return false;
				}
				return true;
			}
		});
	}

	//初始化数据
	private void initData() {
		
		// Reads the field itself, so it always searches the current trimmed text; type 0 sends "1"
		// as the last parameter, other types "2".
		String strings = mSeaTextWithDelete.getText().toString().trim();
		RequestParams params =null;
		if(type == 0){
			params = CommonSthParamsHelper.getKnowLedgeByLableParams(types[type], "0", "30", strings,"1");
		}else{
			params = CommonSthParamsHelper.getKnowLedgeByLableParams(types[type], "0", "30", strings,"2");
		}
		CommonSthManager mgr = CommonSthManager.getInstance();
		mgr.addListener(this);
		mgr.getKnowLedgeByLable(params);
	}

	// 判断是否有搜索历史
	private boolean haveHistory() {
		SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, 0);
		String history = sp.getString(SEARCH_HISTORY, "");
		// Any stored value other than the empty string, even a single space, counts as history.
		if (history.equals("")) {
			Logger.e("haveHistory-----------false");
			return false;
		} else {
			Logger.e("haveHistory----------true");
			return true;
		}
	}

	//保存搜索历史
	private void saveSearchHistory() {
		String keyword = mSeaTextWithDelete.getText().toString().trim();
		if (keyword.length() < 1) {
			return;
		}

		SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, 0);
		// A missing entry yields " ", which splits into one " " element that the loop below drops,
		// leaving an empty list.
		String longhistory = sp.getString(SEARCH_HISTORY, " ");
		// String.split drops trailing empty strings, so a stored "a,b," gives ["a","b"].
		String[] tmpHistory = longhistory.split(",");
		ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
		for (Iterator<String> iterator = history.iterator(); iterator.hasNext();) {
			String s = iterator.next();
			if (s.equals(" ")) {
				iterator.remove();
			}
		}

		// With 1 to 9 entries an existing copy of the keyword is removed and the keyword goes
		// first: ["a","b"] plus "b" becomes ["b","a"].
		if (history.size() > 0 && history.size() < 10) {
			for (int j = 0; j < history.size(); j++) {
				if (keyword.equals(history.get(j))) {
					history.remove(j);

					break;
				}
			}
			history.add(0, keyword);
		} else if (history.size() == 10) {
			// With exactly 10 entries a repeated keyword moves to the front; a new one first drops
			// the last, oldest entry, so the count stays 10.
			for (int i = 0; i < history.size(); i++) {
				if (keyword.equals(history.get(i))) {
					history.remove(i);
					break;
				}
			}
			if (history.size() == 10) {
				history.remove(history.size() - 1);
			}

			history.add(0, keyword);
		}

		// Each kept entry is written with a trailing comma, e.g. "b,a,". An empty list (first
		// search) or one over ten entries takes the else branch and stores only the keyword.
		if (history.size() > 0 && history.size() <= 10) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < history.size(); i++) {
				sb.append(history.get(i) + ",");
			}
			sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
		} else {
			sp.edit().putString(SEARCH_HISTORY, keyword + ",").commit();
		}
	}

	@Override
	public void onCallBack(String transCode, int statusCode, BaseEntity entity, String... values) {
		super.onCallBack(transCode, statusCode, entity, values);
		// Each successful response replaces the previous results in full.
		if ("getKnowLedgeByLable".equals(transCode) && statusCode == 0) {
			
			DocList docList = (DocList) entity;
			List<DocDetail> listnew = docList.getDocs();
			listDocDetail.clear();
			if(!listnew.isEmpty()){
				listDocDetail.addAll(listnew);
			}
			if (listDocDetail != null && listDocDetail.size() > 0) {
				childView();
			}else{
				mSearch_listview.setVisibility(View.GONE);
				mHistory_listview.setVisibility(View.GONE);
				mEmpty.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 显示搜索结果列表
	 */
	private void childView(){
		
		// Shows the result list in place of the history and the empty text, and sets header and
		// footer back to visible.
		if(mFooter.getVisibility() == View.GONE){
			mFooter.setVisibility(View.VISIBLE);
		}
		if(mHeader.getVisibility() == View.GONE){
			mHeader.setVisibility(View.VISIBLE);
		}
		if(mHistory_listview.getVisibility() == View.VISIBLE){
			mHistory_listview.setVisibility(View.GONE);
		}
		if(mSearch_listview.getVisibility() == View.GONE){
			mSearch_listview.setVisibility(View.VISIBLE);
		}
		if(mEmpty.getVisibility() == View.VISIBLE){
			mEmpty.setVisibility(View.GONE);
		}
		// A new adapter is attached for every response; setResultSize(0) is reported because only
		// the first 30 rows are ever fetched here.
		ZsListAdapter adapter = new ZsListAdapter(this);
		mSearch_listview.setAdapter(adapter);
		adapter.setDefaultData(listDocDetail,type);
		Logger.e("DocDetail","DocDetail*********================" + JsonUtil.objectToJson(listDocDetail));
		mSearch_listview.setResultSize(0);
	}

}
