/*
 * Binds each ShowBean to the item layout whose id the caller supplies, setting the item's title
 * text and its image.
 */
package com.valrevan.ebao.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrevan.kf.R;

public class OnlinePreviewAdapter extends BaseQuickAdapter<ShowBean,BaseViewHolder> {


    public OnlinePreviewAdapter(int onlinePreviewLayoutId) {
        super(onlinePreviewLayoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowBean bean) {
        helper.setText(R.id.item_hall_text,bean.getTitle());
        // setImageResource takes an int, so getImgPath yields a drawable resource id rather than a
        // file path.
        helper.setImageResource(R.id.item_hall_img,bean.getImgPath());

    }
}
