/*
 * A vertical layout that inflates three text fields and a confirm button into itself, then checks
 * and joins their text when the button is tapped. The button handler reads all three fields, stops
 * with a toast if province or city is blank, and otherwise hands the joined text and the parts to
 * the listener. The listener can be set or replaced at any time, and a null listener makes a valid
 * tap do nothing.
 */
package com.valrevan.ebao.view.addressSelect;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valrevan.kf.R;
import com.jl.util.UIUtils;

/**
 * Area entry for a mailing address: province, city and district. On 确定 the listener gets the
 * joined address plus its three parts; province and city are required.
 */
public class AddressPickerView extends LinearLayout {

	public interface OnAddressPickerSureListener {
		void onSureClick(String address, String province, String city, String area);
	}

	private EditText etProvince;
	private EditText etCity;
	private EditText etArea;
	/**
	 * Read on every tap, so a listener set after construction still receives clicks; null is
	 * allowed and skips the callback.
	 */
	private OnAddressPickerSureListener sureListener;

	public AddressPickerView(Context context) {
		super(context);
		init(context);
	}

	public AddressPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Both constructors call this, so the view gets the same children whether it is built in code
	 * or from XML. Inflating with attachToRoot true puts the layout's children inside this view,
	 * which is why findViewById finds them right after.
	 */
	private void init(Context context) {
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_address_picker, this, true);
		etProvince = (EditText) findViewById(R.id.et_address_province);
		etCity = (EditText) findViewById(R.id.et_address_city);
		etArea = (EditText) findViewById(R.id.et_address_area);
		findViewById(R.id.tv_address_sure).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes a field of spaces count as empty in the check below.
				String province = etProvince.getText().toString().trim();
				String city = etCity.getText().toString().trim();
				String area = etArea.getText().toString().trim();
				// Area is optional: only province and city block the callback.
				if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
					UIUtils.showToast(getContext(), "请填写省份和城市");
					return;
				}
				if (sureListener != null) {
					// The parts are joined with no separator, so an empty area leaves just the
					// first two, e.g. "广东" + "广州" + "" gives "广东广州".
					sureListener.onSureClick(province + city + area, province, city, area);
				}
			}
		});
	}

	public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
		sureListener = listener;
	}
}
