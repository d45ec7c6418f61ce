/*
 * Shows a paged list of drug stores filtered by distance or district and by a search text. After
 * the location fix arrives, the screen requests the district dictionary. Its callback builds the
 * filter tabs and loads the first page. Every search, filter change or load-more goes through
 * initData, which records in sta whether the reply should replace or extend the list. onCallBack
 * then updates the shared pharmacies list in place and refreshes the adapter. The manager delivers
 * both replies to onCallBack, told apart by their tag.
 */
package com.valrevan.ebao.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;

import com.baidu.location.BDLocation;
import com.valrevan.app.vo.assistant.Pharmacy;
import com.valrevan.app.vo.assistant.PharmacyListInfo;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.ebao.adapter.DrugStoreAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.model.ConditionTypeHelp;
import com.valrevan.ebao.model.FilterCondition;
import com.valrevan.ebao.ui.map.FindDrugStoreMapActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.FirstConditionView;
import com.valrevan.ebao.view.SearchDialog;
import com.valrevan.ebao.view.SecondRelateView;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找药店
 */
@SuppressWarnings({"unused"})
public class FindDrugStoreActivity extends BaseActivity implements View.OnClickListener, AutoListView.OnRefreshListener,AutoListView.OnLoadListener {

    private CommonSthManager manager;
    private FirstConditionView distanceConditionView;
	private FirstConditionView downtownConditionView;
    private AutoListView listView;
    private TextView empty,searchText;
    private BaseAdapter adapter;
    private ExpandTabView expandTabView;
	private SecondRelateView relateView;
    private ArrayList<String> mTextArray = new ArrayList<String>();
    private ArrayList<View> mViewArray = new ArrayList<View>();
	// Backing list shared by reference with the adapter, so it is only cleared or appended to,
	// never reassigned, and each change is followed by notifyDataSetChanged.
	private List<Pharmacy> pharmacies = new ArrayList<Pharmacy>();
	// Current query filters; the listeners keep distance and district mutually exclusive by
	// blanking one whenever the other is set.
	private FilterCondition condition=new FilterCondition();
	private List<DictInfo.DictItem> distictDict = new ArrayList<DictInfo.DictItem>();
	private String hosp_name="";
	private SearchDialog serDig;
	// Mode of the latest request (0 replace, 1 append), read by onCallBack when the reply arrives;
	// only one value is kept, so overlapping requests all follow the last one issued.
	private int sta;
	BDLocation location;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_drug_store);
	    initManager();
	    initView();
	    startLoc();
    }

    // Registers this activity with the shared manager so that dictionary and store-search replies
    // reach onCallBack.
    private void initManager() {
        manager = CommonSthManager.getInstance();
        manager.addListener(this);
    }

    private void initView() {
	    ImageButton imgBtn=(ImageButton) findViewById(R.id.btn_back);
	    imgBtn.setOnClickListener(this);
	    imgBtn=(ImageButton) findViewById(R.id.btn_map);
	    imgBtn.setOnClickListener(this);
	    searchText=(TextView) findViewById(R.id.searchEt);
	    searchText.setOnClickListener(this);
        listView = (AutoListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setResultSize(0);
        adapter = new DrugStoreAdapter(this, pharmacies);
        listView.setAdapter(adapter);
        empty = (TextView) findViewById(android.R.id.empty);
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        relateView = new SecondRelateView(this);
    }
	private void searchDialog(String title) {
		// The dialog is built once and reused. Each submitted text becomes the name filter and
		// reloads from offset 0 in replace mode.
		if(serDig==null){
			serDig=new SearchDialog(this,R.style.SearchDialog,"Drug");
			serDig.setOnSearchActionListener(new SearchDialog.onSearchActionListener() {
				@Override
				public void serach(String text) {
					hosp_name=text;
					searchText.setText(hosp_name);
					initData(0,0);
				}
			});
		}

		serDig.show();

	}

	private void initVaule() {
       initLocData();
       expandTabView.setValue(mTextArray, mViewArray);
    }

    // Builds the two-level data for the related view: key 0 holds the distance options, and key 1
    // holds a leading entry with an empty value followed by one entry per dictionary district.
    private void initLocData() {
	    ArrayList<ConditionType> name = new ArrayList<ConditionType>();
	    SparseArray<List<ConditionType>> value = new SparseArray<List<ConditionType>>();
	    ConditionType t1 = new ConditionType();
	    t1.setName("距离");
	    name.add(t1);
	    ConditionType t2=new ConditionType();
	    t2.setName("城区");
	    name.add(t2);

	    List<ConditionType> dataValue2 = new ArrayList<ConditionType>();
	    ConditionType t3 = new ConditionType();
	    t3.setName("全市");
	    t3.setValue("");
	    dataValue2.add(t3);
	    for (int i = 0; i <distictDict.size() ; i++) {
		    t3= new ConditionType();
		    t3.setName(distictDict.get(i).getDisp_name());
		    t3.setValue(distictDict.get(i).getDict_id());
		    dataValue2.add(t3);
	    }
	    value.put(0, ConditionTypeHelp.getDistance());
	    value.put(1, dataValue2);
	    relateView.setListData(name,value);

	    mViewArray.add(relateView);
	    mTextArray.add("附近");
    }


	private void initListener(){
		relateView.setOnSelectListener((new SecondRelateView.OnSelectListener() {

			@Override
			public void getValue(int position, String s, String f) {
				// Position 0 is the distance group and 1 the district group, matching the keys
				// used in initLocData; setting one filter clears the other before reloading.
				if (position == 0) {
					condition.setDistance(s);
					condition.setDistrict("");
					initData(0,0);
					onRefresh(relateView, f);
				} else if (position == 1) {
					condition.setDistance("");
					condition.setDistrict(s);
					initData(0,0);
					onRefresh(relateView, f);
				}
			}
		}));
	}
    // Collapses the open tab, then renames the tab that owns the given view to the chosen label,
    // writing the title only when it differs.
    private void onRefresh(View view, String showText) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
    }

    // Matches by reference, not equals, and returns -1 for a view that was never added as a tab,
    // which callers treat as a no-op.
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onLoad() {
	    // The offset sent is the number of stores already shown, so with 30 loaded the next
	    // request is initData(30, 1). With an empty list there is nothing to page from, so the
	    // loading indicator is simply closed.
	    if(pharmacies!=null&&pharmacies.size()>0){
		    initData(pharmacies==null ? 0 : pharmacies.size(),1);
	    }else{
		    listView.onLoadComplete();
	    }
    }

    @Override
    public void onRefresh() {
      // Pull-to-refresh only dismisses the indicator; it does not resend the query.
      if(listView!=null){
	      listView.onRefreshComplete();
      }
    }

    @Override
    public void onClick(View v) {
	    switch (v.getId()) {
		    case R.id.btn_back:
			    finish();
			    break;
		    case R.id.btn_map:
			    startActivity(new Intent(this, FindDrugStoreMapActivity.class));
			    break;
		    case R.id.searchEt:
			    searchDialog(searchText.getText().toString());
			    break;
	    }
    }

	/**
	 * 获取数据字典
	 *
	 */
	private void getDictData(){
		// The reply arrives in onCallBack under the tag "getDictionary" and drives the rest of the
		// setup.
		RequestParams params = CommonSthParamsHelper.getDictionaryParams("distict", "410200");
		manager.getDictionary(params);
	}
	/**
	 * 初始化分类
	 */
	private void initCategory(){
		if(distictDict==null||distictDict.size()==0){
			return;
		}
		//距离
		distanceConditionView = new FirstConditionView(this);
		distanceConditionView.setData(ConditionTypeHelp.getDistance());
		mViewArray.add(distanceConditionView);
		mTextArray.add("距离");
		distanceConditionView.setOnSelectListener(new FirstConditionView.OnSelectListener() {
			@Override
			public void getValue(String distance, String showText) {
				condition.setDistance(distance);
				condition.setDistrict("");
				onRefresh(distanceConditionView, showText);
				// Picking a distance puts the district tab back to its first entry and default
				// title, so the screen shows no district that is no longer in effect.
				resetCategory(downtownConditionView,"城区");
				initData(0,0);
			}
		});
		//城区
		downtownConditionView = new FirstConditionView(this);
		ArrayList<ConditionType>dataValue=new ArrayList<ConditionType>();
	    ConditionType type=new ConditionType();
	    type.setName("全市");
	    type.setValue("");
	    dataValue.add(type);
	    // The first entry has an empty value, which is the district value sent when it is chosen;
	    // each dictionary item follows with its display name and id.
	    for (int i = 0; i <distictDict.size() ; i++) {
		    type= new ConditionType();
		    type.setName(distictDict.get(i).getDisp_name());
		    type.setValue(distictDict.get(i).getDict_id());
		    dataValue.add(type);
	    }

		downtownConditionView.setData(dataValue);
		mViewArray.add(downtownConditionView);
		mTextArray.add("城区");
		downtownConditionView.setOnSelectListener(new FirstConditionView.OnSelectListener() {
			@Override
			public void getValue(String distance, String showText) {
				condition.setDistance("");
				condition.setDistrict(distance);
				onRefresh(downtownConditionView, showText);
				resetCategory(distanceConditionView,"距离");
				initData(0,0);
			}
		});
		expandTabView.setValue(mTextArray, mViewArray);
	}

	private void resetCategory(FirstConditionView tView,String text){
		if(tView==null||TextUtils.isEmpty(text)){
			return;
		}
		// Passes index 0 to the view, which is the first option added in initCategory.
		tView.updateShow(0);
		int position = getPositon(tView);
		if (position >= 0 && !expandTabView.getTitle(position).equals(text)) {
			expandTabView.setTitle(text, position);
		}
	}
	private void initData(int pno,final int state){
		// Must be set before the request is sent, because the reply handler chooses replace or
		// append from it.
		sta=state;
		RequestParams param=CommonSthParamsHelper.getFindDrugShopParams(
				hosp_name,
				condition.getLongitude()+"",
				condition.getLatitude()+"",
				condition.getDistance(),
				condition.getDistrict(),
				pno+"",
				"30");
		manager.findDrugShop(param);
	}

	private void initCapacity() {
	}
	@Override
	public void onFinishLocate(BDLocation location) {
		super.onFinishLocate(location);
		this.location = location;
		if (location != null) {
			// Coordinates are copied only when a fix exists; the dictionary request below runs
			// either way.
			condition.setLongitude(location.getLongitude());
			condition.setLatitude(location.getLatitude());
		}
		getDictData();
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onCallBack(String tag, int errorId, BaseEntity data, String... extra) {
		super.onCallBack(tag, errorId, data, extra);
		if ("getDictionary".equals(tag)) {
			if (errorId == 0) {
				DictInfo info = (DictInfo) data;
				// Read from the "distict" key, the same type string passed to getDictionaryParams.
				distictDict = (List<DictInfo.DictItem>) info.getDicts().get("distict");
			}
			// initCategory returns early on an empty dictionary (also after a failed request),
			// which leaves no filter tabs. The listener and the first page load still run after it.
			initCategory();
			initListener();
			initData(0,0);
		}else if("findDrugShop".equals(tag)){
			if (errorId == 0) {
				PharmacyListInfo info = (PharmacyListInfo) data;
				List<Pharmacy> phars = info.getPharmacylist();
				// Mode 0 replaces the list: a 12-store reply leaves exactly 12 rows. Mode 1
				// appends after the rows already shown. A null page adds nothing but still
				// completes the matching indicator.
				switch(sta){
					case 0:
						listView.onRefreshComplete();
						pharmacies.clear();
						if (phars != null){
							pharmacies.addAll(phars);
						}
						break;
					case 1:
						listView.onLoadComplete();
						if (phars != null){
							pharmacies.addAll(phars);
						}
						break;
				}
				// Toggles between the list and the empty-state text based on the whole accumulated
				// list, not just this page.
				if (pharmacies != null && pharmacies.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					empty.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}
				// Passes the size of this page alone, or 0 when it is null or empty, rather than
				// the total count.
				if(phars!=null && phars.size()>0){
					listView.setResultSize(phars.size());
				}else{
					listView.setResultSize(0);
				}
				adapter.notifyDataSetChanged();
			}else if(sta==1){
				listView.onLoadComplete();
			}else{
				listView.onRefreshComplete();
			}
		}
	}
}
