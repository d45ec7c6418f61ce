/*
 * Shows the first choice of a social security card application: a grid of two tiles, one for
 * applying in person and one for applying as a guardian. Tapping a tile opens OnLineActivity with
 * an int extra "status". The value comes straight from the tile's position: 0 for in person and 1
 * for guardian. Both tiles use the same image and differ only in their label.
 */
package com.valrevan.ebao.sicard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.home.adapter.OnlinePreviewAdapter;
import com.valrevan.ebao.home.adapter.ShowBean;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请身份选择
 */
public class ChoosePersonStatusActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_person_status);
        initView();
    }

    private void initView() {
        tvTitle.setText("社保卡申请");
        RecyclerView rv = findViewById(R.id.rv_choose);
        // Two spans per row, so the two tiles sit side by side.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv.setLayoutManager(gridLayoutManager);
        List<ShowBean> showBeans =new ArrayList<>();
        // List order gives each tile its meaning: index 0 is the in-person application and index 1
        // the guardian one, matching the cases in onItemClick.
        showBeans.add(new ShowBean(R.drawable.img_jyjnpx,"本人办理\n"));
        showBeans.add(new ShowBean(R.drawable.img_jyjnpx,"监护人身份\n办理"));
        OnlinePreviewAdapter adapter=new OnlinePreviewAdapter(R.layout.item_preview);
        adapter.setNewData(showBeans);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A position other than 0 or 1 starts nothing.
                switch (position){
                    case 0:
                        startActivity(new Intent(ChoosePersonStatusActivity.this,OnLineActivity.class).putExtra("status",0));
                        break;
                    case 1:
                        startActivity(new Intent(ChoosePersonStatusActivity.this,OnLineActivity.class).putExtra("status",1));
                        break;
                }
            }
        });
    }
}
