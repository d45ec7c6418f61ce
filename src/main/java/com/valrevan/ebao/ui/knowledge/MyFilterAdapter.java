/*
 * Lists the given document labels as checkable rows, using the platform's simple_list_item_checked
 * layout.
 */
package com.valrevan.ebao.ui.knowledge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.valrevan.app.vo.document.DocLabelDefList;

import java.util.List;

/**
 * The document labels of one category (type "2" social insurance, "3" personnel, "2,3" all) in
 * the knowledge filter, each row checked as its label is.
 */
public class MyFilterAdapter extends BaseAdapter {

    private final Context context;
    private final List<DocLabelDefList.DocLabel> labels;

    /**
     * The list is held, not copied, so changes to it show up after notifyDataSetChanged.
     */
    public MyFilterAdapter(Context context, String type, List<DocLabelDefList.DocLabel> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return labels == null ? 0 : labels.size();
    }

    @Override
    public DocLabelDefList.DocLabel getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the old row when one is given, and otherwise inflates a new one.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked, parent, false));
        DocLabelDefList.DocLabel label = getItem(position);
        row.setText(label.getLabelName());
        // Set on every bind, so a reused row never keeps the previous label's check state.
        row.setChecked(label.isChecked());
        return row;
    }
}
