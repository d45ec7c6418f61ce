/*
 * Full-height search dialog pinned to the top of the screen. Pressing the keyboard's search action
 * passes the trimmed query to the listener and hides the keyboard after 500 ms. The listener's
 * caller then feeds results back through setCataData or setNewcomerData, or calls setEmptyView. A
 * tapped row opens either an HTML guide page or a catalogue detail page, chosen by the tag given
 * at construction.
 */
package com.valrevan.ebao.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.catalogue.CatalogueListInfo;
import com.valrevan.app.vo.mine.NewcomerGuideListInfo;
import com.valrevan.ebao.adapter.CatalogueAdapter;
import com.valrevan.ebao.ui.knowledge.CatalogueDetailActivity;
import com.valrevan.ebao.ui.knowledge.CatalogueListActivity;
import com.valrevan.ebao.ui.mine.HtmlActivity;
import com.valrevan.ebao.ui.mine.adapter.NewcomerGuideAdapter;
import com.valrevan.kf.R;
import com.jl.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class CataSearchDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * The tag decides both which adapter onItemClick reads from and which jump_flag extra the
	 * detail intent carries.
	 */
	private String tag = "";

	private EditTextWithDelete mSeaTextWithDelete;
	private AutoListView mSearch_listview;

	private onSearchingActionListener mListener;
	private LinearLayout mEmpty;
	private CatalogueAdapter mCatalogueAdapter;

	private List<CatalogueListInfo.MiCat> serList = new ArrayList<CatalogueListInfo.MiCat>();
	private List<NewcomerGuideListInfo.NewDetail> newList = new ArrayList<NewcomerGuideListInfo.NewDetail>();
	private NewcomerGuideAdapter mNewcomerGuideAdapter1;
	private Context mContext;
	/**
	 * Used as the hint of the search field.
	 */
	private String string;

	public CataSearchDialog(Context context) {
		super(context);
	}

	/**
	 * Only this constructor sets mContext, tag and the hint text; the one-argument constructor
	 * leaves mContext null and the hint text null.
	 */
	public CataSearchDialog(Context context, int theme, String tag, String layout) {
		super(context, theme);
		this.tag = tag;
		this.mContext = context;
		this.string = layout;
	}

	public static final String DRUG_TAG = "drug";

	public static final String MATERIAL_TAG = "material";

	public static final String DIAGNOSIS_TAG = "diagnosis";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cata_search_dialog2);
		initView();
	}

	private void initView() {
		mSeaTextWithDelete = (EditTextWithDelete) findViewById(R.id.searchEt);
		mSearch_listview = (AutoListView) findViewById(R.id.search_listview);
		mEmpty = (LinearLayout) findViewById(android.R.id.empty);
		mSearch_listview.setOnItemClickListener(this);
		mSeaTextWithDelete.setHint(string);

		mSeaTextWithDelete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Makes the list visible again if the cancel button hid it.
					if (mSearch_listview.getVisibility() == View.INVISIBLE) {
						mSearch_listview.setVisibility(View.VISIBLE);
					}
					// The listener must be set before the user searches, because it is called
					// without a null check.
					mListener.search(mSeaTextWithDelete.getText().toString().trim());
					// The keyboard is toggled after a 500 ms delay on the main thread;
					// HIDE_IMPLICIT_ONLY limits the toggle to keyboards that were not forced open.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							InputMethodManager m = (InputMethodManager) mContext.getSystemService(
									Context.INPUT_METHOD_SERVICE);
							m.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
						}
					}, 500);
					// Returning true consumes the search action; other editor actions return false
					// so the default handling runs.
					flag = true;
				}
				return flag;
			}
		});

		findViewById(R.id.cancelTv).setOnClickListener(this);

	}

	@Override
	public void show() {
		super.show();
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// The height is the full display height in pixels, so together with top gravity the dialog
		// covers the screen vertically.
		int height = wm.getDefaultDisplay().getHeight();
		lp.gravity = Gravity.TOP;
		lp.height = height;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancelTv) {
			// Puts a single space in the field rather than clearing it, then hides the results
			// before dismissing.
			mSeaTextWithDelete.setText(" ");
			mSearch_listview.setVisibility(View.INVISIBLE);
			this.dismiss();
		}
	}

	public void setOnSearchingActionListener(onSearchingActionListener listener) {
		mListener = listener;
	}

	/**
	 * Copies the results into serList and builds a new CatalogueAdapter with the given jump flag
	 * on every call, then attaches it to the list.
	 */
	public void setCataData(List<CatalogueListInfo.MiCat> list, int jumpflag) {
		if (mEmpty.getVisibility() == View.VISIBLE) {
			mEmpty.setVisibility(View.GONE);
		}
		mSearch_listview.setVisibility(View.VISIBLE);
		serList.clear();
		serList.addAll(list);
		mCatalogueAdapter = new CatalogueAdapter(mContext, jumpflag);
		mSearch_listview.setAdapter(mCatalogueAdapter);
		mCatalogueAdapter.setDefaultData(serList);

		Log.e("哈哈哈", "哈哈哈================" + JsonUtil.objectToJson(list));
		mSearch_listview.setResultSize(0);
	}

	/**
	 * Same flow as setCataData, but with a NewcomerGuideAdapter; onItemClick reads this adapter
	 * only when the tag is "Newcomer".
	 */
	public void setNewcomerData(List<NewcomerGuideListInfo.NewDetail> list2) {
		if (mEmpty.getVisibility() == View.VISIBLE) {
			mEmpty.setVisibility(View.GONE);
		}
		mSearch_listview.setVisibility(View.VISIBLE);
		newList.clear();
		newList.addAll(list2);
		mNewcomerGuideAdapter1 = new NewcomerGuideAdapter(mContext);
		mSearch_listview.setAdapter(mNewcomerGuideAdapter1);
		mNewcomerGuideAdapter1.setDefaultData(newList);
		mSearch_listview.setResultSize(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Converts the list position to an adapter index by skipping header rows; for example,
		// with one header, position 3 becomes index 2.
		int index = position - mSearch_listview.getHeaderViewsCount();
		// With the "Newcomer" tag, setNewcomerData must have been called first; otherwise the
		// newcomer adapter is still null.
		if(tag.equals("Newcomer")){
			Intent intent = new Intent(mContext, HtmlActivity.class);
			intent.putExtra("doc_guide_id", ((NewcomerGuideListInfo.NewDetail) mNewcomerGuideAdapter1.getItem(index)).getGuideId());
			mContext.startActivity(intent);
		}else{
			Intent intent = new Intent(mContext, CatalogueDetailActivity.class);
			CatalogueListInfo.MiCat miCat = (CatalogueListInfo.MiCat) mCatalogueAdapter.getItem(index);
			intent.putExtra(CatalogueListActivity.DOC_ID,
					miCat .getDoc_id());
			// Maps each of three literal tag values to a CatalogueDetailActivity flag; any other
			// tag adds no jump_flag extra.
			switch (tag) {
				case "药品":
					intent.putExtra("jump_flag", CatalogueDetailActivity.DRUG_FLAG);
					break;
				case "诊疗":
					intent.putExtra("jump_flag", CatalogueDetailActivity.DIAGNOSIS_FLAG);
					break;
				case "材料":
					intent.putExtra("jump_flag", CatalogueDetailActivity.MATERIAL_FLAG);
					break;
			}
			mContext.startActivity(intent);
		}

	}

	/**
	 * Leaves a single space in the field and removes the results list from the layout.
	 */
	public void delete() {
		mSeaTextWithDelete.setText(" ");
		mSearch_listview.setVisibility(View.GONE);
	}

	/**
	 * Hides the results and shows the empty placeholder; the next data setter hides the
	 * placeholder again.
	 */
	public void setEmptyView() {
		mSearch_listview.setVisibility(View.GONE);
		mEmpty.setVisibility(View.VISIBLE);
	}

	public interface onSearchingActionListener {

		void search(String searchcontent);

	}

}
