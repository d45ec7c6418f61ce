/*
 * Lets the user choose between mailing the card and collecting it in person, then appends the
 * choice to the incoming request string. Mailing leads to PostAddressActivity for the address, and
 * pickup goes straight to CommitRequestActivity. The two rows act as a radio pair: each tap checks
 * one row, unchecks the other and copies that row's hint into string, which the Next button reads.
 */
package com.valrevan.ebao.sicard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrevan.ebao.adapter.PostStyleAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sicard.bean.PostStyleBean;
import com.valrevan.kf.R;

import hc.mhis.paic.com.essclibrary.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class PostStyleActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rvChooseItem;
    private Button btnNext;
    private PostStyleAdapter adapter;
    private List<PostStyleBean> list;
    private String request;
    /**
     * Hint of the selected row; it starts as "1" to match the first row, which is created checked.
     */
    private String string = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_style);
        Intent intent = getIntent();
        if (intent != null) {
            request = intent.getStringExtra("request");
        }
        initView();
    }

    private void initView() {
        tvTitle.setText("邮寄方式");
        rvChooseItem = findViewById(R.id.rv_choose_item);
        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(v -> {
            // Only the value "1" leads to the address screen; any other selection skips straight
            // to submission.
            String fullRequest = request + "<是否邮寄>" + string + "</是否邮寄>";
            if (string.equals("1")) {
                startActivity(new Intent(this, PostAddressActivity.class).putExtra("request", fullRequest));
            } else {
                startActivity(new Intent(this, CommitRequestActivity.class).putExtra("request", fullRequest));
            }
        });
        adapter = new PostStyleAdapter(R.layout.item_post_item);
        list = new ArrayList<>();
        list.add(new PostStyleBean("邮寄", "需要填写收货地址并支付邮费", true, "1"));
        list.add(new PostStyleBean("自取", "请前往市民之家大厅窗口领取", false, "0"));
        adapter.setNewData(list);
        rvChooseItem.setLayoutManager(new LinearLayoutManager(this));
        rvChooseItem.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (position) {
            case 0:
                list.get(0).isCheck = true;
                list.get(1).isCheck = false;
                break;
            case 1:
                list.get(0).isCheck = false;
                list.get(1).isCheck = true;
                // Only the pickup choice writes postStatus here, and picking mail again does not
                // reset it; PostAddressActivity writes "1" only when its form is submitted.
                SpUtil.put(this, "postStatus", "0");
                break;
        }
        string = list.get(position).hint;
        // A full refresh redraws both rows so their check marks switch together.
        this.adapter.notifyDataSetChanged();
    }
}
