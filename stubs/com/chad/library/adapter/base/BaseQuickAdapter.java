// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base.BaseQuickAdapter): a
// RecyclerView adapter over a list, one layout per item, filled by convert(); item taps go to the listener.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

	public interface OnItemClickListener {
		void onItemClick(BaseQuickAdapter adapter, View view, int position);
	}

	protected int mLayoutResId;
	protected List<T> mData;
	private OnItemClickListener mOnItemClickListener;
	private RecyclerView mRecyclerView;

	public BaseQuickAdapter(int layoutResId) {
		this(layoutResId, null);
	}

	public BaseQuickAdapter(int layoutResId, List<T> data) {
		this.mLayoutResId = layoutResId;
		this.mData = data == null ? new ArrayList<T>() : data;
	}

	protected abstract void convert(K helper, T item);

	public void setNewData(List<T> data) {
		this.mData = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	public List<T> getData() {
		return mData;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void bindToRecyclerView(RecyclerView recyclerView) {
		if (mRecyclerView != null) {
			throw new RuntimeException("Don't bind twice");
		}
		mRecyclerView = recyclerView;
		recyclerView.setAdapter(this);
	}

	public View getViewByPosition(int position, int viewId) {
		if (mRecyclerView == null) {
			return null;
		}
		BaseViewHolder holder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position);
		return holder == null ? null : holder.getView(viewId);
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
		// Always builds a plain BaseViewHolder and casts it to K, so an adapter whose K is a
		// subclass of BaseViewHolder gets the wrong holder type, unlike the library, which creates
		// an instance of the K subclass itself.
		final K holder = (K) new BaseViewHolder(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = holder.getLayoutPosition();
				if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
					mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(K holder, int position) {
		convert(holder, mData.get(position));
	}
}
