/*
 * Runs the form for a flexible-employment worker's retirement application: it collects personal
 * fields, two yes/no choices, dates and five document photos, then posts them in one form request.
 * Clicks on the views write into shared fields (the is4050 and isTeshu flags, the TX_SSSBJ code,
 * the five compressed-photo paths). Popups for picking dates, the social-security office and photo
 * sources share the single popupWindow reference. The bottom button works in two stages:
 * checkInput validates and locks the form, and only a later click runs commit. Camera and album
 * results return through onActivityResult, which shows each photo and compresses it into a local
 * directory before its path counts as chosen.
 */
package com.valrevan.ebao.ui.flexibleemployment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;

import com.bumptech.glide.Glide;
import com.ralvafen.paysdk.utils.ToastUtils;
import com.valrevan.ebao.adapter.SelectTimeAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.timepicker.DateAndTimePicker;
import com.valrevan.kf.R;
import com.idcardcamera.camera.IDCardCamera;
import com.luban.Luban;
import com.luban.OnCompressListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Screen for the retirement application; tvRight, tvTitle and the progress dialog helpers come
 * from BaseActivity.
 */
public class FlexibleEmploymentActivity extends BaseActivity {
    /**
     * Name and ID card number are plain TextViews filled from the logged-in user's profile, so the
     * user cannot edit them here.
     */
    TextView et_NAME; //姓名
    TextView et_CARD_ID; //身份证
    TextView tv_RETIRE_DATE; //退休月份
    EditText et_UNIT_NAME; //原单位
    TextView tv_BIRTH_DAY; //出生年月
    EditText et_HOME_ADDRESS; //家庭住址
    EditText et_BR_PHONE; //本人电话
    EditText et_JS_PHONE; //家属电话
    TextView tv_SSSBJ; //所属社保局
    //是否享受过4050
    ImageView iv_4050_yes;
    ImageView iv_4050_no;
    LinearLayout ll_4050_yes;
    LinearLayout ll_4050_no;
    TextView tv_CJGZ_DATE; //参加工作时间
    //是否是特殊工种
    LinearLayout ll_teshu_yes;
    LinearLayout ll_teshu_no;
    ImageView iv_teshu_yes;
    ImageView iv_teshu_no;
    //特殊工种信息
    LinearLayout ll_teshu_name;
    LinearLayout ll_teshu_time;
    EditText et_TSGZ_NAME; //特殊工种名称
    TextView tv_TSGZ_STARA_DATE; //特殊工种开始日期
    TextView tv_TSGZ_END_DATE; //特殊工种结束日期
    //五个上传图片
    ImageView iv_sfz_z; //身份证正
    ImageView iv_sfz_f; //身份证负
    ImageView iv_sb_z; //社保卡正
    ImageView iv_sb_f; //社保卡负
    ImageView iv_mianguan; //一寸免冠照
    //提示以及提交按钮
    TextView tv_commit;
    //下一步以及提交按钮
    TextView tv_commit_a;

    /**
     * Built on first use by showTimePickDia and reused by the work-start date and both special-job
     * date fields.
     */
    private DateAndTimePicker mPicker;
    /**
     * Year-month pattern used for the two retirement-month choices; that formatted text is also
     * what gets posted as TX_RETIRE_DATE.
     */
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月");
    /**
     * Full timestamp pattern, used only for TX_SQRQ_DATE, stamped when commit runs.
     */
    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Refilled with the two retirement-month options each time the retirement field is clicked;
     * the popup's confirm button reads from it by index.
     */
    ArrayList<String> times = new ArrayList<>();
    /**
     * Only one popup is tracked at a time: each show method overwrites this reference, and the
     * back key and cancel buttons dismiss whatever it points to.
     */
    PopupWindow popupWindow;
    /**
     * Replaced by both list popups, so the confirm handler always reads the selection of the popup
     * opened most recently.
     */
    SelectTimeAdapter adapter;

    private final String IMAGE_TYPE = "image/*";

