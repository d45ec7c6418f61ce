/*
 * Reads one comma-joined string from a preferences file and key that share the name
 * SEARCH_HISTORY, and splits it into rows of SearchAutoData for a list. The constructor loads the
 * list once, and initSearchHistory must be called again to pick up terms saved later. clear
 * deletes the stored key and empties the rows. Each row is the item_search_history layout with the
 * term in its text view.
 */
package com.valrevan.ebao.view.toast;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved search history, newest first, at most maxMatch terms. The history is the
 * comma-joined string KnowLedgeSearchDialog keeps in the "search_history" preferences.
 */
public class SearchAutoAdapter extends BaseAdapter {

	private final Context mContext;
	/**
	 * Cap on the number of rows; terms past it are dropped from the list but stay in the stored
	 * string.
	 */
	private final int maxMatch;
	private final List<SearchAutoData> mObjects = new ArrayList<SearchAutoData>();

	public SearchAutoAdapter(Context context, int maxMatch) {
		this.mContext = context;
		this.maxMatch = maxMatch;
		initSearchHistory();
	}

	/**
	 * Reloads the terms from the preferences and refreshes the list.
	 */
	public void initSearchHistory() {
		SharedPreferences sp = mContext.getSharedPreferences(KnowLedgeSearchDialog.SEARCH_HISTORY, Context.MODE_PRIVATE);
		String history = sp.getString(KnowLedgeSearchDialog.SEARCH_HISTORY, "");
		mObjects.clear();
		// An empty or missing history becomes a single empty piece, which the check below skips,
		// so the list ends up empty rather than holding a blank row.
		for (String term : history.split(",")) {
			// Blank pieces are skipped and do not count toward the cap, and kept terms are stored
			// untrimmed. For example "a, ,b,c" with maxMatch 2 yields "a" and "b".
			if (term.trim().length() > 0 && mObjects.size() < maxMatch) {
				mObjects.add(new SearchAutoData().setContent(term));
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Forgets every saved term.
	 */
	public void clear() {
		// commit writes synchronously, so a reload right after finds no history. The rows are
		// emptied directly instead of being reloaded.
		mContext.getSharedPreferences(KnowLedgeSearchDialog.SEARCH_HISTORY, Context.MODE_PRIVATE)
				.edit().remove(KnowLedgeSearchDialog.SEARCH_HISTORY).commit();
		mObjects.clear();
		notifyDataSetChanged();
	}

	/**
	 * Same value as getCount.
	 */
	public int getSize() {
		return mObjects.size();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused and only their text is reset. Inflating with attachToRoot false
		// gives the row the parent's layout params without adding it to the parent.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_history, parent, false);
		}
		((TextView) convertView.findViewById(R.id.search_history_text)).setText(mObjects.get(position).getContent());
		return convertView;
	}
}
