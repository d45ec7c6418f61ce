/*
 * Backs a list of message rows, each with a title, content, an optional image, a send time and a
 * checkbox shown only in edit mode. Check state lives in mCheckMap keyed by row position and is
 * reset to all false whenever setData replaces the list. Single toggles and select-all update the
 * map and tell an OnMessageCheckListener whether every row is checked and how many are. getView
 * reads the map for each row, colours titles by read flag and formats the time by how recent it
 * is.
 */
package com.valrevan.ebao.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.app.vo.message.TmMsgInfo;
import com.valrevan.ebao.ui.support.ImageDisplayOptions;
import com.valrevan.kf.R;
import com.jl.logger.Logger;
import com.jl.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MessageDetailAdapter extends BaseAdapter {
    private ArrayList<TmMsgInfo> mTmMsgInfos = new ArrayList<>();
    /**
     * Position to checked flag; getCheckMap returns this same map, so callers see later changes
     * and their edits affect what getView shows.
     */
    private HashMap<Integer, Boolean> mCheckMap = new HashMap<>();
    private boolean isEdit = false;
    private Context mContext;
    private OnMessageCheckListener checkListener;
    /**
     * Title colours: hadReadColor for read_flag "1", noReadColor for anything else, resolved once
     * in the constructor.
     */
    private int hadReadColor, noReadColor;

    public MessageDetailAdapter(Context mContext) {
        this.mContext = mContext;
        hadReadColor = mContext.getResources().getColor(R.color.message_not_read_color);
        noReadColor = mContext.getResources().getColor(R.color.black);
    }

    /**
     * Flips the flag for one position; a missing entry counts as unchecked and becomes true. The
     * listener then gets the new totals.
     */
    public void setCheckPosition(int checkPos) {
        if (mCheckMap.get(checkPos) != null && mCheckMap.get(checkPos)) {
            mCheckMap.put(checkPos, false);
        } else {
            mCheckMap.put(checkPos, true);
        }
        isCheckAll();
        notifyDataSetChanged();
    }

    /**
     * Counts the true entries and compares with the list size, so all-checked is reported only
     * when every row is checked; with an empty list and empty map, 0 equals 0 and the listener
     * gets true with count 0.
     */
    private void isCheckAll() {
        int dataSize = mTmMsgInfos.size(), i = 0;
        for (Map.Entry entry : mCheckMap.entrySet()) {
            if (entry.getValue() != null && (Boolean) entry.getValue()) {
                i++;
            }
        }
        Logger.d("===dataSize==" + dataSize + "===i===" + i);
        if (checkListener != null) {
            if (dataSize == i) {
                checkListener.onCheckMessage(true, i);
            } else {
                checkListener.onCheckMessage(false, i);
            }
        }
    }

    /**
     * Sets only the entries already in the map; setData puts one per row, so this covers every
     * row. The count sent is the list size or 0, not a recount.
     */
    public void setCheckAll(boolean isCheckAll) {
        if (isCheckAll) {
            for (Map.Entry entry : mCheckMap.entrySet()) {
                entry.setValue(true);
            }
            if (checkListener != null) {
                checkListener.onCheckMessage(isCheckAll, mTmMsgInfos.size());
            }
        } else {
            for (Map.Entry entry : mCheckMap.entrySet()) {
                entry.setValue(false);
            }
            if (checkListener != null) {
                checkListener.onCheckMessage(isCheckAll, 0);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnMessageCheckListener(OnMessageCheckListener mListener) {
        this.checkListener = mListener;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Copies the given items, then rebuilds the map with one false entry per row, so a new list
     * always starts unchecked; for a non-empty list the listener then gets false with 0.
     */
    public void setData(ArrayList<TmMsgInfo> mTmMsgInfos) {
        this.mTmMsgInfos.clear();
        this.mTmMsgInfos.addAll(mTmMsgInfos);
        mCheckMap.clear();
        setDefaultCheckMapValue();
        notifyDataSetChanged();
        isCheckAll();
    }

    private void setDefaultCheckMapValue() {
        int dataSize = mTmMsgInfos.size();
        for (int i = 0; i < dataSize; i++) {
            mCheckMap.put(i, false);
        }
    }

    public ArrayList<TmMsgInfo> getAllData() {
        return mTmMsgInfos;
    }

    public HashMap<Integer, Boolean> getCheckMap() {
        return mCheckMap;
    }

    @Override
    public int getCount() {
        return mTmMsgInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mTmMsgInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_detail, null);
            mViewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.message_detail_is_check);
            mViewHolder.mTitle = (TextView) convertView.findViewById(R.id.message_detail_title);
            mViewHolder.mTime = (TextView) convertView.findViewById(R.id.message_detail_time);
            mViewHolder.mImage = (ImageView) convertView.findViewById(R.id.message_detail_img);
            mViewHolder.mContent = (TextView) convertView.findViewById(R.id.message_detail_content);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        TmMsgInfo info = mTmMsgInfos.get(position);
        mViewHolder.mTitle.setText(info.getTitle());
        mViewHolder.mContent.setText(info.getContent());
        if (!TextUtils.isEmpty(info.getImage_id())) {
            mViewHolder.mImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(ImageDisplayOptions.getImageUrl(info.getImage_id()), mViewHolder.mImage);
        } else {
            mViewHolder.mImage.setVisibility(View.GONE);
        }
        // A sendTime that Long.valueOf cannot parse, or any failure in DateUtils, leaves the time
        // blank. Today shows HH:mm, earlier this year MM-dd, older yyyy-MM-dd.
        try {
            long ss = Long.valueOf(info.getSendTime());
            if (DateUtils.isCurrentDay(info.getSendTime())) {
                mViewHolder.mTime.setText(DateUtils.formatDate(ss, "HH:mm"));
            } else if (DateUtils.isCurrentYear(info.getSendTime())) {
                mViewHolder.mTime.setText(DateUtils.formatDate(ss, "MM-dd"));
            } else {
                mViewHolder.mTime.setText(DateUtils.formatDate(ss, "yyyy-MM-dd"));
            }
        } catch (Exception e) {
            mViewHolder.mTime.setText("");
        }
        // The checkbox is shown only in edit mode, but its checked state is still set below so it
        // is right when edit mode is turned on.
        if (isEdit) {
            mViewHolder.mCheckBox.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mCheckBox.setVisibility(View.GONE);
        }
        // Writes the flag back so every row that has been shown has an entry, a missing one
        // becoming false.
        if (mCheckMap.get(position) != null && mCheckMap.get(position)) {
            mCheckMap.put(position, true);
            mViewHolder.mCheckBox.setChecked(true);
        } else {
            mCheckMap.put(position, false);
            mViewHolder.mCheckBox.setChecked(false);
        }

        // Any read_flag other than "1" counts as unread.
        if (info.getRead_flag().equals("1")) {
            mViewHolder.mTitle.setTextColor(hadReadColor);
        } else {
            mViewHolder.mTitle.setTextColor(noReadColor);
        }
        return convertView;
    }

    class ViewHolder {
        CheckBox mCheckBox;
        TextView mTitle, mTime, mContent;
        ImageView mImage;
    }
}
