/*
 * Shows a list of time strings in a RecyclerView and highlights at most one of them. The
 * highlighted row is the one whose index equals currentPosition; it is drawn in blueTitleColor and
 * every other row in black. A tap reports the row's string and position to the registered
 * listener. The adapter never moves the highlight itself.
 */
package com.valrevan.ebao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeAdapter extends RecyclerView.Adapter<SelectTimeAdapter.Holder> {

    OnItemClickListener onItemClickListener;
    /**
     * Starts empty so getItemCount returns 0 before setTimes; setTimes swaps in the caller's list
     * and redraws every row.
     */
    List<String> times = new ArrayList<>();
    /**
     * Index of the highlighted row, with -1 meaning none; the caller sets it after a click and
     * refreshes to move the highlight.
     */
    public int currentPosition = -1;

    public void setTimes(List<String> times) {
        this.times = times;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_time, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int current) {
        final String value = times.get(current);
        holder.timeText.setText(times.get(current));
        if (currentPosition == current) {
            holder.timeText.setTextColor(holder.itemView.getResources().getColor(R.color.blueTitleColor));
        } else {
            holder.timeText.setTextColor(holder.itemView.getResources().getColor(R.color.black));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(value, current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView timeText;

        public Holder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String time, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
