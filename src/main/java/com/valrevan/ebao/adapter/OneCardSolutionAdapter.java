/*
 * BaseQuickAdapter whose items are drawable resource ids; each row displays its id in the
 * iv_yikatong ImageView of the layout passed to the constructor.
 */
package com.valrevan.ebao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrevan.kf.R;

public class OneCardSolutionAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public OneCardSolutionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer imageRes) {
        // The Integer item is used directly as the image resource.
        baseViewHolder.setImageResource(R.id.iv_yikatong, imageRes);
    }
}
