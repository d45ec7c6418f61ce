/*
 * Adapter for the batch detail list: each row shows one loan record under a title bar that expands
 * or collapses its detail block. It keeps its own copy of the rows, filled by setData. It also
 * keeps a map of expanded row positions, which getView reads when binding and the title click
 * toggles before asking the list to redraw.
 */
package com.valrevan.ebao.loan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.app.vo.loan.PublicLoanInfo;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @描述：公示贷款详情adapter
 *
 */
public class PublicLoanDetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<PublicLoanInfo> mLoanList = new ArrayList<>();
	/**
	 * Expanded state is stored by row position, not by record, and a missing entry counts as
	 * collapsed. setData does not clear it, so after a new data set the same positions stay
	 * expanded.
	 */
	private HashMap<Integer, Boolean> mArrowTip = new HashMap<>();

	public PublicLoanDetailAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Copies the given rows, so later changes to the caller's list do not reach this adapter until
	 * setData is called again.
	 */
	public void setData(List<PublicLoanInfo> data) {
		mLoanList.clear();
		mLoanList.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mLoanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mLoanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not tied to a record across data changes.
		return position;
	}

	class ViewHolder {
		View ll_title, ll_content;
		TextView tv_amt;
		TextView tv_date;
		ImageView iv_image;
		TextView tv_name;
		TextView tv_loanPTypeId;
		TextView tv_storeName;
		TextView tv_loanTypeId;
		TextView tv_loanItemId;
		TextView tv_storeAddre;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		// A recycled row already holds its ViewHolder in the tag, so the findViewById lookups run
		// only when a row is first inflated.
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_public_loan_group, null);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_amt = (TextView) view.findViewById(R.id.tv_amt);
			holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
			holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
			holder.tv_loanPTypeId = (TextView) view.findViewById(R.id.tv_loanPTypeId);
			holder.tv_storeName = (TextView) view.findViewById(R.id.tv_storeName);
			holder.tv_loanTypeId = (TextView) view.findViewById(R.id.tv_loanTypeId);
			holder.tv_loanItemId = (TextView) view.findViewById(R.id.tv_loanItemId);
			holder.tv_storeAddre = (TextView) view.findViewById(R.id.tv_storeAddre);
			holder.ll_title = view.findViewById(R.id.ll_title);
			holder.ll_content = view.findViewById(R.id.ll_content);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		PublicLoanInfo info = mLoanList.get(position);
		holder.tv_name.setText(info.getpName());
		holder.tv_amt.setText(info.getLoanAmt());
		holder.tv_date.setText(info.getLoanOfferDate());
		holder.tv_loanPTypeId.setText(info.getLoanPTypeId());
		holder.tv_storeName.setText(info.getStoreName());
		holder.tv_loanTypeId.setText(info.getLoanTypeId());
		holder.tv_loanItemId.setText(info.getLoanItemId());
		holder.tv_storeAddre.setText(info.getStoreAddre());
		// Both branches set the visibility and the arrow, because a recycled view may still carry
		// another row's state.
		if (mArrowTip.get(position) != null && mArrowTip.get(position)) {
			holder.ll_content.setVisibility(View.VISIBLE);
			holder.iv_image.setImageResource(R.drawable.arrow_down);
		} else {
			holder.ll_content.setVisibility(View.GONE);
			holder.iv_image.setImageResource(R.drawable.arrow_right);
		}
		// The listener is replaced on every bind, so it toggles the position this view now shows,
		// not the one it was built for.
		holder.ll_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mArrowTip.get(position) != null && mArrowTip.get(position)) {
					mArrowTip.put(position, false);
				} else {
					mArrowTip.put(position, true);
				}
				// The redraw rebinds the rows and applies the new state through the branch above.
				// For example, a first click on row 3 stores true and shows its detail block with
				// the down arrow.
				notifyDataSetChanged();
			}
		});

		return view;
	}
}
