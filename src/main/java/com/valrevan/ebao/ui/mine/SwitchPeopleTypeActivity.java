/*
 * Shows the three staff types in a list, checks the one matching the logged-in user's personal
 * type, and lets the user switch to another. A tap reaches checkPosition through StaffAdapter's
 * listener, which records the new row and sends a switch request through UserManager with the
 * user's si_id. When onCallBack gets code 0 for switchStaffType, the returned UserInfo is merged
 * with session fields from the stored one, saved, and the screen closes. Other failures that are
 * not Volley errors show the server message in a dialog.
 */
package com.valrevan.ebao.ui.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.ebao.ui.mine.adapter.StaffAdapter;
import com.valrevan.ebao.ui.mine.adapter.StaffTypeCheckListener;
import com.valrevan.ebao.ui.mine.adapter.StaffTypeObj;
import com.valrevan.kf.R;
import com.jl.net.VolleyErrorHelper;
import com.jl.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchPeopleTypeActivity extends BaseActivity implements StaffTypeCheckListener {
    /**
     * Filled once by getStaffObjs; an index in this list equals the adapter row position, so
     * checkPosition can map a row back to its staffId.
     */
    private List<StaffTypeObj> mObjs = new ArrayList<>();
    private StaffAdapter mAdapter;
    private ListView mStaffView;
    /**
     * Row of the chosen type, -1 until one is known; it is set before the switch request goes out,
     * so onCallBack reads the requested row from here.
     */
    private int curentPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_people_type);
        initView();
        initData();
    }

    private void initView() {
        tvTitle.setText("人员类型管理");
        mStaffView = (ListView) findViewById(R.id.staff_type_listview);
    }

    private void initData() {
        mAdapter = new StaffAdapter(mContext);
        mAdapter.setData(getStaffObjs());
        mAdapter.setCheckListener(this);
        mStaffView.setAdapter(mAdapter);
        UserInfo user = UserDateManager.getInstance().getUserInfo();
        if (user != null) {
            String type = user.getPersonal_type();
            // Personal types "1" to "3" map to rows 0 to 2, matching the staffId order built in
            // getStaffObjs; any other value leaves no row checked and curentPos at -1.
            switch (type) {
                case "1":
                    initCheckPos(0);
                    break;
                case "2":
                    initCheckPos(1);
                    break;
                case "3":
                    initCheckPos(2);
                    break;
            }
        } else {
            UIUtils.showToast(mContext, "暂未登录！");
        }
    }

    private void initCheckPos(int pos) {
        mAdapter.setCheckID(pos);
        curentPos = pos;
    }

    private void switchStaffType(String stafftype) {
        UserInfo user = UserDateManager.getInstance().getUserInfo();
        if (user != null) {
            UserManager mUM = UserManager.getInstance();
            // Registers this activity so the outcome of the request arrives in onCallBack.
            mUM.addListener(this);
            mUM.switchStaffType(UserParamsHelper.getSwitchStaffTypeParams(stafftype, user.getSi_id()));
        } else {
            UIUtils.showToast(mContext, "暂未登录！");
        }
    }

    @Override
    public void onCallBack(String tag, int code, BaseEntity obj, String... errorCodes) {
        super.onCallBack(tag, code, obj, errorCodes);
        // Only replies tagged switchStaffType are handled here; all others are left to the base
        // class.
        if ("switchStaffType".equals(tag)) {
            if (code == 0) {
                // The requested row is marked checked only once the server accepts it; until then
                // the adapter still shows the previous row.
                mAdapter.setCheckID(curentPos);
                UserInfo olduser = UserDateManager.getInstance().getUserInfo();
                UserInfo newuser = (UserInfo) obj;
                // Copies real-name status, serial number, user code, token and account id from the
                // stored user onto the returned one before it replaces the stored user, so these
                // values carry over the switch.
                newuser.setRealNameStatus(olduser.getRealNameStatus());
                newuser.setSericalNum(olduser.getSericalNum());
                newuser.setUserCode(olduser.getUserCode());
                newuser.setUserToken(olduser.getUserToken());
                newuser.setAccountId(olduser.getAccountId());
                UserDateManager.getInstance().setUserInfo(newuser);
                finish();
            } else if (!VolleyErrorHelper.isVolleyError(code)) {
                ResponseDialogUtils.showTextTip(obj.getMessage(), mContext, null, Gravity.CENTER);
            }
        }
    }

    /**
     * Appends to mObjs, so each call adds three more entries; onCreate calls it once, giving rows
     * 0 to 2.
     */
    private List<StaffTypeObj> getStaffObjs() {
        StaffTypeObj obj01 = new StaffTypeObj();
        obj01.staffId = "1";
        obj01.staffName = "城镇职工";
        mObjs.add(obj01);
        StaffTypeObj obj02 = new StaffTypeObj();
        obj02.staffId = "2";
        obj02.staffName = "城乡居民";
        mObjs.add(obj02);
        StaffTypeObj obj03 = new StaffTypeObj();
        obj03.staffId = "3";
        obj03.staffName = "灵活就业人员";
        mObjs.add(obj03);
        return mObjs;
    }

    @Override
    public void checkPosition(int pos) {
        // Tapping the row already chosen sends nothing; e.g. with curentPos 1, a tap on row 1 is
        // ignored while a tap on row 2 sends staffId "3".
        if (curentPos != pos) {
            curentPos = pos;
            switchStaffType(mObjs.get(pos).staffId);
        }

    }
}
