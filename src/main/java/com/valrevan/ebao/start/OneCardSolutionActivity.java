/*
 * Shows three fixed drawable pages in a vertical RecyclerView through OneCardSolutionAdapter.
 */
package com.valrevan.ebao.start;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valrevan.ebao.adapter.OneCardSolutionAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

import java.util.Arrays;

/**
 * 社保卡“一卡通”应用: the solution pages, one image each, in a list.
 */
public class OneCardSolutionActivity extends BaseActivity {

	/**
	 * Integer rather than int, so Arrays.asList yields a list of three ids instead of one int[]
	 * element.
	 */
	private final Integer[] mPages = { R.drawable.a1_yikatong_1, R.drawable.a1_yikatong_2, R.drawable.a1_yikatong_3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_one_card_solution);
		tvTitle.setText("社保卡“一卡通”应用");
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_one_card);
		// Without a layout manager the RecyclerView lays out nothing.
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		OneCardSolutionAdapter adapter = new OneCardSolutionAdapter(R.layout.item_one_card_solution);
		// The list is fixed-size and backed by mPages.
		adapter.setNewData(Arrays.asList(mPages));
		recyclerView.setAdapter(adapter);
	}
}
