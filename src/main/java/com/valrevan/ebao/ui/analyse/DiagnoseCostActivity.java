/*
 * Shows the cost breakdown of one treatment record: three header totals and a paged list of charge
 * rows, one per pay type. onCreate reads the treatment id from the intent, wires the list and
 * calls getData, which registers this activity with the shared SIA manager and sends the request.
 * The reply comes back through onCallBack with the tag "diagnoseCost". The flag field records
 * whether that pending reply replaces the list (0) or appends a page (1). Each successful reply
 * also rebuilds the dictionary cache from the rows held, and tapping a row opens the detail screen
 * for that row's pay type.
 */
package com.valrevan.ebao.ui.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valrevan.base.sia.SIAManager;
import cn.valrevan.base.sia.SIAParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.app.vo.treatment.ChargeDetail;
import com.valrevan.app.vo.treatment.ChargeDetailListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.data.manager.CommonDataManager;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 就医记录 — 诊疗费用
 */
public class DiagnoseCostActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener
{

	private String treatment_id;
	private TextView totalTv;
	private TextView classbTv;
	private TextView selfTv;
	private AutoListView listView;
	private MyAdapter adapter;
	/**
	 * Set by getData before each request and read in onCallBack: 0 means clear and refill, 1 means
	 * append the returned page.
	 */
	private int flag;

	// 数据友好页面
	private View mContent;
	private View mEmpty;

