/*
 * RecyclerView adapter for a list of flexible-employment records, where each row shows four string
 * fields of a TxglListBean. The list starts empty and is swapped wholesale by setNewDatas, which
 * redraws every row. Tapping a row hands that row's TX_SQH_ID to the registered
 * OnItemClickListener; with no listener registered, taps do nothing.
 */
package com.valrevan.ebao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevan.ebao.ui.flexibleemployment.FlexibleEmployRecordListBean;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class FlexibleEmploymentRecordAdapter extends RecyclerView.Adapter<FlexibleEmploymentRecordAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives; setNewDatas
     * replaces the reference rather than copying into it.
     */
    List<FlexibleEmployRecordListBean.TxglListBean> txglList = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout parameters declared on the item layout's root are
        // not resolved against the RecyclerView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flexible_record, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below captures this row's bean; each bind installs a new
        // listener on the reused itemView, replacing the one from its previous row.
        final FlexibleEmployRecordListBean.TxglListBean txglListDTO = txglList.get(position);
        holder.TX_CARD_ID.setText(txglListDTO.getTX_CARD_ID());
        holder.TX_NAME.setText(txglListDTO.getTX_NAME());
        holder.TX_SQRQ_DATE.setText(txglListDTO.getTX_SQRQ_DATE());
        holder.TX_SQH_ID.setText(txglListDTO.getTX_SQH_ID());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be registered after rows are
                // already bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(txglListDTO.getTX_SQH_ID());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return txglList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView TX_CARD_ID, TX_NAME, TX_SQRQ_DATE, TX_SQH_ID;

        public ViewHolder(View itemView) {
            super(itemView);
            TX_CARD_ID = (TextView) itemView.findViewById(R.id.TX_CARD_ID);
            TX_NAME = (TextView) itemView.findViewById(R.id.TX_NAME);
            TX_SQRQ_DATE = (TextView) itemView.findViewById(R.id.TX_SQRQ_DATE);
            TX_SQH_ID = (TextView) itemView.findViewById(R.id.TX_SQH_ID);
        }
    }

    /**
     * Keeps the caller's list itself and must not be null, because getItemCount calls size on it.
     */
    public void setNewDatas(List<FlexibleEmployRecordListBean.TxglListBean> txglList) {
        this.txglList = txglList;
        notifyDataSetChanged();
    }

    // 声明接口
    public interface OnItemClickListener {
        /**
         * Receives the TX_SQH_ID of the tapped row.
         */
        void onItemClick(String data);
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
