/*
 * Lists pharmacies with name, designation badge, address, up to three phone numbers and distance,
 * and wires two actions on each row. The call action gathers the non-empty phone numbers and then
 * does one of three things: it dials the only number, offers a choice through a shared
 * RoundListDialog that routes back into call, or shows a toast. The route action opens
 * MapDetailActivity with the pharmacy's name, address, coordinates and first phone number.
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevan.app.vo.assistant.Pharmacy;
import com.valrevan.ebao.ui.map.MapDetailActivity;
import com.valrevan.ebao.util.Utiles;
import com.valrevan.ebao.view.RoundListDialog;
import com.valrevan.kf.R;
import com.jl.util.DigitalUtil;
import com.jl.util.StringUtils;
import com.jl.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DrugStoreAdapter extends BaseAdapter {
	private Context context;
	private List<Pharmacy> pharmacies;

	/**
	 * Keeps the caller's list by reference, not a copy; it must not be null, since getCount reads
	 * its size.
	 */
	public DrugStoreAdapter(Context context, List<Pharmacy> list) {
		this.context = context;
		pharmacies= list;
	}

	@Override
	public int getCount() {
		return pharmacies.size();
	}

	@Override
	public Object getItem(int position) {
		return pharmacies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_find_drugstroe, null);
			holder = new ViewHolder();
			convertView.setTag(holder);

			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			holder.drugStoreTv = (TextView) convertView
					.findViewById(R.id.drugStoreTv);
			holder.isFix = (TextView) convertView.findViewById(R.id.isFix);
			holder.addressTv = (TextView) convertView
					.findViewById(R.id.addressTv);
			holder.phoneTv = (TextView) convertView
					.findViewById(R.id.phoneTv);
			holder.distanceTv = (TextView) convertView
					.findViewById(R.id.distanceTv);
			holder.callLl = (LinearLayout) convertView.findViewById(R.id.callLl);
			holder.toTv = (TextView) convertView.findViewById(R.id.toTv);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the two click listeners below capture this row's pharmacy rather than
		// reading by position later.
		final Pharmacy pharmacy = pharmacies.get(position);
		holder.drugStoreTv.setText(pharmacy.getPharm_name()); //标题

		// The literal comes first in the comparison, so a null flag counts as not designated
		// instead of throwing.
		if ("true".equalsIgnoreCase(pharmacy.getMi_flag())) {//是否为定点
			holder.isFix.setVisibility(View.VISIBLE);
		} else {
			holder.isFix.setVisibility(View.GONE);
		}

		holder.addressTv.setText(pharmacy.getAddress());//地址
		holder.phoneTv.setText(String.format(context.getString(R.string.telephone),  //电话 ，显示前三个
				StringUtils.formatString(pharmacy.getPhone1()),
				StringUtils.formatString(pharmacy.getPhone2()),
				StringUtils.formatString(pharmacy.getPhone3())));

		// Any parse failure, including a null distance, leaves the value at 0, and the row shows
		// "0m".
		double distance = 0;
		try {
			distance = Double.parseDouble(pharmacy.getDistance());//距离
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Examples: 850.7 shows "850m" after truncation; 2345 shows keepOneDecimal(2.345) + "km";
		// exactly 10000 also takes the km branch; 12000 shows ">10.0km".
		if (distance < 1000) {
			holder.distanceTv.setText((int) distance + "m");
		} else if(distance > 10000){
			holder.distanceTv.setText( ">10.0km");
		} else {
			holder.distanceTv.setText(DigitalUtil.keepOneDecimal(distance / 1000) + "km");
		}

		//电话按钮监听
		holder.callLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> phoneList = new ArrayList<String>();
				String phone1 = pharmacy.getPhone1();
				String phone2 = pharmacy.getPhone2();
				String phone3 = pharmacy.getPhone3();
				if (!TextUtils.isEmpty(phone1))
					phoneList.add(phone1);
				if (!TextUtils.isEmpty(phone2))
					phoneList.add(phone2);
				if (!TextUtils.isEmpty(phone3))
					phoneList.add(phone3);

				// The three branches cover every list size: one number dials directly, two or
				// three open the picker, and none shows a toast.
				if (phoneList.size() == 1) {
					call(phoneList.get(0));
				} else if (phoneList.size() > 1) {
					showRelation(v, phoneList);
				} else if (phoneList.size() == 0) {
					UIUtils.showToast(context, "暂无电话！");
				}
			}
		});


		holder.toTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (pharmacy  != null) {
					// Coordinates that Utiles.canNotLocated rejects stop here with a toast, before
					// any map screen starts.
					if(Utiles.canNotLocated(pharmacy.getLatitude(),pharmacy.getLongitude())){
						Toast.makeText(context,"暂不能定位",Toast.LENGTH_SHORT).show();
						return;
					}
					Intent intent = new Intent(context, MapDetailActivity.class);
					intent.putExtra("type", "drug");
					intent.putExtra("name", pharmacy.getPharm_name());
					intent.putExtra("address", pharmacy.getAddress());
					intent.putExtra("lat", pharmacy.getLatitude());
					intent.putExtra("lng", pharmacy.getLongitude());
					intent.putExtra("phone", pharmacy.getPhone1());
					context.startActivity(intent);
				}
			}
		});

		return convertView;
	}
	
	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
	 */
	private void call(String ph) {
		if (TextUtils.isEmpty(ph)) {
			UIUtils.showToast(context, "暂无电话！");
		} else {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ ph));
			context.startActivity(intent);
		}
	}

	/**
	 * The dialog is created once on first use and then reused; its item listener is attached only
	 * at creation, while the phone list is replaced before every show.
	 */
	private RoundListDialog dialog;
	private void showRelation(View v, final List<String> phones) {
		if (dialog == null) {
			dialog = new RoundListDialog(context);
			dialog.setOnClickDialogItem(new RoundListDialog.OnClickDialogItem() {
				@Override
				public void clickDialogItem(String text, int flag) {
					call(text);
				}
			});
		}
		dialog.setPhoneList(phones);
		dialog.show();
	}
	
	class ViewHolder {
		LinearLayout layout;
		TextView drugStoreTv;
		TextView isFix;
		TextView addressTv;
		TextView phoneTv;
		TextView distanceTv;
		LinearLayout callLl;
		TextView toTv;
	}
}
