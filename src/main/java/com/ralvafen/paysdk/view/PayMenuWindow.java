/*
 * Dialog-based dropdown menu listing icon-and-title rows in a ListView. The constructor inflates
 * the menu layout and binds a MenuAdapter that reads the outer datas list directly, so setData
 * swaps that list and refreshes the view, while setDefaultData refills the current list in place.
 * showWindow positions the window at the top right just below a given anchor view and shows it; a
 * tap on a row goes to the caller's listener and then closes the menu.
 */
package com.ralvafen.paysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvafen.paysdk.support.MResource;
import com.ralvafen.paysdk.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PayMenuWindow extends Dialog {

    /**
     * Shared with MenuAdapter, which reads it on every count and row request; getCount treats a
     * null list as empty.
     */
    private List<MenuData> datas = new ArrayList<MenuData>();

    class MenuData {
        public MenuData(int resId, String title) {
            super();
            this.resId = resId;
            this.title = title;
        }

        int resId;
        String title;
    }

    private MResource mr;
    private ListView listView;

    private MenuAdapter adapter;

    public PayMenuWindow(Context context) {
        super(context, MResource.init(context).style("SDKDialog"));
        mr = MResource.init(context);
        View menuLayout = LayoutInflater.from(context).inflate(mr.layout("pay_menu_layout"), null);
        listView = (ListView) menuLayout.findViewById(mr.id("menuListView"));
        adapter = new MenuAdapter(context);
        listView.setAdapter(adapter);

        setContentView(menuLayout);
    }

    /**
     * Clears and refills the current list in place with two fixed entries whose icons are looked
     * up by drawable name.
     */
    public void setDefaultData(){
        datas.clear();
        datas.add(new MenuData(mr.drawable("pay_ic_right_auth"), "实名认证"));
        datas.add(new MenuData(mr.drawable("pay_ic_right_sbc"), "社保卡    "));
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The caller's listener runs before the menu is dismissed.
                    listener.onItemClick(parent, view, position, id);
                    PayMenuWindow.this.dismiss();
                }
            });
        }

    }

    /**
     * The caller's list becomes the backing list itself, so later changes to it appear after the
     * next refresh.
     */
    public void setData(List<MenuData> datas) {
        this.datas = datas;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    class MenuAdapter extends BaseAdapter {

        private Context context;

        public MenuAdapter(Context context) {
            this.context = context;
        }


        @Override
        public int getCount() {
            return datas != null ? datas.size() : 0;
        }

        @Override
        public MenuData getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MenuData data = getItem(position);

            // A new row is built on every call without reusing convertView; each row is a centered
            // text with its icon on the left.
            RelativeLayout _rl = new RelativeLayout(context);
            _rl.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            TextView _tv = new TextView(context);
            RelativeLayout.LayoutParams _params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            _params.addRule(RelativeLayout.CENTER_IN_PARENT);
            _tv.setPadding(0, DensityUtil.dp2px(context, 12), 0, DensityUtil.dp2px(context, 12));
            _tv.setCompoundDrawablesWithIntrinsicBounds(data.resId, 0, 0, 0);
            _tv.setCompoundDrawablePadding(DensityUtil.dp2px(context, 5));

            _tv.setText(data.title);
            _tv.setTextColor(Color.parseColor("#666666"));
            _tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

            _rl.addView(_tv, _params);


            return _rl;
        }
    }

    public void showWindow(View anchor) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        window.setGravity(Gravity.TOP | Gravity.END);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        params.width = DensityUtil.dip2px(getContext(), 123);
        params.x = 0;
        // Puts the menu top just under the anchor's vertical midpoint: an anchor at screen y 100
        // with height 48 gives y = 100 + 24 + 5 = 129; x = 0 with END gravity keeps it against the
        // right edge.
        params.y = location[1] + anchor.getHeight() / 2 + 5;

        window.setAttributes(params);

        show();
    }
}
