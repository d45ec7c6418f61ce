/*
 * Runs a real-name check that pairs a typed or card-scanned name and ID number with a live face
 * capture. The confirm button first asks the server to compare the input with bound
 * social-security data. It then loads the face-action config once, requests camera permission,
 * launches the live-detection screen, and sends the returned face image, Base64-encoded, to the
 * server. Server replies arrive in onCallBack, keyed by tag. The card scanner and the
 * live-detection screen both report back through onActivityResult under request code 0. faceConfig
 * and the scan-engine fields are kept across attempts, so retries skip the config fetch and the
 * engine start-up.
 */
package com.valrevan.ebao.ui.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.valrevan.base.callback.OnResultCallBack;
import cn.valrevan.base.callback.SingleCallBackManager;
import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserParamsHelper;
import cn.valrevan.base.user.obj.CommonUser;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.RealauthLiveFaceConfig;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.authority.ActionManager;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.ResponseCodeAgent;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.ebao.ui.account.EbaoAgreementActivity;
import com.valrevan.ebao.ui.account.RemoveIdentityCardActivity;
import com.jl.util.StringUtils;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.kf.R;
import com.idcard.CardInfo;
import com.idcard.TRECAPIImpl;
import com.idcard.TStatus;
import com.idcard.TengineID;
import com.jl.util.UIUtils;
import com.jl.util.permission.MPermissions;
import com.livedetect.LiveDetectActivity;
import com.turui.bank.ocr.CaptureActivity;

