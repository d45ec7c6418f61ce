/*
 * Binds each row map to the face_item_user_log layout.
 */
package com.bh.hnfaceidentification.util;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.bh.hnfaceidentification.R;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the check log: date ("timeStr"), channel icon ("type", a drawable id) and result
 * ("status").
 */
public class UserLogAdapter extends SimpleAdapter {

	public UserLogAdapter(Context context, List<HashMap<String, Object>> data) {
		// Keys and view ids pair up by position. SimpleAdapter shows an Integer in an ImageView as
		// a resource id, which is why "type" holds a drawable id.
		super(context, data, R.layout.face_item_user_log, new String[] { "timeStr", "type", "status" },
				new int[] { R.id.face_log_time, R.id.face_log_type, R.id.face_log_status });
	}
}
