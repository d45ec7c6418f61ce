/*
 * Binds each PostStyleBean to a row of the constructor's layout: title and description as text,
 * with the check icon's visibility driven by isCheck through setGone.
 */
package com.valrevan.ebao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrevan.ebao.sicard.bean.PostStyleBean;
import com.valrevan.kf.R;

public class PostStyleAdapter extends BaseQuickAdapter<PostStyleBean,BaseViewHolder> {
    public PostStyleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostStyleBean item) {
        helper.setText(R.id.tv_tile,item.title)
                .setText(R.id.tv_describe,item.describe)
                .setGone(R.id.iv_check,item.isCheck);
    }
}
