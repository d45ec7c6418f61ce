/*
 * Shows the online social security card services as a three-column grid of icon tiles and routes
 * each tap by tile position. The first two tiles only show a "not yet available" tip. The rest
 * open SiCardStatusActivity or SiCardUserInfoActivity, with a "status" extra that tells the target
 * screen which service was picked.
 */
package com.valrevan.ebao.sicard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.ebao.home.adapter.OnlinePreviewAdapter;
import com.valrevan.ebao.home.adapter.ShowBean;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class OnLinePreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_preview);
        initView();
    }

    private void initView() {
        tvTitle.setText("社保卡线上办理");
        RecyclerView rvPreview = findViewById(R.id.rv_preview);
        // Seven tiles in three columns give rows of 3, 3 and 1.
        rvPreview.setLayoutManager(new GridLayoutManager(this, 3));
        List<ShowBean> list = new ArrayList<>();
        // Every caption holds one line break, so single-line captions still span two lines.
        list.add(new ShowBean(R.drawable.social_card_request, "社保卡申请\n"));
        list.add(new ShowBean(R.drawable.social_card_change, "社保卡补换\n"));
        list.add(new ShowBean(R.drawable.social_card_open, "社保卡领卡\n启用"));
        list.add(new ShowBean(R.drawable.social_card_query, "个人信息查询\n"));
        list.add(new ShowBean(R.drawable.social_card_modify, "个人信息修改\n"));
        list.add(new ShowBean(R.drawable.social_card_lose, "社保卡正式\n挂失"));
        list.add(new ShowBean(R.drawable.social_card_cancel, "社保卡解除\n挂失"));
        OnlinePreviewAdapter previewAdapter = new OnlinePreviewAdapter(R.layout.item_preview);
        previewAdapter.setNewData(list);
        rvPreview.setAdapter(previewAdapter);
        previewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Cases follow the list order above, so reordering the tiles means changing these
                // positions too.
                switch (position) {
                    case 0:
                    case 1:
                        ResponseDialogUtils.showTextTip("暂未开通", mContext, null, Gravity.CENTER);
                        break;
                    case 2:
                        // SiCardStatusActivity serves three tiles told apart by status: 0 for card
                        // collection and activation, 1 for the formal loss report, 2 for lifting
                        // it.
                        startActivity(new Intent(OnLinePreviewActivity.this, SiCardStatusActivity.class).putExtra("status", 0));
                        break;
                    case 3:
                        // SiCardUserInfoActivity gets 0 for the query tile and 1 for the edit
                        // tile.
                        startActivity(new Intent(OnLinePreviewActivity.this, SiCardUserInfoActivity.class).putExtra("status", 0));
                        break;
                    case 4:
                        startActivity(new Intent(OnLinePreviewActivity.this, SiCardUserInfoActivity.class).putExtra("status", 1));
                        break;
                    case 5:
                        startActivity(new Intent(OnLinePreviewActivity.this, SiCardStatusActivity.class).putExtra("status", 1));
                        break;
                    case 6:
                        startActivity(new Intent(OnLinePreviewActivity.this, SiCardStatusActivity.class).putExtra("status", 2));
                        break;
                }
            }
        });
    }
}
