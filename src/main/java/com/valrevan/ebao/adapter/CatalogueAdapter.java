/*
 * Binds catalogue items to AdapterView rows, showing name, code and level. Depending on a mode
 * fixed at construction, it also shows a row of green label chips or hides the level text. Data
 * enters through setDefaultData, which copies the items into the adapter's own list and refreshes
 * the view. getView then reads that list by position and reuses inflated rows through a ViewHolder
 * stored as the view tag.
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.catalogue.CatalogueListInfo;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class CatalogueAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The adapter owns this list: setDefaultData copies elements into it, so later changes to the
	 * caller's list are not seen here.
	 */
	private List<CatalogueListInfo.MiCat> mList = new ArrayList<CatalogueListInfo.MiCat>();
	private int flag;//1:药品标签  2:收费类别标签 3:隐藏等级

	public CatalogueAdapter(Context act,int flag) {
		this.context = act;
		this.flag=flag;
	}

	/**
	 * Clears the list before adding, so a null list leaves the adapter empty rather than keeping
	 * stale rows.
	 */
	public void setDefaultData(List<CatalogueListInfo.MiCat> list) {
		mList.clear();
		
		if (list != null) {
			mList.addAll(list);
		}
		
		notifyDataSetChanged();
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row is inflated and searched for its views; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_catalogue, null);
			holder = new ViewHolder();
			holder.tvMi_item_name = (TextView) convertView.findViewById(R.id.tv_mi_item_name);
			holder.tvMi_item_code = (TextView) convertView.findViewById(R.id.tv_mi_item_code);
			holder.tvMi_item_lvl_value = (TextView) convertView.findViewById(R.id.tv_mi_item_lvl_value);
			holder.llLable = (LinearLayout) convertView.findViewById(R.id.ll_lable);
			holder.imgSpecDesc= (ImageView)convertView.findViewById(R.id.img_specDesc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvMi_item_name.setText(
				mList.get(position).getMi_item_name());
		holder.tvMi_item_code.setText(
				mList.get(position).getMi_item_code());
		holder.tvMi_item_lvl_value.setText(
				mList.get(position).getMi_item_lvl_value());

		//绿色标签
		if (flag==1){
			String drug_form=mList.get(position).getDrug_form();
			String drug_type_value=mList.get(position).getDrug_type_value();
			String pre_drug_flag_value=mList.get(position).getPre_drug_flag_value();
			List<String> lableList=new ArrayList<String>();
			lableList.add(drug_form);
			lableList.add(drug_type_value);
			lableList.add(pre_drug_flag_value);

			holder.llLable.setVisibility(View.VISIBLE);
			// Clearing first matters because a recycled row still holds the chips of the item it
			// showed before.
			holder.llLable.removeAllViews();
			for ( int i=0;i<lableList.size();i++) {
				TextView textView=new TextView(context);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

				textView.setText(lableList.get(i));
				// Only chips after the first get an 8px left gap, so three chips have two gaps.
				if (i!=0){
					params.leftMargin = 8;
				}
				// 字迹大小
				textView.setTextSize(11);
				textView.setPadding(3, 3, 3, 3);
				textView.setTextColor(context.getResources().getColor(R.color.color_green_92cb2d));
				textView.setBackgroundResource(R.drawable.would_green_item);
				holder.llLable.addView(textView, params);
			}
		}

		// Mode 2 shows a single chip with the charge type value, styled like the mode 1 chips.
		if (flag==2){
			String mi_chrg_type_value=mList.get(position).getMi_chrg_type_value();
			holder.llLable.setVisibility(View.VISIBLE);
			holder.llLable.removeAllViews();
				TextView textView=new TextView(context);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				textView.setText(mi_chrg_type_value);
				// 字迹大小
				textView.setTextSize(11);
				textView.setPadding(3, 3, 3, 3);
				textView.setTextColor(context.getResources().getColor(R.color.color_green_92cb2d));
				textView.setBackgroundResource(R.drawable.would_green_item);
				holder.llLable.addView(textView, params);
		}



		// Mode 3 leaves the label row untouched and only hides the level text.
		if (flag==3){
			holder.tvMi_item_lvl_value.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView tvMi_item_name;
		TextView tvMi_item_code;
		TextView tvMi_item_lvl_value;
		LinearLayout llLable;
		ImageView imgSpecDesc;
	}
}
