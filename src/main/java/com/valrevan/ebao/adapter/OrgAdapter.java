/*
 * Backs a list of designated institutions, each a Handle. getView fills a row with the type, name,
 * address, phone numbers and a distance label. It also wires two buttons per row: one dials a
 * number and the other opens MapDetailActivity with the institution's location. When a row has
 * several phone numbers, a single RoundListDialog, created on first use, lets the user pick one.
 * That dialog is then kept in a field and refilled for whichever row was tapped.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevan.app.vo.assistant.Handle;
import com.valrevan.ebao.ui.map.MapDetailActivity;
import com.valrevan.ebao.util.Utiles;
import com.valrevan.ebao.view.RoundListDialog;
import com.valrevan.kf.R;
import com.jl.util.DigitalUtil;
import com.jl.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 定点机构
 */
public class OrgAdapter extends BaseAdapter {
    /**
     * Backing list read directly by getCount, getItem and getView; it is stored by reference, so
     * later changes by the caller appear after notifyDataSetChanged.
     */
    private List<Handle> handles;
    private Context context;

    public OrgAdapter(Context context, List<Handle> handles) {
        this.context = context;
        this.handles = handles;
    }

    @Override
    public int getCount() {
        return handles.size();
    }

    @Override
    public Object getItem(int position) {
        return handles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as the tag, so inflation and findViewById
        // run only for new rows; every displayed field below is overwritten for the current
        // position either way.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_org, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            holder.typeTv = (TextView) convertView.findViewById(R.id.typeTv);
            holder.addressTv = (TextView) convertView.findViewById(R.id.addressTv);
            holder.phoneTv = (TextView) convertView.findViewById(R.id.phoneTv);
            holder.distanceTv = (TextView) convertView.findViewById(R.id.distanceTv);
            holder.callTv = (LinearLayout) convertView.findViewById(R.id.callTv);
            holder.toTv = (LinearLayout) convertView.findViewById(R.id.toTv);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the two click listeners created below capture this row's Handle; on a
        // recycled view the new listeners replace the previous row's.
        final Handle handle = handles.get(position);
        holder.typeTv.setText(handle.getHandle_type());
        holder.nameTv.setText(handle.getHandle_name());
        holder.addressTv.setText(handle.getAddress());
        // The telephone string resource receives all three numbers, each passed through
        // StringUtils.formatString, whether or not they are empty.
        holder.phoneTv.setText(String.format(context.getString(R.string.telephone), StringUtils.formatString(handle.getPhone1()), StringUtils.formatString(handle.getPhone2()), StringUtils.formatString(handle.getPhone3())));
        // Stays 0 when the distance string fails to parse, so such a row shows "0m" instead of
        // failing.
        double distance = 0;
        try {
            distance = Double.parseDouble(handle.getDistance());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: 850.7 is cast to int and shows "850m"; 2345 becomes 2.345 km with one decimal
        // kept; exactly 10000 takes the km branch, and anything above it is capped as ">10.0km".
        if (distance < 1000) {
            holder.distanceTv.setText(((int) distance) + "m");
        } else if (distance > 10000) {
            holder.distanceTv.setText(">10.0km");
        } else {
            holder.distanceTv.setText(DigitalUtil.keepOneDecimal(distance / 1000) + "km");
        }

        // Only non-empty numbers are collected. Exactly one is dialled directly, several open the
        // picker dialog, and none makes the tap do nothing.
        holder.callTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> phoneList = new ArrayList<>();
                String phone1 = handle.getPhone1();
                String phone2 = handle.getPhone2();
                String phone3 = handle.getPhone3();
                if (!TextUtils.isEmpty(phone1)) {
                    phoneList.add(phone1);
                }
                if (!TextUtils.isEmpty(phone2)) {
                    phoneList.add(phone2);
                }
                if (!TextUtils.isEmpty(phone3)) {
                    phoneList.add(phone3);
                }
                if (phoneList.size() == 1) {
                    call(phoneList.get(0));
                } else if (phoneList.size() > 1) {
                    showRelation(v, phoneList);
                }

            }
        });
        holder.toTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (handle != null) {
                    // Coordinates judged unusable stop here with a toast, without opening the map.
                    if (Utiles.canNotLocated(handle.getLatitude(), handle.getLongitude())) {
                        Toast.makeText(context, "暂不能定位", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // MapDetailActivity receives the type tag "org", the name, address,
                    // coordinates and only the first phone number.
                    Intent intent = new Intent(context, MapDetailActivity.class);
                    intent.putExtra("type", "org");
                    intent.putExtra("name", handle.getHandle_name());
                    intent.putExtra("address", handle.getAddress());
                    intent.putExtra("lat", handle.getLatitude());
                    intent.putExtra("lng", handle.getLongitude());
                    intent.putExtra("phone", handle.getPhone1());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and the user still confirms the call
     * there.
     */
    private void call(String phone) {
        Intent i = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        context.startActivity(i);
    }

    /**
     * Created on the first multi-number tap and reused for every row afterwards; only its phone
     * list changes between rows.
     */
    private RoundListDialog dialog;

    private void showRelation(View view, final List<String> phoneList) {
        if (dialog == null) {
            dialog = new RoundListDialog(context);
            // The item listener is attached once; call() receives the tapped entry's string as the
            // number to dial.
            dialog.setOnClickDialogItem(new RoundListDialog.OnClickDialogItem() {
                @Override
                public void clickDialogItem(String from, int position) {
                    call(from);
                }
            });
        }
        // The list is replaced before every show, so the shared dialog always reflects the row
        // that was tapped.
        dialog.setPhoneList(phoneList);
        dialog.show();
    }

    /**
     * Caches one row's views so getView can skip findViewById when a row is recycled.
     */
    class ViewHolder {
        LinearLayout layout;
        TextView nameTv;
        TextView typeTv;
        TextView addressTv;
        TextView phoneTv;
        TextView distanceTv;
        LinearLayout callTv;
        LinearLayout toTv;

        ImageView favImg;
    }
}
