/*
 * Shows a four-row summary of the signed-in user's pushed messages and opens the full message list
 * for a row when it is tapped. onCreate binds the views, then asks PushMsgManager to pull messages
 * for the current user. The reply arrives in onCallBack, which fills each row from the response's
 * per-category maps keyed "1" to "4". onClick passes the same keys as the "type" extra to
 * MessageListActivity, so a row's summary and the list it opens share one category key. initView
 * must bind the title and count fields before any reply writes to them.
 */
package com.valrevan.ebao.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.push.msg.PushMsgManager;
import cn.valrevan.base.push.msg.PushMsgParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.message.TmMsgInfo;
import com.valrevan.app.vo.message.TmMsgInfoList;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

import java.util.List;
import java.util.Map;

public class MyPushMessageActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Title views, one per category row; each shows the title of the first message in its
     * category, or is blanked when that category has no messages.
     */
    private TextView mMsgTitle1;
    private TextView mMsgTitle2;
    private TextView mMsgTitle3;
    private TextView mMsgTitle4;


    /**
     * Badge views for each category's count; they are made INVISIBLE rather than GONE when hidden,
     * so the row layout keeps its space.
     */
    private TextView mMsgCou1;
    private TextView mMsgCou2;
    private TextView mMsgCou3;
    private TextView mMsgCou4;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_push_message);

        // initView runs before the request so that the fields are assigned before onCallBack can
        // use them.
        initView();
        getMessageFromServer();
    }

    /**
     * 从网络请求数据
     */
    private void getMessageFromServer() {
        PushMsgManager manager = PushMsgManager.getInstance();
        UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
        // With no stored user no request is sent and no progress dialog is shown, so the rows keep
        // their layout defaults.
        if (userInfo != null) {
            showProgressDialog();
            manager.pullMsgFromServer(PushMsgParamsHelper.getPullMsgFromServerParams(userInfo.getUser_id()));
        }
    }

    /**
     * 接口返回数据处理
     *
     * @param method
     * @param retcode 0为成功
     * @param entity
     * @param params
     */
    @Override
    public void onCallBack(String method, int retcode, BaseEntity entity, String... params) {
        // The base implementation runs first for every reply; this method then reacts only to
        // "pullMsgFromServer" with return code 0, and any other reply leaves the rows unchanged.
        super.onCallBack(method, retcode, entity, params);
        if (method.equals("pullMsgFromServer")) {
            if (retcode == 0) {
                TmMsgInfoList tmMsginfoList = (TmMsgInfoList) entity;
                if (tmMsginfoList != null) {
                    // tmMap holds message lists per category key, and tmNum holds counts under the
                    // same keys. Counts are looked up separately, so a category can have messages
                    // but no count entry, and its badge is then hidden.
                    Map<String, List<TmMsgInfo>> tmMap = tmMsginfoList.getTmMap();
                    Map<String, Integer> tmNum = tmMsginfoList.getTmNum();

                    if (tmMap != null) {

                        //----------
                        List<TmMsgInfo> list1 = tmMap.get("1");
                        // Category "1": the title comes from the first list entry, and the badge
                        // is shown only when tmNum has a positive count for the same key.
                        if (list1 != null && list1.size() > 0) {

                            mMsgTitle1.setText(list1.get(0).getTitle());
                            //消息数目
                            if (tmNum != null && tmNum.get("1") != null && tmNum.get("1") > 0) {
                                mMsgCou1.setVisibility(View.VISIBLE);
                                // Counts above 99 are capped in the badge text: 150 shows "99+",
                                // 99 shows "99", 1 shows "1".
                                if(tmNum.get("1")>99){
                                    mMsgCou1.setText("99+");
                                }else{
                                    mMsgCou1.setText(tmNum.get("1") + "");
                                }

                            } else {
                                mMsgCou1.setVisibility(View.INVISIBLE);
                            }

                        }else{
                            // A missing or empty list blanks the title and hides the badge, so no
                            // earlier values stay on screen.
                            mMsgTitle1.setText("");
                            mMsgCou1.setVisibility(View.INVISIBLE);
                        }

                        //---------
                        List<TmMsgInfo> list2 = tmMap.get("2");
                        // Category "2" follows the same rules as category "1"; the one difference
                        // is that an uncapped count is also written to the error log.
                        if (list2 != null && list2.size() > 0) {
                            mMsgTitle2.setText(list2.get(0).getTitle());
                            if (tmNum != null && tmNum.get("2") != null && tmNum.get("2") > 0) {
                                mMsgCou2.setVisibility(View.VISIBLE);
                                if(tmNum.get("2")>99){
                                    mMsgCou2.setText("99+");
                                }else{
                                    mMsgCou2.setText(tmNum.get("2")+"");
                                    Log.e("xzw",tmNum.get("2")+"");
                                }

                            } else {
                                mMsgCou2.setVisibility(View.INVISIBLE);
                            }


                        }else{
                            mMsgTitle2.setText("");
                            mMsgCou2.setVisibility(View.INVISIBLE);
                        }


                        //----------
                        List<TmMsgInfo> list3 = tmMap.get("3");
                        // Category "3" follows the same rules as category "1".
                        if (list3 != null && list3.size() > 0) {
                            mMsgTitle3.setText(list3.get(0).getTitle());
                            if (tmNum != null && tmNum.get("3") != null && tmNum.get("3") > 0) {
                                mMsgCou3.setVisibility(View.VISIBLE);
                                if(tmNum.get("3")>99){
                                    mMsgCou3.setText("99+");
                                }else{
                                    mMsgCou3.setText(tmNum.get("3")+"");
                                }

                            } else {
                                mMsgCou3.setVisibility(View.INVISIBLE);
                            }

                        }else{
                            mMsgTitle3.setText("");
                            mMsgCou3.setVisibility(View.INVISIBLE);
                        }


                        //------
                        List<TmMsgInfo> list4 = tmMap.get("4");
                        // Category "4" follows the same rules as category "1".
                        if (list4 != null && list4.size() > 0) {
                            mMsgTitle4.setText(list4.get(0).getTitle());
                            if (tmNum != null && tmNum.get("4") != null && tmNum.get("4") > 0) {
                                mMsgCou4.setVisibility(View.VISIBLE);
                                if(tmNum.get("4")>99){
                                    mMsgCou4.setText("99+");
                                }else{
                                    mMsgCou4.setText(tmNum.get("4")+"");
                                }

                            } else {
                                mMsgCou4.setVisibility(View.INVISIBLE);
                            }

                        }else{
                            mMsgTitle4.setText("");
                            mMsgCou4.setVisibility(View.INVISIBLE);
                        }

                    }

                }
            }

        }
    }

    @Override
    public boolean isNetDataTransmission() {
        return true;
    }

    private void initView() {
        tvTitle.setText("我的消息");

        // All four row containers share this activity as click listener, and onClick tells them
        // apart by view id.
        View view1 = findViewById(R.id.ll_kf_si);
        View view2 = findViewById(R.id.ll_kf_remind);
        View view3 = findViewById(R.id.ll_kf_public_notice);
        View view4 = findViewById(R.id.ll_kf_news);

        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);

        mMsgCou1 = (TextView) findViewById(R.id.message_count1);
        mMsgCou2 = (TextView) findViewById(R.id.message_count2);
        mMsgCou3 = (TextView) findViewById(R.id.message_count3);
        mMsgCou4 = (TextView) findViewById(R.id.message_count4);

        mMsgTitle1 = (TextView) findViewById(R.id.msg1_title);
        mMsgTitle2 = (TextView) findViewById(R.id.msg2_title);
        mMsgTitle3 = (TextView) findViewById(R.id.msg3_title);
        mMsgTitle4 = (TextView) findViewById(R.id.msg4_title);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each row id maps to the category key used in onCallBack: ll_kf_si to "1", ll_kf_remind
        // to "2", ll_kf_public_notice to "3", ll_kf_news to "4". Clicks from any other view fall
        // to default and do nothing.
        switch (v.getId()) {
            case R.id.ll_kf_si:
                intent = new Intent(mContext, MessageListActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);

                break;
            case R.id.ll_kf_remind:
                intent = new Intent(mContext, MessageListActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);

                break;
            case R.id.ll_kf_public_notice:
                intent = new Intent(mContext, MessageListActivity.class);
                intent.putExtra("type", "3");
                startActivity(intent);

                break;
            case R.id.ll_kf_news:
                intent = new Intent(mContext, MessageListActivity.class);
                intent.putExtra("type", "4");
                startActivity(intent);

                break;
            default:
                break;
        }

    }

}