    /**
     * 0 means nothing chosen yet, 1 is the yes row and 2 the no row; checkInput rejects 0, and the
     * value is posted as TX_YLJT.
     */
    int is4050 = 0;
    /**
     * Same 0/1/2 scheme as is4050, posted as TX_TSGZ_ID; a value of 1 also makes the special-job
     * name and dates required.
     */
    int isTeshu = 0;
    //图片会在这个路径下存一份
    String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    //压缩文件存储路径
    File file = new File(absolutePath + "/compress");
    /**
     * Intent extra keys; a true INNER extra hides the link to the application records screen.
     */
    public static String INNER = "INNER";
    String TX_DAH_ID;
    public static String SHENBAO = "SHENBAO";

    private String mShenBao;

    /**
     * 日期选择
     */

    private void showTimePickDia(final TextView tv) {
        // The picker fills in the TextView it is given, so one instance serves every date field.
        if (mPicker == null)
            mPicker = new DateAndTimePicker();
        mPicker.showDate(this, tv);
    }

    /**
     * Order matters: the chosen index plus one becomes the office code TX_SSSBJ.
     */
    List<String> shebaos = Arrays.asList("市社保局", "禹王台区社保局", "鼓楼区社保局", "龙亭区社保局", "顺河区社保局", "金明区社保局");
    /**
     * 0 until an office is chosen; for example, picking the third entry (position 2) stores 3.
     */
    int TX_SSSBJ = 0;
    /**
     * Paths of the compressed photos. Each stays empty until Luban reports success and is reset to
     * empty on a compression error; checkInput treats empty as not chosen.
     */
    String sSFZZ = "";
    String sSFZF = "";
    String sSBZ = "";
    String sSBF = "";
    String sOne = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flexible_employment);
        // The compression directory has to exist before any photo result is handled, since it is
        // Luban's target directory.
        if (!file.exists()) {
            file.mkdir();
        }
        initView();
        // The archive id is read only here and is sent unchanged as TX_DAH_ID on submit.
        TX_DAH_ID = getIntent().getStringExtra("TX_DAH_ID");

    }

    private void initView() {
        mShenBao = getIntent().getStringExtra(SHENBAO);
        // Opened from another screen with INNER set, the records link is hidden and its text
        // cleared; otherwise it opens FlexibleEmploymentRecordActivity.
        if (getIntent().getBooleanExtra(INNER, false)) {
            tvRight.setVisibility(View.GONE);
            tvRight.setText("");
        } else {
            tvRight.setText("申报记录");
            tvRight.setTextColor(Color.GRAY);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(FlexibleEmploymentActivity.this, FlexibleEmploymentRecordActivity.class));
                }
            });
        }


        tvTitle.setText("灵活就业人员退休申报");

        et_NAME = findViewById(R.id.et_NAME);
        // Prefilled from the stored user profile; these values pass checkInput only if the profile
        // has them.
        et_NAME.setText(UserDateManager.getInstance().getUserInfo().getReal_name());
        et_CARD_ID = findViewById(R.id.et_CARD_ID);
        et_CARD_ID.setText(UserDateManager.getInstance().getUserInfo().getId_cert_no());
        tv_RETIRE_DATE = findViewById(R.id.tv_RETIRE_DATE);
        et_UNIT_NAME = findViewById(R.id.et_UNIT_NAME);
        tv_BIRTH_DAY = findViewById(R.id.tv_BIRTH_DAY);
        // The birth field is cut from the ID number, characters at indices 6 to 13, which are
        // eight characters with no separators. The ID string must be at least 14 characters long
        // or substring throws while the view is being set up.
        tv_BIRTH_DAY.setText(UserDateManager.getInstance().getUserInfo().getId_cert_no().substring(6, 14));
        et_HOME_ADDRESS = findViewById(R.id.et_HOME_ADDRESS);
        et_BR_PHONE = findViewById(R.id.et_BR_PHONE);
        et_JS_PHONE = findViewById(R.id.et_JS_PHONE);
        tv_SSSBJ = findViewById(R.id.tv_SSSBJ);
        tv_CJGZ_DATE = findViewById(R.id.tv_CJGZ_DATE);
        et_TSGZ_NAME = findViewById(R.id.et_TSGZ_NAME);
        tv_TSGZ_STARA_DATE = findViewById(R.id.tv_TSGZ_STARA_DATE);
        tv_TSGZ_END_DATE = findViewById(R.id.tv_TSGZ_END_DATE);
        ll_teshu_name = findViewById(R.id.ll_teshu_name);
        ll_teshu_time = findViewById(R.id.ll_teshu_time);
        iv_sfz_z = findViewById(R.id.iv_sfz_z);
        iv_sfz_f = findViewById(R.id.iv_sfz_f);
        iv_sb_z = findViewById(R.id.iv_sb_z);
        iv_sb_f = findViewById(R.id.iv_sb_f);
        iv_mianguan = findViewById(R.id.iv_mianguan);

        tv_commit_a = findViewById(R.id.tv_commit_a);

        ll_4050_yes = findViewById(R.id.ll_4050_yes);
        ll_4050_no = findViewById(R.id.ll_4050_no);
        iv_4050_yes = findViewById(R.id.iv_4050_yes);
        iv_4050_no = findViewById(R.id.iv_4050_no);
        // The two 4050 rows act as a radio pair: each click sets the flag and swaps the selected
        // and unselected icons, and clicking the row that is already chosen does nothing.
        ll_4050_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is4050 == 1) {
                    return;
                }
                is4050 = 1;
                iv_4050_yes.setImageResource(R.drawable.photograph_select);
                iv_4050_no.setImageResource(R.drawable.photograph);
            }
        });
        ll_4050_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is4050 == 2) {
                    return;
                }
                is4050 = 2;
                iv_4050_yes.setImageResource(R.drawable.photograph);
                iv_4050_no.setImageResource(R.drawable.photograph_select);
            }
        });


        ll_teshu_yes = findViewById(R.id.ll_teshu_yes);
        ll_teshu_no = findViewById(R.id.ll_teshu_no);
        iv_teshu_yes = findViewById(R.id.iv_teshu_yes);
        iv_teshu_no = findViewById(R.id.iv_teshu_no);
        // Choosing yes shows the special-job name and date rows; choosing no hides them but leaves
        // any text already typed there, and commit still posts those fields.
        ll_teshu_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isTeshu == 1) {
                    return;
                }
                isTeshu = 1;
                ll_teshu_name.setVisibility(View.VISIBLE);
                ll_teshu_time.setVisibility(View.VISIBLE);
                iv_teshu_yes.setImageResource(R.drawable.photograph_select);
                iv_teshu_no.setImageResource(R.drawable.photograph);
            }
        });
        ll_teshu_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isTeshu == 2) {
                    return;
                }
                ll_teshu_name.setVisibility(View.GONE);
                ll_teshu_time.setVisibility(View.GONE);
                isTeshu = 2;
                iv_teshu_yes.setImageResource(R.drawable.photograph);
                iv_teshu_no.setImageResource(R.drawable.photograph_select);
            }
        });

        tv_TSGZ_STARA_DATE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePickDia(tv_TSGZ_STARA_DATE);
            }
        });
        tv_TSGZ_END_DATE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePickDia(tv_TSGZ_END_DATE);
            }
        });
        tv_CJGZ_DATE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePickDia(tv_CJGZ_DATE);
            }
        });

        // Offers only the first day of next month and of the month after, formatted as year-month.
        // A click on any day in December yields January and February of the next year, because
        // Calendar.add rolls the year over.
        tv_RETIRE_DATE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                calendar.add(Calendar.MONTH, 1);
                //获取某月最小天数
                int firstDay = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
                //设置日历中月份的最小天数
                calendar.set(Calendar.DAY_OF_MONTH, firstDay);
                //下个月第一天
                Date time = calendar.getTime();
                //再往后推一个月
                calendar.add(Calendar.MONTH, 1);
                //获取下个月最小天数
                int first = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
                //设置日历中月份的最小天数
                calendar.set(Calendar.DAY_OF_MONTH, first);
                //下下个月第一天
                Date time1 = calendar.getTime();
                // The list is cleared first so repeated clicks never build up more than the two
                // current options.
                times.clear();
                String s1 = format1.format(time);
                String s2 = format1.format(time1);
                times.add(s1);
                times.add(s2);

                showPopwindow(times);
            }
        });


        // Each photo view passes its own code from 1 to 5; the same code becomes the request code
        // of the camera or album call and picks the target view in onActivityResult.
        iv_sfz_z.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopwindowForZhengjain(1);
            }
        });
        iv_sfz_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopwindowForZhengjain(2);
            }
        });
        iv_sb_z.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopwindowForZhengjain(3);
            }
        });
        iv_sb_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopwindowForZhengjain(4);
            }
        });
        iv_mianguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopwindowForZhengjain(5);
            }
        });

        tv_SSSBJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopwindowForSheBaoJu();
            }
        });
        tv_commit = findViewById(R.id.tv_commit);
        tv_commit_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text is the state flag. "下一步" means the form has not yet been
                // validated, and checkInput changes it to "提交", so later clicks go straight to
                // commit.
                if (tv_commit_a.getText().equals("下一步")) {
                    checkInput();
                } else {
                    commit();
                }
            }
        });


    }

    /**
     * Checks the fields in screen order and stops at the first one missing, showing a toast for
     * it; only when every check passes does the form move into the submit stage.
     */
    private void checkInput() {
        if (TextUtils.isEmpty(et_NAME.getText().toString())) {
            ToastUtils.makeText(this, "请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(et_CARD_ID.getText().toString())) {
            ToastUtils.makeText(this, "请输入身份证号");
            return;
        }
        if (TextUtils.isEmpty(tv_RETIRE_DATE.getText().toString())) {
            ToastUtils.makeText(this, "请输入退休月份");
            return;
        }
        if (TextUtils.isEmpty(et_UNIT_NAME.getText().toString())) {
            ToastUtils.makeText(this, "请输入原单位名称");
            return;
        }
        if (TextUtils.isEmpty(tv_BIRTH_DAY.getText().toString())) {
            ToastUtils.makeText(this, "请选择出生年月");
            return;
        }
        if (TextUtils.isEmpty(et_HOME_ADDRESS.getText().toString())) {
            ToastUtils.makeText(this, "请输入家庭住址");
            return;
        }
        if (TextUtils.isEmpty(et_BR_PHONE.getText().toString())) {
            ToastUtils.makeText(this, "请输入本人电话");
            return;
        }
        if (TextUtils.isEmpty(et_JS_PHONE.getText().toString())) {
            ToastUtils.makeText(this, "请输入家属电话");
            return;
        }
        if (TextUtils.isEmpty(tv_SSSBJ.getText().toString())) {
            ToastUtils.makeText(this, "请选择所属社保局");
            return;
        }

        // Flags, unlike text fields, use 0 to mean never chosen.
        if (is4050 == 0) {
            ToastUtils.makeText(this, "请选择是否享受过4050");
            return;
        }
        if (TextUtils.isEmpty(tv_CJGZ_DATE.getText().toString())) {
            ToastUtils.makeText(this, "请选择参加工作时间");
            return;
        }

        // Special-job details are required only for the yes choice (1); with no (2) they are
        // skipped even when the hidden fields hold text.
        if (isTeshu == 0) {
            ToastUtils.makeText(this, "请选择是否是特殊工种");
            return;
        } else if (isTeshu == 1) {
            if (TextUtils.isEmpty(et_TSGZ_NAME.getText().toString())) {
                ToastUtils.makeText(this, "请填写特殊工种名称");
                return;
            }
            if (TextUtils.isEmpty(tv_TSGZ_STARA_DATE.getText().toString())) {
                ToastUtils.makeText(this, "请选择特殊工种开始时间");
                return;
            }
            if (TextUtils.isEmpty(tv_TSGZ_END_DATE.getText().toString())) {
                ToastUtils.makeText(this, "请选择特殊工种结束时间");
                return;
            }
        }
        // These check the compressed paths, not the previews. A photo whose compression has not
        // yet finished, or has failed, still counts as missing even though the ImageView already
        // shows it.
        if (TextUtils.isEmpty(sSFZZ)) {
            ToastUtils.makeText(this, "请选择身份证");
            return;
        }
        if (TextUtils.isEmpty(sSFZF)) {
            ToastUtils.makeText(this, "请选择身份证");
            return;
        }
        if (TextUtils.isEmpty(sSBZ)) {
            ToastUtils.makeText(this, "请选择社保");
            return;
        }
        if (TextUtils.isEmpty(sSBF)) {
            ToastUtils.makeText(this, "请选择社保");
            return;
        }
        if (TextUtils.isEmpty(sOne)) {
            ToastUtils.makeText(this, "请选择一寸免冠照片");
            return;
        }

        // Passing validation highlights the notice text, switches the button to its submit label
        // and locks the inputs, so what gets sent is what the user has just seen.
        tv_commit.setTextColor(getResources().getColor(R.color.cata_type));
        tv_commit_a.setText("提交");
        setEnable();

    }

    //设置点击事件不可用
    private void setEnable() {
        // Disables every editable or clickable input that checkInput validated. Name, ID number
        // and birth date are left alone because they are plain TextViews with no handlers.
        tv_RETIRE_DATE.setClickable(false);
        et_UNIT_NAME.setFocusable(false);
        et_UNIT_NAME.setEnabled(false);
        et_HOME_ADDRESS.setFocusable(false);
        et_HOME_ADDRESS.setEnabled(false);
        et_BR_PHONE.setFocusable(false);
        et_BR_PHONE.setEnabled(false);
        et_JS_PHONE.setFocusable(false);
        et_JS_PHONE.setEnabled(false);
        tv_SSSBJ.setClickable(false);
        ll_4050_yes.setClickable(false);
        ll_4050_no.setClickable(false);
        tv_CJGZ_DATE.setClickable(false);
        ll_teshu_yes.setClickable(false);
        ll_teshu_no.setClickable(false);

        iv_sfz_z.setClickable(false);
        iv_sfz_f.setClickable(false);
        iv_sb_z.setClickable(false);
        iv_sb_f.setClickable(false);
        iv_mianguan.setClickable(false);

        tv_TSGZ_STARA_DATE.setClickable(false);
        tv_TSGZ_END_DATE.setClickable(false);

        et_TSGZ_NAME.setFocusable(false);
        et_TSGZ_NAME.setEnabled(false);
    }

    /**
     * Converts the five compressed files through Image2Base64.GetImageStr and stops with a toast
     * if any result is null, so a half-built request is never sent. The form then goes out as one
     * POST with explicit timeouts, and the response decides whether the final notice popup
     * appears.
     */
    private void commit() {
        showProgressDialog();
        String sfzz = Image2Base64.GetImageStr(sSFZZ);
        String sfzF = Image2Base64.GetImageStr(sSFZF);
        String sbz = Image2Base64.GetImageStr(sSBZ);
        String sbF = Image2Base64.GetImageStr(sSBF);
        String ones = Image2Base64.GetImageStr(sOne);
        // The progress dialog opened above has to be dismissed on this early return as well, or it
        // would stay on screen.
        if (sfzz == null || sfzF == null || sbz == null || sbF == null || ones == null) {
            dismissProgressDialog();
            ToastUtils.makeText(this, "图片处理失败，请重新选择");
            return;
        }
        //OKhttp
        OkHttpUtils
                .post()
                .url("https://app.example/ebaokfapi/txgl_rest/ins")
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addParams("TX_NAME", et_NAME.getText().toString())
                .addParams("TX_CARD_ID", et_CARD_ID.getText().toString())
                .addParams("TX_DAH_ID", TX_DAH_ID)
                .addParams("TX_BIRTH_DAY", tv_BIRTH_DAY.getText().toString())
                .addParams("TX_RETIRE_DATE", tv_RETIRE_DATE.getText().toString())
                .addParams("TX_UNIT_NAME", et_UNIT_NAME.getText().toString())
                .addParams("TX_HOME_ADDRESS", et_HOME_ADDRESS.getText().toString())
                .addParams("TX_BR_PHONE", et_BR_PHONE.getText().toString())
                .addParams("TX_JS_PHONE", et_JS_PHONE.getText().toString())
                .addParams("TX_SSSBJ", TX_SSSBJ + "")
                .addParams("TX_YLJT", is4050 + "")
                .addParams("TX_CJGZ_DATE", tv_CJGZ_DATE.getText().toString())

                .addParams("TX_TSGZ_ID", isTeshu + "")
                .addParams("TX_TSGZ_NAME", et_TSGZ_NAME.getText().toString())
                .addParams("TX_TSGZ_STARA_DATE", tv_TSGZ_STARA_DATE.getText().toString())
                .addParams("TX_TSGZ_END_DATE", tv_TSGZ_END_DATE.getText().toString())
                .addParams("TX_SQRQ_DATE",format2.format(new Date()))
                .addParams("TX_CARDZ_IMG", sfzz)
                .addParams("TX_CARDF_IMG", sfzF)
                .addParams("TX_SBKZ_IMG", sbz)
                .addParams("TX_SBKF_IMG", sbF)
                .addParams("TX_YCZP_IMG", ones)
                .build()
                .connTimeOut(1000000L)
                .readTimeOut(1000000L)
                .writeTimeOut(1000000L)
                .execute(new StringCallback() {
                    // A network failure is only logged after the dialog closes; the form stays
                    // locked in its submit stage, so the user can press submit again.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissProgressDialog();
                        System.out.println(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgressDialog();
                        System.out.println("返回结果是" + response);
                        // Success is judged only by a code equal to "0"; any other code just
                        // closes the dialog and leaves the form as it is.
                        CommiDto commiDto = CommiDto.objectFromData(response);
                        if (commiDto.getCode().equals("0")) {
                            showSurePop();
                        }
                    }
                });
    }

    /**
     * Full-screen notice shown after a successful submit. Its cancel button clears the popup
     * reference and finishes the activity. Because the popup is not focusable, the back key
     * reaches onKeyDown, which dismisses the popup without finishing.
     */
    private void showSurePop() {
        View popupwindow = LayoutInflater.from(this).inflate(R.layout.sure, null);
        TextView tvCancel = popupwindow.findViewById(R.id.tv_cancel);
        TextView tvSelect = popupwindow.findViewById(R.id.tv_select);
        tvSelect.setText("请退休申报人员注意，如退休审批通过，请在通过当月最后一个工作日上午十点携带一寸彩照前来领取退休证，如遇节假日，领取时间顺延至节假日结束后第一个工作日上午十点。（领取地点：市民之家B区公共就业综合服务1号2号窗口）");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FlexibleEmploymentActivity.this.popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                finish();
            }
        });
        popupWindow = new PopupWindow(popupwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * Shows the given month options in a bottom-sheet list. A row click only marks a selection,
     * and the confirm button copies the marked entry into the retirement field.
     */
    private void showPopwindow(final ArrayList<String> times) {
        View popupwindow = LayoutInflater.from(this).inflate(R.layout.pop, null);
        RecyclerView recyclerView = popupwindow.findViewById(R.id.rc);
        TextView cancle = popupwindow.findViewById(R.id.cancel);
        TextView sure = popupwindow.findViewById(R.id.sure);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A currentPosition of -1 means no row has been tapped yet, so confirm refuses and
                // keeps the popup open.
                if (adapter.currentPosition == -1) {
                    ToastUtils.makeText(FlexibleEmploymentActivity.this, "请选择退休时间");
                    return;
                }
                // The index points into the list passed to this method, which is the same list
                // handed to the adapter, so the text matches the row shown.
                tv_RETIRE_DATE.setText(times.get(adapter.currentPosition));
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new SelectTimeAdapter();
        adapter.setTimes(times);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new SelectTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String time, int position) {
                // Selection lives in the adapter; notifyDataSetChanged redraws every row so the
                // highlight moves to the tapped one.
                adapter.currentPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
        // Focusable and outside-touchable, so a tap outside or the back key closes the sheet
        // without changing the field.
        popupWindow = new PopupWindow(popupwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Works like showPopwindow, but lists the offices and on confirm stores both the office name
     * for display and its one-based code for the request.
     */
    private void showPopwindowForSheBaoJu() {
        View popupwindow = LayoutInflater.from(this).inflate(R.layout.pop, null);
        RecyclerView recyclerView = popupwindow.findViewById(R.id.rc);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        TextView cancle = popupwindow.findViewById(R.id.cancel);
        TextView sure = popupwindow.findViewById(R.id.sure);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.currentPosition == -1) {
                    ToastUtils.makeText(FlexibleEmploymentActivity.this, "请选择所属社保局");
                    return;
                }
                tv_SSSBJ.setText(shebaos.get(adapter.currentPosition));
                // The code is one-based, so 0 can still mean unset; for example, position 0
                // ("市社保局") becomes 1.
                TX_SSSBJ = adapter.currentPosition + 1;
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        adapter = new SelectTimeAdapter();
        adapter.setTimes(shebaos);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new SelectTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String time, int position) {
                adapter.currentPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
        popupWindow = new PopupWindow(popupwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);

    }


    /**
     * Back first closes any open popup and consumes the key; only with no popup showing does the
     * usual back behaviour run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 17 is handled as a camera capture, with the path read through IDCardCamera.
        // RESULT_OK is handled as an album pick, with the content Uri resolved to a file path. Any
        // other result leaves the path empty and nothing happens.
        String path = "";
        if (resultCode == 17) {
            //拍照
            path = IDCardCamera.getImagePath(data);
        } else if (resultCode == Activity.RESULT_OK) {
            path = FileUtils.getFilePathByUri(this, data.getData());
        }

        // requestCode is the 1 to 5 photo code from showPopwindowForZhengjain. Each branch shows
        // the original at once with Glide, then compresses it asynchronously and stores the path
        // only once compression succeeds.
        if (!TextUtils.isEmpty(path)) {
            if (requestCode == 1) {
                Glide.with(FlexibleEmploymentActivity.this).load(path).into(iv_sfz_z);
                // Luban writes the output into the compression directory; files below the ignoreBy
                // threshold of 20 KB are passed through without compression.
                Luban.with(this)
                        .load(new File(path))
                        .ignoreBy(20)
                        .setTargetDir(file.getAbsolutePath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            // The parameter shadows the directory field; here file is the
                            // compressed output, and its path is what commit later converts and
                            // posts.
                            @Override
                            public void onSuccess(File file) {
                                System.out.println("成功" + file.getAbsolutePath());
                                sSFZZ = file.getAbsolutePath();
                            }

                            // Clearing the path makes checkInput report this photo as missing even
                            // though the preview still shows it.
                            @Override
                            public void onError(Throwable e) {
                                System.out.println("出错");
                                sSFZZ = "";
                                ToastUtils.makeText(FlexibleEmploymentActivity.this, "图片处理失败，请重新选择");

                            }
                        }).launch();
            } else if (requestCode == 2) {
                Glide.with(FlexibleEmploymentActivity.this).load(path).into(iv_sfz_f);
                Luban.with(this)
                        .load(new File(path))
                        .ignoreBy(20)
                        .setTargetDir(file.getAbsolutePath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                sSFZF = file.getAbsolutePath();
                            }

                            @Override
                            public void onError(Throwable e) {
                                System.out.println("出错");
                                sSFZF = "";
                                ToastUtils.makeText(FlexibleEmploymentActivity.this, "图片处理失败，请重新选择");
                            }
                        }).launch();

            } else if (requestCode == 3) {
                Glide.with(FlexibleEmploymentActivity.this).load(path).into(iv_sb_z);
                Luban.with(this)
                        .load(new File(path))
                        .ignoreBy(20)
                        .setTargetDir(file.getAbsolutePath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                System.out.println("成功" + file.getAbsolutePath());
                                sSBZ = file.getAbsolutePath();
                            }

                            @Override
                            public void onError(Throwable e) {
                                System.out.println("出错");
                                sSBZ = "";
                                ToastUtils.makeText(FlexibleEmploymentActivity.this, "图片处理失败，请重新选择");

                            }
                        }).launch();

            } else if (requestCode == 4) {
                Glide.with(FlexibleEmploymentActivity.this).load(path).into(iv_sb_f);
                Luban.with(this)
                        .load(new File(path))
                        .ignoreBy(20)
                        .setTargetDir(file.getAbsolutePath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                System.out.println("成功" + file.getAbsolutePath());
                                sSBF = file.getAbsolutePath();
                            }

                            @Override
                            public void onError(Throwable e) {
                                System.out.println("出错");
                                sSBF = "";
                                ToastUtils.makeText(FlexibleEmploymentActivity.this, "图片处理失败，请重新选择");

                            }
                        }).launch();
            } else if (requestCode == 5) {
                Glide.with(FlexibleEmploymentActivity.this).load(path).into(iv_mianguan);
                Luban.with(this)
                        .load(new File(path))
                        .ignoreBy(20)
                        .setTargetDir(file.getAbsolutePath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                System.out.println("成功" + file.getAbsolutePath());
                                sOne = file.getAbsolutePath();
                            }

                            @Override
                            public void onError(Throwable e) {
                                System.out.println("出错");
                                sOne = "";
                                ToastUtils.makeText(FlexibleEmploymentActivity.this, "图片处理失败，请重新选择");

                            }
                        }).launch();

            }
        }


    }

    //打开相册
    public void openAlbum(int code) {
        // Both paths ask for an openable image and return through onActivityResult with the given
        // code as requestCode.
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        //指定文件类型为图片
        intent.setType(IMAGE_TYPE);
        // 4.4以前使用ACTION_GET_CONTENT，4.4及以后使用ACTION_OPEN_DOCUMENT
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // The action depends on the API level: ACTION_GET_CONTENT below KitKat,
            // ACTION_OPEN_DOCUMENT from KitKat on.
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        startActivityForResult(intent, code);
    }

    /**
     * Asks whether to take a photo or pick from the album. The type passed in is forwarded
     * unchanged as the camera type or the album request code, and each choice closes the popup and
     * clears the shared reference.
     */
    private void showPopwindowForZhengjain(final int type) {
        View popupwindow = LayoutInflater.from(this).inflate(R.layout.select_zhengjian, null);
        TextView pai = popupwindow.findViewById(R.id.tv_pai);
        TextView select = popupwindow.findViewById(R.id.tv_select);
        TextView cancel = popupwindow.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera is launched before the popup closes, and its result arrives later in
                // onActivityResult.
                IDCardCamera.create(FlexibleEmploymentActivity.this).openCamera(type);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlbum(type);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });

        // Full screen and not focusable, so only its own buttons or the back key (through
        // onKeyDown) close it.
        popupWindow = new PopupWindow(popupwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, if an EditText has focus and the touch lands outside it, the soft
        // keyboard is hidden; the event then goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // For the other touch actions, the window's dispatch is called directly, falling back to
        // onTouchEvent, which matches Activity's own dispatch apart from the touch-down
        // user-interaction callback.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds in window coordinates; a null or non-EditText focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. For a
            // field at left 100 with width 200, x = 100 or x = 300 hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


}