	/**
	 * The same list instance is handed to MyAdapter, so it is only changed in place with clear and
	 * addAll; reassigning it would leave the adapter showing the old list.
	 */
	private ArrayList<ChargeDetail> beans = new ArrayList<ChargeDetail>();
	private ArrayList<DictInfo.DictItem> mDictItems = new ArrayList<DictInfo.DictItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jz_fymx);
		tvTitle.setText(R.string.fymx);
		mContent = findViewById(R.id.content);
		mEmpty = findViewById(R.id.empty);

		Intent intent = getIntent();
		treatment_id = intent.getStringExtra("treatment_id");

		totalTv = (TextView) findViewById(R.id.totalTv);
		classbTv = (TextView) findViewById(R.id.classbTv);
		selfTv = (TextView) findViewById(R.id.selfTv);

		listView = (AutoListView) findViewById(R.id.listview);
		adapter = new MyAdapter(DiagnoseCostActivity.this, beans);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setResultSize(0);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions from the list include header views, so they are shifted by the header
				// count. The range check drops taps on rows outside the data, such as a header or footer.
				int realPosition = position - listView.getHeaderViewsCount();
				if (realPosition >= 0 && realPosition < beans.size())
				{
					ChargeDetail chargeDetail = beans.get(realPosition);
					Intent intent = new Intent(DiagnoseCostActivity.this, DiagnoseCostDetailActivity.class);
					intent.putExtra("treatment_id", treatment_id);
					intent.putExtra("type", chargeDetail.getPay_type());
					intent.putExtra("type_name", chargeDetail.getPay_type_name());
					startActivity(intent);
				}
			}
		});

		// The first request starts at offset 0 with flag 0, so the reply replaces the empty list.
		getData(0, 0);

	}

	@Override
	public void onLoad()
	{
		// With no rows held there is no page to extend, so the load footer is closed without a
		// request. Otherwise the next page starts at the row count; for example, 30 rows held
		// gives start "30".
		if (null == beans || beans.size() <= 0)
		{
			listView.onLoadComplete();
			return;
		}
		getData(null == beans ? 0 : beans.size(), 1);
	}

	@Override
	public void onRefresh()
	{
		// Ends the pull-to-refresh indicator only; no request is sent, so the data is not reloaded
		// here.
		if (listView != null)
		{
			listView.onRefreshComplete();
		}
	}

	private void getData(int start, int flag)
	{
		this.flag = flag;
		// The offset and a fixed page size of "30" are sent as strings.
		RequestParams params = SIAParamsHelper.getDiagnoseCostParams(treatment_id, start + "", 	"30");
		SIAManager mSiaManager = SIAManager.getInstance();
		// Registers this activity so the manager's reply is delivered to onCallBack.
		mSiaManager.addListener(this);
		mSiaManager.diagnoseCost(params);
	}

	class MyAdapter extends BaseAdapter
	{
		ArrayList<ChargeDetail> beans;

		Context context;

		public MyAdapter(Context context, ArrayList<ChargeDetail> beans)
		{
			this.context = context;
			this.beans = beans;
		}

		@Override
		public int getCount()
		{
			return beans.size();
		}

		@Override
		public ChargeDetail getItem(int position)
		{
			return beans.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				// The row layout is inflated without a parent, and recycled rows reuse the holder
				// stored in the view's tag.
				convertView = LayoutInflater.from(context).inflate(R.layout.item_jz_fymx, null);
				holder = new ViewHolder();
				holder.tv1 = (TextView) convertView.findViewById(R.id.fymx_type);
				holder.tv2 = (TextView) convertView.findViewById(R.id.fymx_total);
				holder.tv3 = (TextView) convertView.findViewById(R.id.fymx_ylzf);
				holder.tv4 = (TextView) convertView.findViewById(R.id.fymx_zf);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			ChargeDetail bean = beans.get(position);
			holder.tv1.setText(bean.getPay_type_name());
			holder.tv2.setText(bean.getTotal_pay());
			holder.tv3.setText(bean.getClassb_pay());
			holder.tv4.setText(bean.getSelf_pay());
			return convertView;
		}
	}

	class ViewHolder
	{
		TextView tv1, tv2, tv3, tv4;
	}

	/**
	 * 设置缓存数据
	 */
	private void setDictem()
	{
		// Cleared first so that repeated replies do not pile up entries. The list starts with an
		// entry that has an empty id and the name "全部", followed by one entry per held row in list
		// order. Pay types that repeat are kept as they are.
		mDictItems.clear();
		DictInfo.DictItem mDictItem = new DictInfo.DictItem();
		mDictItem.setDict_id("");
		mDictItem.setDisp_name("全部");
		mDictItems.add(mDictItem);

		DictInfo.DictItem temp;
		for (ChargeDetail info : beans)
		{
			temp = new DictInfo.DictItem();
			temp.setDict_id(info.getPay_type());
			temp.setDisp_name(info.getPay_type_name());
			mDictItems.add(temp);
		}
		CommonDataManager.getInstance().setDictCache(mDictItems);
	}

	@Override
	public void onCallBack(String tag, int respCode, BaseEntity entity, String... keys)
	{
		super.onCallBack(tag, respCode, entity, keys);

		if ("diagnoseCost".equals(tag))
		{
			if (respCode == 0)
			{
				ChargeDetailListInfo info = (ChargeDetailListInfo) entity;
				List<ChargeDetail> infoChargeDetailList = info.getChargeDetailList();

				// The header totals are replaced on every successful reply, including appended
				// pages.
				totalTv.setText(info.getTotal_pay());
				classbTv.setText(info.getClassb_pay());
				selfTv.setText(info.getSelf_pay());

				// A flag value other than 0 or 1 leaves the held rows unchanged.
				switch (flag)
				{
				case 0:
					listView.onRefreshComplete();
					beans.clear();
					if (infoChargeDetailList != null)
						beans.addAll(infoChargeDetailList);
					break;
				case 1:
					listView.onLoadComplete();
					if (infoChargeDetailList != null)
						beans.addAll(infoChargeDetailList);
					break;
				}
				// The content view is shown only when at least one row is held; otherwise the
				// empty view replaces it.
				if (beans != null && beans.size() > 0)
				{
					mContent.setVisibility(View.VISIBLE);
					mEmpty.setVisibility(View.GONE);
				} else
				{
					mContent.setVisibility(View.GONE);
					mEmpty.setVisibility(View.VISIBLE);
				}

				// The size passed here is the size of the last returned page, not the total held;
				// for example, a second page of 12 rows gives 12.
				if (infoChargeDetailList != null && infoChargeDetailList.size() > 0)
				{
					listView.setResultSize(infoChargeDetailList.size());
				} else
				{
					listView.setResultSize(0);
				}

				adapter.notifyDataSetChanged();

				// 设置缓存数据
				setDictem();
			} else
			{
				if (flag == 1)
					listView.onLoadComplete();
				// On failure the empty view is shown only when no rows are held.
				if (beans.size() <= 0)
				{
					mContent.setVisibility(View.GONE);
					mEmpty.setVisibility(View.VISIBLE);
				}
			}
		}
	}

}
