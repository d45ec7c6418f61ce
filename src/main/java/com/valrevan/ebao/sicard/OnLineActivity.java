/*
 * Collects the data for a social security card application as a list of form rows and builds a
 * tagged request string for the next screen. The user fills choice rows from a shared bottom sheet
 * or a date picker. The launching intent's "status" picks the title and the last rows: 0 gives the
 * self-application rows, and any other value gives the guardian rows, including the -1 default
 * when the extra is missing. onItemClick stores the tapped row and its text view in fields, and
 * the dialog callbacks write the choice back through them, so each pick lands on the row tapped
 * last.
 */
package com.valrevan.ebao.sicard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.valrevan.ebao.adapter.OnlineAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sicard.bean.OnlineFormBean;
import com.valrevan.ebao.util.WebserviceUtils;
import com.valrevan.ebao.view.BottomFullWidthDialog;
import com.valrevan.ebao.view.adapter.BottomDialogAdapter;
import com.valrevan.ebao.view.adapter.BottomDialogBean;
import com.valrevan.kf.R;
import com.jl.util.DateUtils;

import hc.mhis.paic.com.essclibrary.utils.SpUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnLineActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Rows in display order; the positions handled in onItemClick and the indexes 0 (name) and 7
     * (ID number) read in onClick all depend on this order.
     */
    private List<OnlineFormBean> onlineFormList;
    private OnlineAdapter mAdapter;
    /**
     * 0 means self-application and anything else guardian mode; it is also written to SpUtil so
     * later screens can read the mode without an intent extra.
     */
    private int status;
    //判定底部弹窗功能
    private BottomDialogAdapter bottomDialogAdapter;
    private BottomFullWidthDialog bottomFullWidthDialog;
    /**
     * Options currently shown in the bottom sheet; refilled on every setBottomDialogData call and
     * read by position in the sheet's click listener.
     */
    private List<BottomDialogBean> bottomBeanList;
    /**
     * Text view and bean of the row tapped last; set in onItemClick and updated by the sheet and
     * date picker callbacks.
     */
    private TextView textView;
    private OnlineFormBean onlineFormBean;
    /**
     * Values gathered on each Next tap, one per row in row order; it is created in
     * initBottomDialog, so that method must run before the button is used.
     */
    private List<String> requestList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_line);
        initView();
    }

    private void initView() {
        status = getIntent().getIntExtra("status", -1);
        if (status == 0) {
            tvTitle.setText("本人申请");
        } else {
            tvTitle.setText("监护人身份办理");
        }
        // Saved under "status" so PostAddressActivity can pick the same title later.
        SpUtil.put(this, "status", status);
        RecyclerView rvForm = findViewById(R.id.rv_form);
        rvForm.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OnlineAdapter(R.layout.item_online_form);
        mAdapter.bindToRecyclerView(rvForm);
        rvForm.setAdapter(mAdapter);
        Button btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        // Runs after the adapter exists, because initRecyclerData feeds it; initBottomDialog then
        // creates the lists the click handlers need.
        initRecyclerData();
        initBottomDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Cleared first so a second tap does not append another full set of values.
                requestList.clear();
                for (OnlineFormBean formBean : mAdapter.getData()) {
                    // Editable rows send the typed text; choice rows send rightHint, which holds
                    // the option key after a sheet pick or the formatted date after a date pick.
                    if (formBean.isEdit) {
                        requestList.add(formBean.etStr);
                    } else {
                        requestList.add(formBean.rightHint);
                    }
                }
                // Build the request XML from the form values; required fields carry a "*" in their tag
                StringBuilder whole = new StringBuilder();
                whole.append("<操作*>申请社保卡</操作*>");
                whole.append("<用户名*>").append("demo_app_user").append("</用户名*>");
                whole.append("<密码*>").append("YOUR_PASSWORD").append("</密码*>");
                // Adapter data is paired with onlineFormList by index. For example, a required row
                // labelled 证件编号 holding 123 becomes <证件编号*>123</证件编号*>.
                for (int i = 0; i < requestList.size(); i++) {
                    String s1 = escapeXml(requestList.get(i));
                    String s2 = onlineFormList.get(i).leftName;
                    whole.append("<").append(s2);
                    if (onlineFormList.get(i).isNeed) {
                        whole.append("*");
                    }
                    whole.append(">").append(s1).append("</").append(s2);
                    if (onlineFormList.get(i).isNeed) {
                        whole.append("*");
                    }
                    whole.append(">");
                }
                // The summary extra uses the raw text of rows 0 (姓名) and 7 (证件编号), not the escaped
                // request values.
                startActivity(new Intent(this, UpLoadImgActivity.class).putExtra("request", whole.toString()).putExtra("userInfo", "姓名：" + onlineFormList.get(0).etStr + "\n身份证号：" + onlineFormList.get(7).etStr));
                break;
        }
    }

    private void initRecyclerData() {
        onlineFormList = new ArrayList<>();
        onlineFormList.add(new OnlineFormBean("姓名", true, false));
        onlineFormList.add(new OnlineFormBean("性别", false, true));
        onlineFormList.add(new OnlineFormBean("人员类别", false, true));
        onlineFormList.add(new OnlineFormBean("是否大学", false, false));
        onlineFormList.add(new OnlineFormBean("服务银行", false, true));
        onlineFormList.add(new OnlineFormBean("国家地区", false, true));
        onlineFormList.add(new OnlineFormBean("证件类型", false, true));
        onlineFormList.add(new OnlineFormBean("证件编号", true, true));
        onlineFormList.add(new OnlineFormBean("证件有效期", false, true));
        onlineFormList.add(new OnlineFormBean("民族", false, true));
        onlineFormList.add(new OnlineFormBean("出生日期", false, true));
        onlineFormList.add(new OnlineFormBean("人员状态", false, false));
        onlineFormList.add(new OnlineFormBean("户口性质", false, false));
        onlineFormList.add(new OnlineFormBean("户口地址", true, false));
        onlineFormList.add(new OnlineFormBean("移动电话", true, false));
        onlineFormList.add(new OnlineFormBean("固定电话", true, false));
        onlineFormList.add(new OnlineFormBean("通讯地址", true, false));
        onlineFormList.add(new OnlineFormBean("邮政编码", true, false));
        if (status == 0) {
            onlineFormList.add(new OnlineFormBean("电子邮箱", true, false));
            onlineFormList.add(new OnlineFormBean("所在社区(村)编号", true, false));
            onlineFormList.add(new OnlineFormBean("单位编号", true, false));
            onlineFormList.add(new OnlineFormBean("单位名称", true, false));
            onlineFormList.add(new OnlineFormBean("社区(村)名称号", true, false));
            onlineFormList.add(new OnlineFormBean("社区名称", true, false));
            onlineFormList.add(new OnlineFormBean("单位部门", true, false));
            onlineFormList.add(new OnlineFormBean("学校所在系", true, false));
            onlineFormList.add(new OnlineFormBean("班级名称", true, false));
        } else {
            onlineFormList.add(new OnlineFormBean("监护人姓名", true, true));
            onlineFormList.add(new OnlineFormBean("监护人身份证号", true, true));
            onlineFormList.add(new OnlineFormBean("监护人联系电话", true, true));
        }
        mAdapter.setNewData(onlineFormList);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's right-hand text view, which the dialog callbacks update directly instead of
        // rebinding the adapter.
        textView = (TextView) adapter.getViewByPosition(position, R.id.tv_right_name);
        onlineFormBean = onlineFormList.get(position);
        // Cases match row indexes from initRecyclerData; rows 0, 7 and 13 onward fall through and
        // open no dialog.
        switch (position) {
            case 1:
                setBottomDialogData(WebserviceUtils.initSex());
                break;
            case 2:
                setBottomDialogData(WebserviceUtils.initHumanType());
                break;
            case 3:
                setBottomDialogData(WebserviceUtils.initYOrN());
                break;
            case 4:
                setBottomDialogData(WebserviceUtils.initBank());
                break;
            case 5:
                setBottomDialogData(WebserviceUtils.initNation());
                break;
            case 6:
                setBottomDialogData(WebserviceUtils.initIdType());
                break;
            // Row 8 (证件有效期) and row 10 (出生日期) share the date picker; the birth date gets a
            // 100-year range and the expiry date a 5-year range.
            case 8:
            case 10:
                DatePickDialog dialog = new DatePickDialog(this);
                //设置上下年分限制
                dialog.setYearLimt(position == 10 ? 100 : 5);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置选择回调
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Both fields get the same yyyy-MM-dd text, because onClick sends
                        // rightHint for non-editable rows.
                        String dateText = DateUtils.formatDate(date.getTime(), "yyyy-MM-dd");
                        onlineFormBean.rightName = dateText;
                        onlineFormBean.rightHint = dateText;
                        textView.setText(dateText);
                    }
                });
                dialog.show();
                break;
            case 9:
                setBottomDialogData(WebserviceUtils.initMinZu());
                break;
            case 11:
                setBottomDialogData(WebserviceUtils.initHumanStatus());
                break;
            case 12:
                setBottomDialogData(WebserviceUtils.initHKXZ());
                break;
        }
    }

    private void initBottomDialog() {
        bottomBeanList = new ArrayList<>();
        requestList = new ArrayList<>();
        // One sheet is built once and reused for every choice row; only its list content changes
        // between uses.
        bottomFullWidthDialog = new BottomFullWidthDialog(this, 0.0F);
        View view = View.inflate(this, R.layout.activity_rv, null);
        bottomFullWidthDialog.setContentView(view);
        bottomFullWidthDialog.setFullWidth(true);
        RecyclerView rvTitle = view.findViewById(R.id.rv_title);
        rvTitle.setLayoutManager(new LinearLayoutManager(this));
        bottomDialogAdapter = new BottomDialogAdapter(R.layout.item_pop_simple_list);
        rvTitle.setAdapter(bottomDialogAdapter);
        // The key goes to rightHint, which onClick sends, and the value goes to rightName and the
        // screen, so the user sees the label while the request carries the key.
        bottomDialogAdapter.setOnItemClickListener((adapter1, view1, position) -> {
            onlineFormBean.rightHint = bottomBeanList.get(position).key;
            onlineFormBean.rightName = bottomBeanList.get(position).value;
            textView.setText(bottomBeanList.get(position).value);
            bottomFullWidthDialog.dismiss();
        });
    }

    /**
     * Turns markup characters into entities, so "&" becomes "&amp;" and "<" becomes "&lt;", and a
     * value cannot open or close a tag. Null is returned as null.
     */
    private static String escapeXml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Replaces the sheet's options with the map's entries and shows it. HashMap iteration order is
     * unspecified, so the options need not appear in the order the map was filled.
     */
    private void setBottomDialogData(HashMap<String, String> hashMap) {
        // Refilling the same list instance keeps the sheet listener, which indexes bottomBeanList,
        // aligned with what is displayed.
        bottomBeanList.clear();
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            bottomBeanList.add(new BottomDialogBean(entry.getKey(), entry.getValue()));
        }
        bottomDialogAdapter.setNewData(bottomBeanList);
        bottomFullWidthDialog.show();
    }
}
