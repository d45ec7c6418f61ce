/*
 * Feeds a list view with message rows that show a title, a send time and the content. setData
 * replaces the adapter's own list with a copy of the caller's items and then asks attached views
 * to redraw. getCount, getItem and getView all read that internal list by position. getView reuses
 * recycled rows through a ViewHolder kept in each row's tag, so the three text views are looked up
 * only when a row is first inflated.
 */
package com.valrevan.ebao.push.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.message.TmMsgInfo;
import com.valrevan.kf.R;

import java.util.ArrayList;

public class LockScreenMsgAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The adapter owns this list. setData copies into it instead of keeping the caller's list, so
	 * later edits to that list show only after setData is called again.
	 */
	private ArrayList<TmMsgInfo> mMsgInfos = new ArrayList<TmMsgInfo>();

	public LockScreenMsgAdapter(Context mCon) {
		mInflater = LayoutInflater.from(mCon);
	}

	public void setData(ArrayList<TmMsgInfo> mData) {
		mMsgInfos.clear();
		mMsgInfos.addAll(mData);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mMsgInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mMsgInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a row's id changes when setData reorders the items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_lock_screen, null);
			holder.mTitle = (TextView) convertView.findViewById(R.id.lock_screen_title);
			holder.mTimes = (TextView) convertView.findViewById(R.id.lock_screen_time);
			holder.mContent = (TextView) convertView.findViewById(R.id.lock_screen_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTitle.setText(mMsgInfos.get(position).getTitle());
		holder.mTimes.setText(mMsgInfos.get(position).getSendTime());
		holder.mContent.setText(mMsgInfos.get(position).getContent());
		return convertView;
	}

	class ViewHolder {
		TextView mTitle;
		TextView mTimes;
		TextView mContent;
	}
}
