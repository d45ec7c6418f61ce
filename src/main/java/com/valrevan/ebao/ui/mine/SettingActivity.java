/*
 * Settings screen with a push-message switch and a cache-clearing row. initView measures the
 * parent folder of the app cache directory and keeps its path in cachePath. The clear-cache click
 * later deletes that folder and measures it again. The toggle is read from and written to
 * PushMsgDataHelper locally, and onCallBack also sets it from a "getPushSwitchValue" reply.
 */
package com.valrevan.ebao.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.valrevan.base.data.DataCleanManager;
import cn.valrevan.base.push.msg.PushMsgManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.message.MsgSwitch;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.push.PushMsgDataHelper;
import com.valrevan.kf.R;
import com.jl.application.AndroidApplication;
import com.jl.logger.Logger;
import com.jl.util.Utils;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ToggleButton mTb;
    private TextView mCacheSize;
    private PushMsgManager manager = PushMsgManager.getInstance();
    /**
     * Absolute path of the parent of the app cache directory. It stays null if the cache directory
     * or its parent is missing, or if finding the folder fails.
     */
    private String cachePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        initView();
        getSwitcher();
    }

    private void initView() {
        tvTitle.setText("设置");
        findViewById(R.id.clear_cache_ll).setOnClickListener(this);
        mTb = (ToggleButton) findViewById(R.id.message_push_toggle);
        mTb.setOnClickListener(this);
        mCacheSize = (TextView) findViewById(R.id.chace_size);
        // Any exception while finding or measuring the folder is printed and swallowed, which
        // leaves the size text and cachePath unset.
        try {
            File fInterior = new File(
                    AndroidApplication.getInstance().getCacheDirPath(""));
            if (fInterior.exists()) {
                // The size covers the parent folder, so it counts the cache directory and anything
                // stored beside it.
                File dir = fInterior.getParentFile();
                if (dir.exists()) {
                    cachePath = dir.getAbsolutePath();
                    mCacheSize.setText(DataCleanManager
                            .getExternalCacheSize(dir));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_push_toggle:
                // ToggleButton has already flipped its checked state when the click listener runs,
                // so setSwitcher stores the new value.
                setSwitcher();
                break;
            case R.id.clear_cache_ll:
                Logger.d("...local cache dir...."
                        + Utils.getExternalCacheDir(mContext).getPath());
                // Deletes the folder measured in initView, then shows its size again.
                DataCleanManager.deleteFolderFile(cachePath);

                // When cachePath is null the size text is cleared instead of being measured.
                mCacheSize.setText(cachePath == null ? "" : DataCleanManager.getExternalCacheSize(new File(cachePath)));
                break;
            default:
                break;
        }
    }


    /**
     * 获取开关
     */
    private void getSwitcher() {
        // When the screen opens, the toggle shows the locally stored switch value.
        if (PushMsgDataHelper.getPushMsgSwitcher()) {
            mTb.setChecked(true);
        } else {
            mTb.setChecked(false);
        }
    }

    /**
     * 修改开关
     */
    private void setSwitcher() {
        Logger.d("==toggel.ischecked===" + mTb.isChecked());
        PushMsgDataHelper.setPushMsgSwitcher(mTb.isChecked());
    }

    @Override
    public void onCallBack(String method, int retcode, BaseEntity entity,
                           String... params) {
        super.onCallBack(method, retcode, entity, params);
        if ("getPushSwitchValue".equals(method)) {
            if (retcode == 0) {
                MsgSwitch mSwitch = (MsgSwitch) entity;
                // A switch value of "1" checks the toggle; a null entity or any other value
                // unchecks it.
                if (mSwitch != null && mSwitch.getSwitchValue().equals("1")) {
                    mTb.setChecked(true);
                } else {
                    mTb.setChecked(false);
                }

            }
        } else if ("setPushSwitchIsValid".equals(method)) {

        }

    }

}
