/*
 * Shows a card application's progress as a vertical list of steps. At construction, getListData
 * loads the step titles and icon resource IDs from resource arrays. Later, setListData takes a
 * CardStatus, parses the current step index and fills the bracketed date for each step, then asks
 * the list to redraw. getView styles each row by comparing its position with that index: earlier
 * rows look reached, the row at index - 1 is highlighted as current, and the rest are grey with
 * their date hidden.
 */
package com.valrevan.ebao.sicard;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.app.vo.sicard.CardStatus;
import com.valrevan.kf.R;
import com.jl.util.UIUtils;

class ProgressQueryListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private String[] itemText;
	private int[] itemIcon;
	private String[] mDates;
	/**
	 * Stays -1 until setListData parses a status, so until then index > position is false for
	 * every row and all rows render as not reached.
	 */
	private int index = -1;// 当前的索引

	public ProgressQueryListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		getListData();
	}

	public void setListData(CardStatus mCardStatus) {
		try {
			// A status that is not an integer shows the toast and keeps the previous index, but
			// the dates below are still rebuilt.
			index = Integer.valueOf(mCardStatus.getStatus());
		} catch (Exception e) {
			UIUtils.showToast(mContext,
					"办（补）卡进度状态获取失败或存在异常");
		}
		// Slot 0 is always empty, so the first step never shows a date; the timestamps fill slots
		// 1 to 7 in step order.
		mDates = new String[] {"", getDatas(mCardStatus.getApplytime()),
				getDatas(mCardStatus.getCounteroffertime()),
				getDatas(mCardStatus.getInsuretime()),
				getDatas(mCardStatus.getInsureFinishtime()),
				getDatas(mCardStatus.getProvincetime()),
				getDatas(mCardStatus.getCitytime()),
				getDatas(mCardStatus.getGettime())};
		notifyDataSetChanged();
	}

	private void getListData() {
		itemText = mContext.getResources().getStringArray(
				R.array.progress_query_text);
		TypedArray ta = mContext.getResources().obtainTypedArray(
				R.array.progress_query_img_num);
		// Sized to match the icon array so getView can index it before setListData runs; it holds
		// nulls until then.
		mDates = new String[ta.length()];
		itemIcon = new int[ta.length()];
		for (int i = 0; i < itemIcon.length; i++) {
			itemIcon[i] = ta.getResourceId(i, 0);
		}
		// Recycled only after every resource ID has been copied into itemIcon, since a recycled
		// TypedArray must not be read.
		ta.recycle();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are reused. A new row is inflated and its child views are cached in a ViewHolder
		// tag, and a reused row takes that holder back from its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_progress_query, null);
			holder = new ViewHolder();
			holder.imgNum = (ImageView) convertView.findViewById(R.id.img_num);
			holder.line = convertView.findViewById(R.id.line);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_tag_name);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTitle.setText(itemText[position]);
		holder.imgNum.setImageResource(itemIcon[position]);
		holder.tvDate.setText(mDates[position]);
		// The last row hides its connector line. INVISIBLE keeps the line's space so row heights
		// stay equal.
		if (position == itemIcon.length - 1) {
			holder.line.setVisibility(View.INVISIBLE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		// Example with index 3: position 2 matches index == position + 1 and is drawn bold green
		// as the current step. Positions 0 and 1 get translucent green text and a green line.
		// Positions 3 and up take the grey branch below.
		if (index > position) {
			holder.imgNum.setEnabled(true);
			holder.tvDate.setVisibility(View.VISIBLE);
			if (index == position + 1) {
				holder.tvTitle.setTextColor(mContext.getResources().getColor(
						R.color.color_green_b7db82));
				holder.tvDate.setTextColor(mContext.getResources().getColor(
						R.color.color_green_b7db82));
				holder.tvTitle.getPaint().setFakeBoldText(true);
				holder.tvDate.getPaint().setFakeBoldText(true);
				holder.line.setBackgroundColor(mContext
						.getResources().getColor(R.color.color_gray_efeff4));
			} else {
				holder.tvTitle.setTextColor(mContext.getResources().getColor(
						R.color.color_green_trans_b7db82));
				holder.tvDate.setTextColor(mContext.getResources().getColor(
						R.color.color_green_trans_b7db82));
				holder.line.setBackgroundColor(mContext
						.getResources().getColor(R.color.color_green_b7db82));
			}
		} else {
			holder.imgNum.setEnabled(false);
			// Clears any pressed state a reused row may still carry.
			holder.imgNum.setPressed(false);
			holder.tvTitle.setTextColor(mContext.getResources().getColor(
					 R.color.color_black_666666));
			holder.tvDate.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView imgNum;
		public View line;
		public TextView tvTitle;
		public TextView tvDate;
		public TextView tvContent;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's icon resource ID, boxed as an Integer.
		return itemIcon[position];
	}

	@Override
	public int getCount() {
		return itemIcon.length;
	}

	/**
	 * Wraps a non-empty value in parentheses, so "x" becomes "(x)"; null or "" gives "".
	 */
	private String getDatas(String data) {
		if (TextUtils.isEmpty(data)) {
			return "";
		}
		return "(" + data + ")";
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
}
