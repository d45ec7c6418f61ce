/*
 * Adapter that fills each training-exam row from a TrainTestInfo. getView inflates a row once,
 * caches its views in a ViewHolder kept as the view's tag, and then rebinds them on every call.
 * Each field's row is shown or hidden by its own null rule. Taps on the title flip the
 * per-position flag and call notifyDataSetChanged, so getView runs again and applies the new open
 * state.
 */
package com.valrevan.ebao.employ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.employ.TrainTestInfo;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each row has a title bar that opens or closes a detail block. The open state is kept per
 * position in mArrowTip, and rows start collapsed. A lone item has no title bar and always shows its details.
 */
public class TrainTestAadapter extends BaseAdapter {
	private LayoutInflater mInflater;
    private List<TrainTestInfo> mInfo = new ArrayList<>();
    /**
     * Keys are list positions, not items. setData does not clear this map, so after new data a
     * position keeps the open state it had before.
     */
    private HashMap<Integer,Boolean>mArrowTip = new HashMap<>();//默认收起
    public TrainTestAadapter(Context mContext) {
		super();
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Entries are copied, so the caller's list and this adapter's list are separate objects
	 * afterwards.
	 */
	public void setData(List<TrainTestInfo> info) {
		mInfo.clear();
		mInfo.addAll(info);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because the records carry no id used here.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A null convertView means nothing can be recycled, so the row is inflated and its views
		// are looked up once. Recycled rows reuse the holder from their tag.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_test_query_group, null);
			holder.tv_title_test_time = (TextView) convertView.findViewById(R.id.tv_title_test_time);
			holder.tv_title_class_name = (TextView) convertView.findViewById(R.id.tv_title_class_name);
			holder.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
			holder.tv_org_name = (TextView) convertView.findViewById(R.id.tv_org_name);
			holder.tv_test_time = (TextView) convertView.findViewById(R.id.tv_test_time);
			holder.tv_theory_grade = (TextView) convertView.findViewById(R.id.tv_theory_grade);
			holder.tv_actual_oper_grade = (TextView) convertView.findViewById(R.id.tv_actual_oper_grade);
			holder.tv_pass_flg = (TextView)convertView.findViewById(R.id.tv_pass_flg);
			holder.tv_cert_flg = (TextView)convertView.findViewById(R.id.tv_cert_flg);

			holder.ll_title = (LinearLayout)convertView.findViewById(R.id.ll_title);
			holder.ll_content = (LinearLayout)convertView.findViewById(R.id.ll_content);
			holder.iv_tip = (ImageView)convertView.findViewById(R.id.iv_tip);
			holder.ll_class_name = (LinearLayout)convertView.findViewById(R.id.ll_class_name);
			holder.ll_org_name = (LinearLayout)convertView.findViewById(R.id.ll_org_name);
			holder.ll_test_time = (LinearLayout)convertView.findViewById(R.id.ll_test_time);
			holder.ll_theory_grade = (LinearLayout)convertView.findViewById(R.id.ll_theory_grade);
			holder.ll_actual_oper_grade = (LinearLayout)convertView.findViewById(R.id.ll_actual_oper_grade);
			holder.ll_pass_flg = (LinearLayout)convertView.findViewById(R.id.ll_pass_flg);
			holder.ll_cert_flg = (LinearLayout)convertView.findViewById(R.id.ll_cert_flg);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		TrainTestInfo info = mInfo.get(position);
		// With one item the title bar is gone, so the class name moves into the detail block. With
		// several items it appears in the title and its detail row is hidden.
		if(mInfo.size()==1){
			holder.ll_title.setVisibility(View.GONE);
			holder.ll_class_name.setVisibility(View.VISIBLE);
		}else {
			holder.ll_title.setVisibility(View.VISIBLE);
			holder.ll_class_name.setVisibility(View.GONE);
		}

		// Test time must be non-null and non-empty. The class, organisation, pass and certificate
		// fields need only be non-null. The grades also reject the text "null".
		if(info.getTest_time() != null && !info.getTest_time().equals("")) {
			holder.tv_title_test_time.setText(info.getTest_time());
			holder.tv_test_time.setText(info.getTest_time());
			holder.ll_test_time.setVisibility(View.VISIBLE);
		}else{
			// The title text is reset because a recycled view could still show the previous row's
			// time.
			holder.tv_title_test_time.setText("");
			holder.ll_test_time.setVisibility(View.GONE);
		}

		if(info.getClass_name() != null) {
			holder.tv_title_class_name.setText(info.getClass_name());
			holder.tv_class_name.setText(info.getClass_name());
			holder.tv_title_class_name.setVisibility(View.VISIBLE);
		} else {
			holder.tv_title_class_name.setVisibility(View.GONE);
		}

		if(info.getOrg_name() != null) {
			holder.tv_org_name.setText(info.getOrg_name());
			holder.ll_org_name.setVisibility(View.VISIBLE);
		}else{
			holder.ll_org_name.setVisibility(View.GONE);
		}

		if(info.getTheory_grade() != null && !info.getTheory_grade().equals("null")) {
			holder.tv_theory_grade.setText(info.getTheory_grade());
			holder.ll_theory_grade.setVisibility(View.VISIBLE);
		}else{
			holder.ll_theory_grade.setVisibility(View.GONE);
		}

		if(info.getActual_oper_grade() != null && !info.getActual_oper_grade().equals("null")) {
			holder.tv_actual_oper_grade.setText(info.getActual_oper_grade());
			holder.ll_actual_oper_grade.setVisibility(View.VISIBLE);
		}else{
			holder.ll_actual_oper_grade.setVisibility(View.GONE);
		}

		if(info.getPass_flg() != null) {
			holder.tv_pass_flg.setText(info.getPass_flg());
			holder.ll_pass_flg.setVisibility(View.VISIBLE);
		}else{
			holder.ll_pass_flg.setVisibility(View.GONE);
		}

		if(info.getCert_flg() != null) {
			holder.tv_cert_flg.setText(info.getCert_flg());
			holder.ll_cert_flg.setVisibility(View.VISIBLE);
		}else{
			holder.ll_cert_flg.setVisibility(View.GONE);
		}

		// 显示折叠详细项（hashMap有值就用之前存的值，否则默认折叠起来）
		if(mInfo.size()==1 || (mArrowTip.get(position)!=null&&mArrowTip.get(position))) {
			holder.ll_content.setVisibility(View.VISIBLE);
			holder.iv_tip.setImageResource(R.drawable.arrow_down);//打开
		} else {
			holder.ll_content.setVisibility(View.GONE);
			holder.iv_tip.setImageResource(R.drawable.arrow_right);//关闭
		}
		// 折叠事件
		holder.ll_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mArrowTip.get(position) != null && mArrowTip.get(position)) {
					mArrowTip.put(position, false);
				} else {
					mArrowTip.put(position, true);
				}
				// Redrawing the whole list makes getView reapply the stored state to the tapped
				// row.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * Holds one row's views so rebinding avoids repeated findViewById lookups.
	 */
	class ViewHolder {
		TextView tv_title_test_time, tv_title_class_name,tv_class_name,tv_org_name, tv_test_time,tv_theory_grade,
				tv_actual_oper_grade,tv_pass_flg,tv_cert_flg;
		LinearLayout ll_title, ll_content, ll_class_name,ll_org_name, ll_test_time,ll_theory_grade,
				ll_actual_oper_grade,ll_pass_flg,ll_cert_flg;
		ImageView iv_tip;
	}
}
