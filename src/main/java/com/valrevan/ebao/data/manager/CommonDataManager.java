/*
 * Holds one process-wide list of dictionary items, created on the first getInstance call;
 * setDictCache empties that list and refills it from the given list, and getDictItems returns that
 * same list object rather than a copy.
 */
package com.valrevan.ebao.data.manager;

import com.valrevan.app.vo.common.DictInfo;

import java.util.ArrayList;

public class CommonDataManager {
	private static CommonDataManager mInstance;

	private CommonDataManager() {

	}

	public static CommonDataManager getInstance() {
		if (mInstance == null) {
			mInstance = new CommonDataManager();
		}
		return mInstance;
	}

	private ArrayList<DictInfo.DictItem> mDictCache = new ArrayList<DictInfo.DictItem>();

	public void setDictCache(ArrayList<DictInfo.DictItem> mCache) {
		mDictCache.clear();
		mDictCache.addAll(mCache);
	}

	public ArrayList<DictInfo.DictItem> getDictItems() {
		return mDictCache;
	}
}
