/*
 * Binds each BottomDialogBean to a row of the layout passed in and shows its value in tv_name; the
 * key is not displayed, so callers read it from the item.
 */
package com.valrevan.ebao.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrevan.kf.R;

public class BottomDialogAdapter extends BaseQuickAdapter<BottomDialogBean, BaseViewHolder> {


    public BottomDialogAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BottomDialogBean item) {
        helper.setText(R.id.tv_name, item.value);
    }
}
