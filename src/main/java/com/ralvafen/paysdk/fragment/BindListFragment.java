/*
 * Lists the user's bound bank cards so a payment password can be recovered by rebinding a card.
 * onCreate starts the card-list request as soon as the fragment is created. onCreateView builds a
 * tip label and a ListView in code around one BindCardAdapter, and the "queryCardList" reply fills
 * that adapter. Tapping a row passes the chosen CardInfoEntity to the host through
 * OnCardSelectedClickListener, and the callback is cleared on detach.
 */
package com.ralvafen.paysdk.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvafen.paysdk.base.SDKBaseFragment;
import com.ralvafen.paysdk.bean.CardInfoEntity;
import com.ralvafen.paysdk.bean.QueryBindingEntity;
import com.ralvafen.paysdk.gridpasswordview.Util;
import com.ralvafen.paysdk.manager.AbsPayApiRequest;
import com.ralvafen.paysdk.manager.RequestFactory;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.MResource;
import com.ralvafen.paysdk.ui.adapter.BindCardAdapter;

public class BindListFragment extends SDKBaseFragment implements AdapterView.OnItemClickListener {

	OnCardSelectedClickListener mCallback;
	private BindCardAdapter<?> adapter;
	private String systemId;
	private String appId;
	private String shsy;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast is wrapped so that the rethrown exception names the interface the host has to
		// implement.
		try {
			mCallback = (OnCardSelectedClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnBankSelectedClickListener");
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		//接收商户号
		appId=getArguments().getString("appid");
		//接收用户的身份证号码
		shsy=getArguments().getString("shsy");
		systemId=getArguments().getString("systemid");
		// The card list is requested before any view exists; the reply is handled in onSuccess.
		AbsPayApiRequest request= RequestFactory.getRequest(appId,shsy,systemId);
		request.addListener(this);
		request.queryCardList(EbaoInfoUtils.getSdkInfo().getUserInfo().getAccountId(), EbaoInfoUtils.getSdkInfo()
				.getPayToken());
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	mContext.setTitle("找回支付密码");
    	LinearLayout root = new LinearLayout(getActivity());
    	root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	root.setOrientation(LinearLayout.VERTICAL);
    	
    	TextView tvTips = new TextView(getActivity());
    	tvTips.setText("重新绑定银行卡找回");
    	tvTips.setTextColor(Color.parseColor("#666666"));
    	tvTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    	root.addView(tvTips);
    	tvTips.setCompoundDrawablesWithIntrinsicBounds(MResource.init(getActivity()).drawable("pay_ic_tip"), 0, 0, 0);
    	tvTips.setPadding(Util.dp2px(mContext, 10), Util.dp2px(mContext, 5), Util.dp2px(mContext, 10),
				Util.dp2px(mContext, 5));
    	tvTips.setCompoundDrawablePadding(Util.dp2px(mContext, 5));
    	
    	
    	ListView listView = new ListView(getActivity());
    	listView.setDivider(null);
    	listView.setBackgroundColor(Color.WHITE);
    	listView.setSelector(MResource.init(getActivity()).drawable("pay_item_bg"));
    	listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    	listView.setOnItemClickListener(this);
    	// The adapter is kept across view recreation, so cards that have already loaded survive a
    	// rebuild of the view.
    	if (adapter == null) {
    		adapter = new BindCardAdapter(mContext, 4);
    	}
    	listView.setAdapter(adapter);
    	root.addView(listView);
    	return root;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No header rows are added, so the click position indexes the adapter directly.
		mCallback.onCardSelected((CardInfoEntity) adapter.getItem(position));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropped on detach so the fragment holds no reference to the activity it has left.
		mCallback=null;
	}

	public interface OnCardSelectedClickListener {
		public void onCardSelected(CardInfoEntity card);
	}
	
	@Override
	public void onSuccess(String tag, String requestId, Object data, String... args) {
		if("queryCardList".equals(tag)){
			// Replaces the adapter's rows with the card list from the reply.
			adapter.setListData(((QueryBindingEntity) data).getCardList());
		}
	}
}
