/*
 * A popup sized to its measured content offers two entries. Each entry opens DrugStoreHomeActivity
 * for store "1" or "2", records that id in GloableSetting.STROEID, resets the ISVISBLE flags on
 * four entity classes to an empty string and dismisses the popup. The popup is focusable and
 * outside-touchable, and its touch interceptor dismisses it on any touch outside its bounds.
 */
package com.valrevan.pharmacy.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valrevan.pharmacy.entity.drug.sort.DrugSearchEntity;
import com.valrevan.pharmacy.entity.drug.sort.ShopAll.ShopAllGoodsBean;
import com.valrevan.pharmacy.entity.drug.sort.level3.DrugThreeListInfo;
import com.valrevan.pharmacy.entity.order.CreatNewOrder;
import com.jl.logger.Logger;
import com.valrevan.pharmacy.sdk.R;
import com.valrevan.pharmacy.sdk.activity.DrugStoreHomeActivity;
import com.valrevan.pharmacy.util.GloableSetting;

public class IndexRightPopwindow extends PopupWindow {
    private Context mContext;
    public IndexRightPopwindow(Context mContext) {
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View view=mLayoutInflater.inflate(R.layout.pharmacy_index_layout_popupwindow,null);
        View popShop1=view.findViewById(R.id.pop_shop1);
        View popShop2=view.findViewById(R.id.pop_shop2);
        // Measuring before setContentView gives the sizes that setWidth and setHeight apply below.
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        Logger.d("===popview:"+view.getMeasuredWidth()+"=:"+view.getMeasuredHeight());
        setContentView(view);
        setHeight(view.getMeasuredHeight());
        setWidth(view.getMeasuredWidth());
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pharmacy_more_bc));
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives because setOutsideTouchable is true; returning true
                // consumes the event after dismissing.
                if(event.getAction()==event.ACTION_OUTSIDE){
                    dismiss();
                    return true;
                }
                // Touches inside the popup return false and reach its views normally.
                return false;
            }
        });
        popShop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two handlers differ only in the store id and name passed; their static
                // resets are identical, so either entry leaves the four flags cleared.
                mContext.startActivity(new Intent(mContext,DrugStoreHomeActivity.class).putExtra("drugStoreId","1").putExtra("drugStoreName","示例药房一"));
                GloableSetting.STROEID="1";
                DrugThreeListInfo.ISVISBLE= "";
                DrugSearchEntity.ISVISBLE= "";
                CreatNewOrder.DataBean.DrugBean.DRUGBEAN_ISVISBLE= "";
                ShopAllGoodsBean.DataBean.ISVISBLE="";
                dismiss();
            }
        });
        popShop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the first entry, with id "2" in both the extra and
                // GloableSetting.STROEID.
                mContext.startActivity(new Intent(mContext,DrugStoreHomeActivity.class).putExtra("drugStoreId","2").putExtra("drugStoreName","示例药房二"));
                GloableSetting.STROEID="2";
                DrugThreeListInfo.ISVISBLE="";
                DrugSearchEntity.ISVISBLE= "";
                CreatNewOrder.DataBean.DrugBean.DRUGBEAN_ISVISBLE= "";
                ShopAllGoodsBean.DataBean.ISVISBLE="";
                dismiss();
            }
        });
    }
}
