/*
 * Drives the yearly pension-eligibility online face check. On creation it reads the current year,
 * builds the views, then obtains the user's real-name info, either cached or through a UserManager
 * callback. That info triggers a social-insurance card query and a fetch of this year's
 * verification log, and the log decides which panel is shown. The confirm button checks the name
 * and ID, then posts existPerson on a worker thread; an exist code of 1 opens LivenessActivity.
 * When that activity returns, the first captured frame is posted to checkPerson, and its response
 * reaches MyHandler through the shared retSrc field.
 */
package com.valrevan.ebao.ui.expcheck;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.si.SIParamsHelper;
import cn.valrevan.base.si.SocialInsuranceManager;
import cn.valrevan.base.user.UserManager;

import com.valrevan.app.vo.LogListActionBean;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.RealInfo;
import com.valrevan.app.vo.treatment.LogListBean;
import com.valrevan.ebao.adapter.MyLiveValidateAdapter;
import com.valrevan.ebao.base.BaseActivity;
import android.util.Base64;
import com.jl.util.JsonUtil;
import com.valrevan.ebao.util.Settings;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.view.ValidateFailDialog;
import com.valrevan.kf.R;
import com.jl.util.AppUtils;
import com.google.gson.Gson;
import com.jl.util.DateUtils;
import com.jl.util.permission.MPermissions;
import com.jl.view.NoScrollListView;
import com.sensetime.library.liveness.liveness.MotionLivenessApi;
import com.sensetime.sample.liveness.LivenessActivity;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OnLineLiveValidateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to AndPermission whenever camera, storage and phone-state permissions
     * are requested together.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1011;
    /**
     * Copied from id_no and real_name in isOkCheck; these copies are what mapPut and mapPut1 send.
     */
    private String id_number;
    private String username;
    /**
     * Device ID sent as "appid" to existPerson and checkPerson; it stays null until the
     * permissions are granted and it is read.
     */
    private String szImei;
    private ValidateFailDialog mDialog;
    private MyLiveValidateAdapter mAdapter;
    View canValidate;
    View validateSuc;
    private View validateRecord;
    private View empty;
    TextView mVaSuccYear;
    /**
     * Response body of the last startM call: written on a worker thread and later read on the main
     * thread by MyHandler.
     */
    private String retSrc = "";
    private MyHandler myHandler;
    private List<LogListBean> logListBeanList = new ArrayList<LogListBean>();
    private Thread mThread;
    String id_no = "";
    String real_name = "";
    /**
     * Derived in getValidateRecord: "0" means no qualifying records, "1" means the last qualifying
     * record had status 1, and "2" covers everything else.
     */
    String states = "";
    /**
     * Current year as an int, set by getCurrentTime and compared against each log record's year.
     */
    private int CURRENTYEA;
    String cur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_live);
        MPermissions.requestCameraPermission(this, this);
        MPermissions.requestReadPhoneState(this, this);
        if (mDialog == null) {
            mDialog = new ValidateFailDialog(mContext, R.style.dialog_identify_card);
            mDialog.setCanceledOnTouchOutside(true);
        }
        // Must run before getRealInfo, because the log filtering may start at once when the
        // real-name info is cached, and it reads CURRENTYEA.
        getCurrentTime();
        // Must precede getRealInfo, because the log callback uses mAdapter, the panels and
        // mContext, which are all assigned here.
        initView();
        getRealInfo();
    }

    /**
     * Uses the cached RealInfo when present; otherwise it asks UserManager and continues in
     * onCallBack under the tag "GetSiRealInfo".
     */
    private void getRealInfo() {
        RealInfo mInfo = UserDateManager.getInstance().getRealInfor();
        if (mInfo != null) {
            getSicardState(mInfo);
        } else {
            UserManager userManager = UserManager.getInstance();
            userManager.addListener(this);
            userManager.getSIRealInfo();
        }
    }

    private void getSicardState(RealInfo mInfo) {
        SocialInsuranceManager siManager = SocialInsuranceManager.getInstance();
        siManager.addListener(this);
        // This activity is registered as a listener, but onCallBack handles only "GetSiRealInfo";
        // any card-state reply goes only to the superclass.
        siManager.querySiCardState(SIParamsHelper.getSiCardStateParams(mInfo.getId_no(), mInfo.getReal_name()));
        // id_no and real_name are set before getValidateRecord because that request and isOkCheck
        // both read them.
        id_no = mInfo.getId_no();
        real_name = mInfo.getReal_name();
        getValidateRecord();
    }


    @Override
    public void onCallBack(String tag, int total, BaseEntity obj, String... errMsg) {
        super.onCallBack(tag, total, obj, errMsg);
        if ("GetSiRealInfo".equals(tag)) {
            // Only total == 0 is treated as success; any other value leaves the screen without
            // real-name info and without a log fetch.
            if (total == 0) {
                RealInfo mInfo = (RealInfo) obj;
                getSicardState(mInfo);
                // Caches the info, so the next visit takes the direct path in getRealInfo.
                UserDateManager.getInstance().setRealInfo(mInfo);

            }
        }
    }

    private void initView() {
        mContext = this;
        tvTitle.setText("养老待遇资格认证");
        findViewById(R.id.onlive_ylj_ensure).setOnClickListener(this);

        NoScrollListView mListView = (NoScrollListView) findViewById(R.id.validate_content);
        mAdapter = new MyLiveValidateAdapter(this, logListBeanList);
        mListView.setAdapter(mAdapter);

        canValidate = findViewById(R.id.view_can_validate);
        validateSuc = findViewById(R.id.view_validate_success);
        validateRecord = findViewById(R.id.view_validate_record);
        mVaSuccYear = (TextView) findViewById(R.id.success_year);
        empty = findViewById(R.id.empty);
        myHandler = new MyHandler();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Without all three permissions, szImei is left unset here; onClick checks again and reads
        // it before submitting.
        if (!AndPermission.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
            // 申请权限。
            AndPermission.with(this)
                    .requestCode(REQUEST_CODE_PERMISSION_CAMERA)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                    .send();
        } else {
            szImei = telephonyManager.getDeviceId();
        }
    }

    /**
     * Sends a GET to logList.action with a "params" JSON holding id, name and appid. It then
     * rebuilds logListBeanList from the returned array and sets the panels from the derived
     * states.
     */
    private void getValidateRecord() {
        showProgressDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("id", id_no);
            params.put("name", real_name);
            params.put("appid", AppUtils.uniqueId());
            AjaxParams ajaxParams = new AjaxParams();
            ajaxParams.put("params", params.toString());
            FinalHttp fh = new FinalHttp();
            fh.get("http://auth.example:8081/face/logList.action", ajaxParams, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String o) {
                    super.onSuccess(o);
                    // Clearing first keeps repeated calls from piling up duplicate rows.
                    logListBeanList.clear();
                    Log.e("xzw", o);
                    Gson gson = new Gson();
                    LogListActionBean[] mLogLists = gson.fromJson(o, LogListActionBean[].class);
                    LogListActionBean m = null;
                    for (int i = 0; i < mLogLists.length; i++) {
                        m = mLogLists[i];
                        LogListBean bean = new LogListBean();
                        bean.setTime(String.valueOf(m.getTime().getTime()));
                        bean.setType(String.valueOf(m.getType()));
                        bean.setStatus(String.valueOf(m.getStatus()));
                        // The formatted time is read as year in characters 0 to 3 and month in
                        // characters 5 to 6, so formatTime must return that layout or parseInt
                        // throws.
                        String time = DateUtils.formatTime(String.valueOf(m.getTime().getTime()));
                        String getYear = time.substring(0, 4);
                        Log.e("xzw", "getYear=" + getYear);
                        String getMonth = time.substring(5, 7);
                        // With current year Y, a record from year Y passes because Y < Y+1, while
                        // a record from Y-1 fails because Y < Y is false.
                        if (CURRENTYEA < Integer.parseInt(getYear) + 1) {
                            // Only records from month 7 onward are listed. Earlier months still
                            // overwrite states, so states ends as the status of the last record in
                            // array order that passed the year check.
                            if (Integer.parseInt(getMonth) >= 7) {
                                states = String.valueOf(m.getStatus());
                                logListBeanList.add(bean);
                            } else {
                                states = String.valueOf(m.getStatus());
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    ToastUtils.makeText(mContext, logListBeanList.size() + "次");
                    // For example, 3 listed records with a last status of 1 stay "1", 12 listed
                    // records with a last status of 1 become "2", and a last status of 0 becomes
                    // "2".
                    if (logListBeanList.size() == 0) {
                        states = "0";
                    } else {
                        if (states.equals("1")) {
                            if (logListBeanList.size() > 10) {
                                states = "2";
                            }
                        } else {
                            states = "2";
                        }
                    }
                    if (states.equals("0")) {
                        // Remaining attempts are shown as 10 minus the number of listed records.
                        mDialog.setValidateTimes(10 - logListBeanList.size() + "");
                        if (!isFinishing() && logListBeanList.size() != 0) {
                            mDialog.show();
                        }
                        if (logListBeanList.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                            validateRecord.setVisibility(View.GONE);
                        } else {
                            validateRecord.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);

                        }

                    } else if (states.equals("1")) {
                        // 认证成功
                        validateSuc.setVisibility(View.VISIBLE);
                        canValidate.setVisibility(View.GONE);
                        mVaSuccYear.setText(cur + "年的养老待遇资格已验证通过");
                    } else if (logListBeanList.size() > 10) {
                        findViewById(R.id.onlive_ylj_ensure).setBackgroundResource(R.drawable.bg_reg_confirm_selector);
                        findViewById(R.id.onlive_ylj_ensure).setClickable(false);
                        TextView mTvFail = (TextView) findViewById(R.id.mTvFail);
                        mTvFail.setText("本年度在线认证未通过次数达到10次，无法继续在线认证，请到经办机构办理");
                        mTvFail.setVisibility(View.VISIBLE);
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // On failure only the progress dialog is dismissed; the list and panels keep
                    // their previous state.
                    dismissProgressDialog();
                }

                @Override
                public void onLoading(long count, long current) {
                    super.onLoading(count, current);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getCurrentTime() {
        // Integer.valueOf throws NumberFormatException if getCurrentYear returns a non-numeric
        // string.
        CURRENTYEA = Integer.valueOf(DateUtils.getCurrentYear());
        Log.e("xzw", "getCurrentSiYear=" + CURRENTYEA);
        cur = DateUtils.getCurYear();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.onlive_ylj_ensure:
                if (!isOkCheck()) {
                    return;
                }

                if (!AndPermission.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
                    // 申请权限。
                    AndPermission.with(this)
                            .requestCode(REQUEST_CODE_PERMISSION_CAMERA)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                            .send();
                } else {
                    // The device ID is read again just before submitting, so a permission granted
                    // after initView is picked up here.
                    szImei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    submit1();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies id_no and real_name into the submit fields and rejects empty values or an ID whose
     * length is not 18; for example, a 15-character ID fails. Before the real-name info arrives,
     * both fields are still "", so the name check fails first.
     */
    private boolean isOkCheck() {
        id_number = id_no;
        username = real_name;
        if (username.isEmpty()) {
            showToast("姓名不能为空测试");
            return false;
        } else if (id_number.isEmpty()) {
            showToast("身份证号码不能为空");
            return false;
        } else if (id_number.length() != 18) {
            showToast("身份证号码格式不正确");
            return false;
        }

        return true;
    }

    private void showToast(String string) {
        Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including a cancelled one, leads to submit whenever the liveness API still
        // holds detected images; the requestCode and resultCode are not checked.
        if (MotionLivenessApi.getInstance().getLastDetectImages() != null) {
            submit();
        } else {
            Toast.makeText(this, "请重新录入人脸，获取照片失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts existPerson on a new thread, because Android forbids network calls on the main thread;
     * each call replaces the mThread reference.
     */
    public void submit1() {
        Map<String, Object> map = mapPut();
        try {
            final String json = JsonUtil.toJson(map);
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    startM("face/existPerson.action", json);
                }
            });
            mThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void submit() {
        // mapPut1 runs outside the try block, so an exception while building the map propagates to
        // the caller.
        Map<String, Object> map = mapPut1();
        try {
            final String json = JsonUtil.toJson(map);
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    startM("face/checkPerson.action", json);
                }
            });
            mThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 将参数提交到服务端指定接口，并把返回结果交给对应的 Handler 处理
     *
     * @param mainName 接口路径
     * @param json     请求参数
     */
    private void startM(String mainName, String json) {
        // Posts the JSON as the form field "params" to the URL returned by
        // RequestManager.serverUrl, with 15-second connect and read timeouts. Any exception is
        // only logged, so neither handler receives a message.
        Log.e("TAG", mainName);
        try {
            String url = "http://auth.example:8081/" + mainName;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("params", json));
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(com.jl.request.RequestManager.serverUrl(url));
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
            UrlEncodedFormEntity uf = new UrlEncodedFormEntity(params, "UTF-8");
            post.setEntity(uf);
            Log.e("TAG", "66666");
            HttpResponse httpResponse = client.execute(post);
            retSrc = EntityUtils.toString(httpResponse.getEntity());
            if (mainName.equals("face/existPerson.action")) {
                JSONObject obj = new JSONObject(retSrc);
                int exist = obj.getInt("exist");
                // The server's exist value becomes the message what directly, and handler maps it
                // to a toast.
                handler.sendEmptyMessage(exist);
            } else {
                // Only the signal 6 is sent; MyHandler reads the body from retSrc, so a later
                // startM call can overwrite it before it is handled.
                myHandler.sendEmptyMessage(6);
            }
            Log.e("TAG", retSrc);
        } catch (Exception e) {
            Log.i("TAG", e.toString());
            e.printStackTrace();
        }
    }


    /**
     * Builds the checkPerson payload from the first detected frame only, Base64-encoded with flag
     * 2 (NO_WRAP, no line breaks). If the frame list is empty, get(0) throws.
     */
    public Map mapPut1() {
        List<byte[]> mGet_frame_Lists = MotionLivenessApi.getInstance().getLastDetectImages();
        Map<Object, Object> hmImage = new HashMap<Object, Object>();
        List byList = new ArrayList();

        String s = Base64.encodeToString(mGet_frame_Lists.get(0), 2);

        byList.add(s);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id_number);
        map.put("type", 5);
        map.put("imgList", byList);
        map.put("appid", szImei);
        return map;
    }


    /**
     * Payload for existPerson: the ID, the name and the device ID as appid.
     */
    public Map mapPut() {
        Map<Object, Object> hmImage = new HashMap<Object, Object>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id_number);
        map.put("name", username);
        map.put("appid", szImei);
        return map;
    }

    /**
     * Created during activity construction, so it is bound to the main looper. Only exit code 1
     * proceeds to the liveness capture; every other known code just shows a toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showToast("返回码为0，服务器没有该用户信息");
                    break;
                case 1:
                    showToast("返回码为1，存在用户，可进行验证");
                    startLivenessActivity();
                    break;
                case 2:
                    showToast("返回码为2，该用户正处在申诉期");
                    break;
                case 3:
                    Log.e("TAG", "3");
                    showToast("返回码为3，已验证成功，无需验证");
                    break;
                case 4:
                    Log.e("TAG", "4");
                    showToast("返回码为4，经与医院系统核验，已默认您今年认证成功");
                    break;
                case -1:
                    showToast("返回码为-1，连接服务器失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Voice prompts follow the "notice" preference, which defaults to true; difficulty and action
     * sequences come from Settings. Request code 0 returns through onActivityResult.
     */
    private void startLivenessActivity() {
        boolean isVoiceOn = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).getBoolean("notice", true);
        try {
            Intent intent = new Intent(this, LivenessActivity.class);
            intent.putExtra("extra_difficulty", Settings.INSTANCE.getDifficulty(this));
            intent.putExtra("extra_voice", isVoiceOn);
            intent.putExtra("extra_sequences", Settings.INSTANCE.getSequencesInt(this));
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in initView on the main thread, so its toasts run on the UI thread. It handles only
     * what == 6 and treats result 1 as success; a missing or unparsable result is only logged.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 6) {
                try {
                    JSONObject jsobj = new JSONObject(retSrc);
                    int result = jsobj.getInt("result");
                    if (result == 1) {
                        showToast("人脸检测成功");
                    } else {
                        showToast("人脸检测失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
