/*
 * RecyclerView adapter for payment options, showing each SelectEntity's name and a selected or
 * unselected indicator. The left icon depends only on the row position and on fromWhere. Clicks
 * are reported to OnIntemClickListener as positions; the adapter does not change the selection
 * itself, so the listener must update the entities and notify the adapter. getDatas returns the
 * same list the adapter displays.
 */
package com.ralvafen.hosplibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.model.SelectEntity;

import java.util.ArrayList;
import java.util.List;

//支付方式的适配器
public class PayAdapter extends RecyclerView.Adapter<PayAdapter.PayHolder> {
    /**
     * The empty list is replaced by the constructor's argument, so both share one list.
     */
    List<SelectEntity> datas = new ArrayList<>();
    OnIntemClickListener mOnIntemClickListener;
    public PayAdapter (List<SelectEntity> datas){
        this.datas = datas;
    }
    @Override
    public PayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayHolder(View.inflate(parent.getContext(), R.layout.item_pay,null));
    }

    @Override
    public void onBindViewHolder(PayHolder holder, final int position) {
        holder.name.setText(datas.get(position).getName());
        // The indicator reflects the entity's isSelect flag at bind time and changes only when the
        // row is rebound.
        holder.state.setImageResource(datas.get(position).isSelect()?R.drawable.pay_ic_away_selected:R.drawable.pay_ic_away_unselected);
        // The captured position is the one at bind time; it stays correct only while any
        // reordering is followed by a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnIntemClickListener != null){
                    mOnIntemClickListener.onClick(position);
                }
            }
        });
        // Only position 1's icon differs between the two modes. Rows at position 3 or later get no
        // icon from this code.
        if (fromWhere == 0){
            if(position == 0){
                holder.leftImage.setImageResource(R.drawable.pay_ic_yb);
            }
            if(position == 1){
                holder.leftImage.setImageResource(R.drawable.pay_ic_ali);
            }
            if(position == 2){
                holder.leftImage.setImageResource(R.drawable.pay_ic_ysf);
            }
        }else {
            if(position == 0){
                holder.leftImage.setImageResource(R.drawable.pay_ic_yb);
            }
            if(position == 1){
                holder.leftImage.setImageResource(R.drawable.pay_ic_gonghang1);
            }
            if(position == 2){
                holder.leftImage.setImageResource(R.drawable.pay_ic_ysf);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
    public interface OnIntemClickListener{
        void onClick(int position);
    }

    public class PayHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView state;
        ImageView leftImage;
        /**
         * The item_pay layout must contain name, state and iv_hosp_left_image.
         */
        public PayHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            state = (ImageView) itemView.findViewById(R.id.state);
            leftImage = (ImageView) itemView.findViewById(R.id.iv_hosp_left_image);
        }
    }
    public List<SelectEntity> getDatas(){
        return datas;
    }
    public void setOnIntemClickListener(OnIntemClickListener onIntemClickListener){
        this.mOnIntemClickListener = onIntemClickListener;
    }
    /**
     * Default 0 selects the first icon set; a change takes effect only on rows bound afterwards.
     */
    private int fromWhere = 0;
    public void setFromWhere(int from){
        this.fromWhere = from;
    }
}