public class FaceLiveValidateActivity extends BaseActivity implements View.OnClickListener {
    private EditText siCard, name;
    private Button ensureBtn;
    private CheckBox checkBox;
    /**
     * Request code for the live-detection screen; goToScan also passes 0, so onActivityResult
     * tells the two results apart by resultCode.
     */
    private final int START_LIVEDETECT = 0;
    /**
     * Read from the "isAutho" extra; when true, a successful verification ends by calling
     * ActionManager.startAction.
     */
    private boolean isAuth = false;
    /**
     * Scan engine and its start-up status are created in goToScan on first use and then reused;
     * onDestroy clears the engine.
     */
    private TRECAPIImpl engineDemo;
    private TStatus tStatus;
    /**
     * SDK action codes, null until the config callback fills them; once set, getFaceConfig skips
     * the server fetch.
     */
    private int[] faceConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realinfo_about_face_validate);
        init();
    }

    /**
     * Reads the launch extra, shows the stored phone number, and wires both text fields and the
     * agreement checkbox to btnStateChange so the confirm button follows the input.
     */
    private void init() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (getIntent() != null) {
            isAuth = getIntent().getBooleanExtra("isAutho", false);
        }
        this.mContext = FaceLiveValidateActivity.this;
        tvTitle.setText("人脸活体验证");
        TextView userPhoneText = (TextView) findViewById(R.id.userPhoneText);
        if (UserDateManager.getInstance().getUserInfo() != null) {
            userPhoneText.setText(UserDateManager.getInstance().getUserInfo().getPhone_no());
        }
        siCard = (EditText) findViewById(R.id.si_card);
        siCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                btnStateChange();
            }
        });
        name = (EditText) findViewById(R.id.name);
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                btnStateChange();
            }
        });
        ensureBtn = (Button) findViewById(R.id.certificationBtn);
        ensureBtn.setOnClickListener(this);
        checkBox = (CheckBox) findViewById(R.id.service_item);
        // The checkbox uses a click listener rather than a change listener, so onClick
        // re-evaluates the button after each tap.
        checkBox.setOnClickListener(this);
        TextView serviceHint = (TextView) findViewById(R.id.onclick_serve_item);
        serviceHint.setOnClickListener(this);
        ImageView img = (ImageView) findViewById(R.id.img_id_scan);
        img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.service_item) {
            btnStateChange();
        } else if (i == R.id.onclick_serve_item) {
            Intent intent = new Intent(mContext, EbaoAgreementActivity.class);
            intent.putExtra("flag", "realInfoAuth");
            startActivity(intent);
        } else if (i == R.id.img_id_scan) {
            // The scan result fills the name and ID fields in onActivityResult.
            goToScan(TengineID.TIDCARD2);
        } else if (i == R.id.certificationBtn) {
            compareRealInfoWithBindInfo();
        }
    }


    /**
     * Stops with a toast when verifyInput fails. Without a config it fetches one, and onCallBack
     * maps it and then asks for the camera. With a config already held it goes straight to the
     * permission request. Both paths meet at OnPermissionProxyResult.
     */
    private void getFaceConfig() {
        if (!verifyInput()) {
            return;
        }
        if (faceConfig == null) {
            // The config reply is handled by onCallBack's getRealAuthByLiveFaceConfig branch, the
            // only code that sets faceConfig.
            SingleCallBackManager singleCallBackManager = new SingleCallBackManager();
            singleCallBackManager.addListener(this);
            CommonUser user = new CommonUser();
            user.setCallBack(singleCallBackManager);
            user.getRealAuthByLiveFaceConfig(null);
        } else {
            MPermissions.requestCameraPermission(FaceLiveValidateActivity.this, FaceLiveValidateActivity.this);
        }

    }

    /**
     * Per the inline comments, the SDK picks one random action from the list and gives it 8
     * seconds, with sound on. The actions value concatenates the faceConfig codes, so the default
     * {0,1,2,7,9} becomes "01279". This works only because the mapping in onCallBack keeps every
     * code a single digit. faceConfig is non-null here because each camera-permission request in
     * this class follows its assignment.
     */
    private void goGuoMinSdk() {
        Intent intent = new Intent(FaceLiveValidateActivity.this, LiveDetectActivity.class);
        Bundle comprehensiveSet = new Bundle();
        comprehensiveSet.putBoolean("isRandomable", true);//设置是否随机检测动作
        comprehensiveSet.putString("selectActionsNum", "1");//设置随机检测的动作数量
        StringBuilder actions = new StringBuilder();
        for (int action : faceConfig) {
            actions.append(action);
        }
        comprehensiveSet.putString("actions", actions.toString());//设置检测的动作
        comprehensiveSet.putString("singleActionDectTime", "8");//设置每个动作的检测时间
        comprehensiveSet.putBoolean("isWaterable", false);
        comprehensiveSet.putBoolean("openSound", true);//设置是否开启语音
        intent.putExtra("comprehensive_set", comprehensiveSet);
        startActivityForResult(intent, START_LIVEDETECT);
    }


    /**
     * Starts the engine once, using the engine's own time key, and caches the status. A
     * TR_TIME_OUT or TR_FAIL status is cached as well, so later taps show the same toast without
     * calling TR_StartUP again.
     */
    private void goToScan(TengineID id) {
        if (tStatus == null) {  //避免每次扫描都验证一次
            if (engineDemo == null) {
                engineDemo = new TRECAPIImpl();
            }
            String betaTimestamp = engineDemo.TR_GetEngineTimeKey();
            tStatus = engineDemo.TR_StartUP(this, betaTimestamp);
        }

        if (tStatus == TStatus.TR_TIME_OUT) {
            Toast.makeText(getBaseContext(), "引擎过期", Toast.LENGTH_SHORT).show();
        } else if (tStatus == TStatus.TR_FAIL) {
            Toast.makeText(getBaseContext(), "引擎初始化失败", Toast.LENGTH_SHORT).show();
        } else {
            //启动扫描界面
            CaptureActivity.tengineID = id; //填上要识别的类型
            CaptureActivity.ShowCopyRightTxt = "";
            CaptureActivity.ShowBANKText = "将银行卡正面置于此区域，并对齐扫描边框";
            CaptureActivity.ShowIDCText = "将身份证正面置于此区域，并对齐扫描边框";
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("engine", engineDemo);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == CaptureActivity.RESULT_SCAN_IDCAD_OK) {        //返回身份证结果
                if (data != null) {
                    CardInfo cardinfo = (CardInfo) data.getSerializableExtra("cardinfo");
                    if (cardinfo != null) {
                        String result = cardinfo.getAllinfo();
                        // getValueByKey returns "" when a key is absent; that empties the field
                        // and disables the confirm button.
                        name.setText(OCRCommonUtil.getValueByKey(result, "姓名"));
                        siCard.setText(OCRCommonUtil.getValueByKey(result, "号码"));
                    }
                }

            }
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("result");
                    if (bundle != null) {
                        boolean checkPass = bundle.getBoolean("check_pass");
                        if (checkPass) {
                            byte[] resultBytes = bundle.getByteArray("pic_result");
                            if (resultBytes.length > 0) {
                                realAuthByLiveFace(Base64.encodeToString(resultBytes, Base64.NO_WRAP));
                            } else {
                                showHuiYueBackErrorDialog();
                            }
                        } else {
                            showHuiYueBackErrorDialog();
                        }
                    }
                }
            }
        }
    }

    private void showHuiYueBackErrorDialog() {
        // The right button restarts capture through the camera-permission request; the left one
        // has no further action.
        ResponseDialogUtils.show4TextDialog("提示", "人脸图像采集失败，请重新扫描识别", "取消", "继续识别", mContext, new ResponseDialogUtils.OnClickDoubleTextListener() {
            @Override
            public void clickRightText() {
                MPermissions.requestCameraPermission(FaceLiveValidateActivity.this, FaceLiveValidateActivity.this);
            }

            @Override
            public void clickLeftText() {
            }
        });

    }


    @Override
    public void onCallBack(String tag, int code, BaseEntity result, String... params) {
        if (tag.equals("realAuthByLiveFace")) {
            dismissProgressDialog();
            if (code == 0) {
                String mark = getIntent().getStringExtra("mark");
                UserInfo info = UserDateManager.getInstance().getUserInfo();
                // Reads the value compareRealInfoWithBindInfo stored (2 on code 0, 1 on 66666), so
                // this branch depends on that comparison having run.
                siCardMatchStatus = UserDateManager.getInstance().isRealInfoMatchSiCard();
                if (info != null) {
                    info.setRealNameStatus("1");
                    UserDateManager.getInstance().setUserInfo(info);
                    // The button reads 下一步 only when mark is "", "2" or "3" and the ID number is
                    // empty or the stored status is not 2. Example: mark "2" with an ID number set
                    // and status 2 gives 知道了. A null mark matches none of these.
                    ResponseDialogUtils.showTitleAndTextTip("认证成功", "恭喜您已实名认证成功",
                            ("".equals(mark) || "2".equals(mark) || "3".equals(mark))
                                    && (TextUtils.isEmpty(info.getId_no()) || siCardMatchStatus != 2)
                                    ? "下一步" : "知道了", mContext, new ResponseDialogUtils.OnClickIKnowListener() {
                                @Override
                                public void clickIKnow() {
                                    // With mark "", "2" or "3": status 1 plus an ID number opens
                                    // RemoveIdentityCardActivity, an empty ID number opens
                                    // BindingIdCardActivity, and otherwise the screen just closes.
                                    // Every path sets result 5678 before finishing. startAction
                                    // runs only when isAuth is true, with argument 1 here and no
                                    // argument in the other branch.
                                    if (("".equals(mark) || "2".equals(mark) || "3".equals(mark))) {
                                        if (siCardMatchStatus == 1 && !TextUtils.isEmpty(UserDateManager.getInstance().getUserInfo().getId_no())) {
                                            startActivity(new Intent(FaceLiveValidateActivity.this, RemoveIdentityCardActivity.class));
                                            FaceLiveValidateActivity.this.setResult(5678);
                                            FaceLiveValidateActivity.this.finish();
                                        } else if (TextUtils.isEmpty(UserDateManager.getInstance().getUserInfo().getId_no())) {
                                            startActivity(new Intent(FaceLiveValidateActivity.this, BindingIdCardActivity.class));
                                            FaceLiveValidateActivity.this.setResult(5678);
                                            FaceLiveValidateActivity.this.finish();
                                        } else {
                                            FaceLiveValidateActivity.this.setResult(5678);
                                            FaceLiveValidateActivity.this.finish();
                                            if (isAuth) {
                                                ActionManager.getInstance().startAction(1);
                                            }
                                        }
                                    } else {
                                        FaceLiveValidateActivity.this.setResult(5678);
                                        FaceLiveValidateActivity.this.finish();
                                        if (isAuth) {
                                            ActionManager.getInstance().startAction();
                                        }
                                    }
                                }
                            }, Gravity.CENTER);
                }
            } else {
                if (code == 11015) {
                    ResponseDialogUtils.show4TextDialog("验证失败", "人脸活体验证今日已达上限,您可以使用本人银行卡验证身份", "取消验证", "银行卡验证", mContext, new ResponseDialogUtils.OnClickDoubleTextListener() {
                        @Override
                        public void clickRightText() {
                            startActivity(new Intent(mContext, BindingCardActivity.class));
                            FaceLiveValidateActivity.this.finish();
                        }

                        @Override
                        public void clickLeftText() {
                            FaceLiveValidateActivity.this.setResult(5678);
                            FaceLiveValidateActivity.this.finish();
                        }
                    });
                } else if (code == 11016) {
                    ResponseDialogUtils.show4TextDialog("验证失败", "人脸活体认证失败，你可以继续扫描识别", "取消", "继续识别", mContext, new ResponseDialogUtils.OnClickDoubleTextListener() {
                        @Override
                        public void clickRightText() {
                            MPermissions.requestCameraPermission(FaceLiveValidateActivity.this, FaceLiveValidateActivity.this);
                        }

                        @Override
                        public void clickLeftText() {
                        }
                    });
                } else if (code == 11017) {
                    ResponseDialogUtils.showTitleAndTextTip("验证失败", "姓名与身份证不匹配，请核对后修改", mContext, new ResponseDialogUtils.OnClickIKnowListener() {
                        @Override
                        public void clickIKnow() {

                        }
                    }, Gravity.START);
                } else {
                    ResponseDialogUtils.showTitleAndTextTip("验证失败", "实名认证失败", mContext, new ResponseDialogUtils.OnClickIKnowListener() {
                        @Override
                        public void clickIKnow() {

                        }
                    }, Gravity.CENTER);
                }
            }
        } else if (tag.equals("getRealAuthByLiveFaceConfig")) {
            // Cleared first so that every branch below leaves a fresh non-null array, which
            // goGuoMinSdk needs.
            faceConfig = null;
            if (code == 0) {
                RealauthLiveFaceConfig realauthLiveFaceConfig = (RealauthLiveFaceConfig) result;
                if (realauthLiveFaceConfig != null) {
                    faceConfig = realauthLiveFaceConfig.getReal_name_rule();
                    if (faceConfig != null && faceConfig.length > 0) {
                        // 将服务端返回的动作编号转换为SDK的动作编号
                        for (int i = 0; i < faceConfig.length; i++) {
                            if (faceConfig[i] == 1) {
                                faceConfig[i] = 6;
                            } else if (faceConfig[i] == 2) {
                                faceConfig[i] = 1;
                            } else if (faceConfig[i] == 3) {
                                faceConfig[i] = 3;
                            } else if (faceConfig[i] == 4) {
                                faceConfig[i] = 4;
                            } else if (faceConfig[i] == 5) {
                                faceConfig[i] = 7;
                            } else if (faceConfig[i] == 6) {
                                faceConfig[i] = 9;
                            } else {
                                faceConfig[i] = 0;
                            }
                        }
                    } else {
                        // An empty list, a missing body and a failed request all fall back to this
                        // same default set.
                        faceConfig = new int[]{0, 1, 2, 7, 9};
                    }
                } else {
                    faceConfig = new int[]{0, 1, 2, 7, 9};
                }
            } else {
                faceConfig = new int[]{0, 1, 2, 7, 9};
            }
            // Every outcome goes on to the permission request, so a failed config fetch still
            // starts detection with the defaults.
            MPermissions.requestCameraPermission(FaceLiveValidateActivity.this, FaceLiveValidateActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        if (engineDemo != null)
            engineDemo.TR_ClearUP();
        super.onDestroy();
    }

    /**
     * Set in the realAuthByLiveFace success branch and read later by that dialog's click handler,
     * which is why it is a field.
     */
    int siCardMatchStatus;

    /**
     * Enables the confirm button only when both fields are non-empty and the agreement box is
     * checked. The null guard covers calls made before init has assigned both fields.
     */
    private void btnStateChange() {
        if (siCard == null || name == null) {
            ensureBtn.setEnabled(false);
            return;
        }

        String siCardStr = siCard.getText().toString();
        String nameStr = name.getText().toString();
        if (TextUtils.isEmpty(siCardStr) || TextUtils.isEmpty(nameStr)) {
            ensureBtn.setEnabled(false);
            return;
        }
        if (checkBox.isChecked()) {
            ensureBtn.setEnabled(true);
        } else {
            ensureBtn.setEnabled(false);
        }
    }

    /**
     * 根据 姓名身份证和绑定社保信息比对
     */
    private void compareRealInfoWithBindInfo() {
        // Does nothing without a stored user. On code 0 it stores match status 2 and continues to
        // getFaceConfig. On 66666 it stores 1 and lets the user either continue or clear the
        // fields. On 70022 it continues without storing a status. Other codes stop after
        // ResponseCodeAgent handles them. The input format is checked only later, in
        // getFaceConfig.
        if (UserDateManager.getInstance().getUserInfo() == null) return;
        SingleCallBackManager singleCallBackManager = new SingleCallBackManager();
        singleCallBackManager.addListener(new OnResultCallBack() {
            @Override
            public void onStartCallBack(String... params) {

            }

            @Override
            public void onResumeCallBack() {

            }

            @Override
            public void onFinishCallBack(String tag, int code, BaseEntity result, String... params) {
                ResponseCodeAgent.handleCode(mContext, tag, code, result, params);
                ((BaseActivity) mContext).dismissProgressDialog();
                if (tag.equals("compareRealInfoWithBindInfo")) {
                    if (code == 0) {
                        UserDateManager.getInstance().setIsRealInfoMatchSiCard(2);
                        getFaceConfig();
                    } else if (code == 66666) {
                        UserDateManager.getInstance().setIsRealInfoMatchSiCard(1);
                        ResponseDialogUtils.showIdentifyInfoNotMatch_(mContext, new ResponseDialogUtils.OnClickUnBindSiCardOrRefillRealNameListener() {
                            @Override
                            public void clickUnBindSiCard() {
                                getFaceConfig();
                            }

                            @Override
                            public void clickRefillRealName() {
                                // Clearing both fields also disables the confirm button through
                                // the text watchers.
                                clearMsg();
                            }
                        });
                    } else if (code == 70022) {
                        getFaceConfig();
                    }
                }
            }
        });
        CommonUser user = new CommonUser();
        user.setCallBack(singleCallBackManager);
        user.compareRealInfoWithBindInfo(UserParamsHelper.getCompareRealInfoWithBindInfoParams(name.getText().toString(), siCard.getText().toString()));
    }

    private void clearMsg() {

        siCard.setText("");
        name.setText("");
    }


    private boolean verifyInput() {
        // The ID number is checked before the name, so only the first problem is toasted;
        // returning false stops getFaceConfig.
        if (!StringUtils.personIdValidation(siCard.getText().toString())) {
            ToastUtils.show(this, "身份证输入格式不正确，请重新输入");
            return false;
        }

        if (!StringUtils.checkNameChese(name.getText().toString())) {
            ToastUtils.show(this, "姓名输入格式不正确，请重新输入");
            return false;
        }
        return true;
    }

    /**
     * 人脸识别
     */

    private void realAuthByLiveFace(String face64Str) {
        // The progress dialog is dismissed in onCallBack's realAuthByLiveFace branch, where the
        // reply arrives.
        showProgressDialog();
        SingleCallBackManager singleCallBackManager = new SingleCallBackManager();
        singleCallBackManager.addListener(this);
        CommonUser user = new CommonUser();
        user.setCallBack(singleCallBackManager);
        user.realAuthByLiveFace(UserParamsHelper.getRealAuthByLiveFaceParams(name.getText().toString(), siCard.getText().toString(), face64Str));
    }

    @Override
    public void OnPermissionProxyResult(int grantResult, int requestCode) {
        // Only request code 256 with grant result 65535 launches detection. Any other grant result
        // for 256 shows the denied toast, and other request codes are ignored.
        if (requestCode == 256) {
            if (grantResult == 65535) {
                goGuoMinSdk();
            } else {
                UIUtils.showToast(FaceLiveValidateActivity.this, "很抱歉，相机权限被禁止，请在权限管理中打开！");
            }
        }
    }

}
