/*
 * Runs a camera-based face check: preview frames are rotated and handed to a liveness processor,
 * whose face list and alive flag drive a small state machine that captures a face image, waits for
 * a random liveness action (blink, head shake or mouth open), then uploads the saved image as JSON
 * to a remote service. A ten-second countdown restarts the cycle with a new random action until
 * liveness passes. The upload runs on a background thread and reports back only through MyHandler,
 * which shows dialogs, launches follow-up screens or returns the server's result to the caller.
 * Camera callback, sound pool and prompt flags are shared across lifecycle callbacks, some in
 * static fields.
 */
package com.bh.hnfaceidentification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.hnfaceidentification.util.ByteBase64;
import com.bh.hnfaceidentification.util.CountDownTimerUtil;
import com.jl.util.JsonUtil;
import com.bh.hnfaceidentification.util.OnlyCode;
import com.bh.hnfaceidentification.utils.CameraSetting;
import com.bh.hnfaceidentification.utils.DrawFaceRectUtil;
import com.bh.hnfaceidentification.utils.ImageHelper;
import com.bh.hnfaceidentification.utils.ProcessorManager;
import com.bh.hnfaceidentification.utils.Register;
import com.bh.hnfaceidentification.utils.SFHCameraCallback;
import com.weltarix.data.DataWrapper;
import com.weltarix.data.ImageStruct;
import com.weltarix.processor.ImageHolder;
import com.weltarix.processor.RecoAliveProcessor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FaceRecognitionActivity extends Activity implements
		Camera.PreviewCallback {
	private ImageButton IB_back;
	private ImageButton IB_canera;

	/**
	 * Latest faces from the liveness processor; written in the processor's onProcess and read by
	 * the next preview frame, so it stays null until the first run completes.
	 */
	private List<DataWrapper.MFaceRect> faceRects;
	private TextView txt_title;// 标题栏
	private DrawFaceRectUtil mDrawRectUtil;
	private SFHCameraCallback mCameraControlCallback;

	private SurfaceView mRectDisplaySurfaceView;
	private SurfaceView mCameraSurfaceView;

	private RecoAliveProcessor mFaceImageProcessor;
	private ProcessorManager mProcessorManager;

	private ProcessorManager.IProcessor mFaceAliveProcessor;

	private ImageHolder mImageHolder;// 处理活体

	/**
	 * Set only by startDetection; until then noNeedToProcessImage drops every preview frame.
	 */
	private boolean mHasPressedButton = false;// 开始活体监测
	private final long INIT_DETECT_TIME = -1;
	/**
	 * Passed to aliveDetect on every run; reset to now by startDetection and refreshed whenever
	 * exactly one face is found.
	 */
	private long mFirstHasDetectTime = INIT_DETECT_TIME;// 活体验证成功开始时间
	private boolean isPhotograph;// 是否拍照

	/**
	 * Chosen by randomNumber; static so the static startFirstSound can also use it as its sound
	 * key.
	 */
	private static int mAliveType;// 活体验证类型

	private boolean SAVE;// 是否保存成功
	private String a1Path;
	private String c1Path;

	Intent intent;

	/**
	 * Copied from the sy_switch preference; gates every liveness prompt sound.
	 */
	private static Boolean sound;

	private Context context;
	private ImageView head;
	/**
	 * Capture state: 0 and 4 re-arm a capture, 1 captures a frontal face, 2 means liveness passed,
	 * 3 triggers the upload.
	 */
	private int state = 0;// 拍照标识
	private TextView msg_shake_head;
	private TextView tips;
	private LinearLayout function1;
	/**
	 * Stays true until the first frame in state 3, so the liveness-passed branch of state 2 only
	 * runs before any upload starts.
	 */
	boolean isPer = true;
	/**
	 * Lets the countdown restart the cycle; cleared once liveness passes and a face is present,
	 * which stops further restarts.
	 */
	boolean is_skip = true;
	private ProgressDialog dialog;
	/**
	 * Together with isPost, limits the upload in state 3 to one request.
	 */
	private boolean isfirst = true;
	/**
	 * Re-armed by startDetection so the comparison prompt and the move to state 3 are scheduled
	 * once per detection round.
	 */
	private boolean isLivingBodyOnce;// 活检只进一次
	private RelativeLayout Relative_1;// 提示文字
	private TextView tv_num1; // 倒计时banner条
	private String person_id;
	private SharedPreferences sharedPreferences;
	private MyHandler myHandler;

	private byte[] rotateData;
	private ImageView shake_head;
	/**
	 * Static so it outlives the instance: onStop stores the current callback here, onResume puts
	 * it back, and onDestroy clears it.
	 */
	private static SFHCameraCallback cameraControlCallbackBackup;// onStop时保存，onResume时恢复
	private final static int NO_PERSON_MESSAGE = 0;// 没有该人员信息
	private final static int ALREADY_REGISTERED_MESSAGE = 1;// 人员已注册
	private final static int IN_COMPLAINT_MESSAGE = 2;// 人员处于申诉期
	private final static int COMPARE_SUCCESS_MESSAGE = 3;// 人脸校验成功
	private final static int COMPARE_FAIL_MESSAGE = 4;// 人脸校验失败
	private final static int SHOW_RECT_MESSAGE = 5;// 显示校验区域和提示信息
	private final static int SERVER_ERROR_MESSAGE = 6;// 既连接服务器异常
	private final static int COMPARING_MESSAGE = 7;// 人脸比对中
	private final static int SHAKE_HEAD_MESSAGE = 8;// 摇头
	private final static int MOUTH_OPEN_MESSAGE = 9;// 张闭嘴
	private final static int EYES_BLINK_MESSAGE = 10;
	private final static int CAPTURE_FAILED_MESSAGE = 11;
	
	private CustomToast myToast;
	private int result;// 是否校验成功(0--否，1--是)
	private int issueType;
	private int failTime;
	private int exist_state;
	private String filePath;// 保存人脸的路径

	private static SoundPool soundpool;
	/**
	 * Maps keys 1 to 4 to sound IDs returned by SoundPool.load; key 4 is the clip played just
	 * before the comparison starts.
	 */
	static Map<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
	/**
	 * Turned off in onStop and never turned back on here, so after a stop compare always takes its
	 * silent, immediate branch.
	 */
	private boolean isSound = true;
	private boolean isPost = true;
	/**
	 * Counts compare calls; the first call keeps the action already picked in onCreate instead of
	 * drawing a new one.
	 */
	private int israndom = 1;
	/**
	 * Sent unchanged as the type field of the upload.
	 */
	private int type = 5;

	/**
	 * Host and port for startM, both set in initLicensePreference.
	 */
	int submit_port;
	String submit_url;
	private AnimationDrawable drawable;
	private MyCount mc;
	public static boolean first_sound = true;// 是否是第一次进入

	private Register register;

	private Vibrator vibrator;

	/**
	 * Must run before any upload because it sets the host and port that startM joins into the
	 * request URL.
	 */
	public void initLicensePreference() {
		licensePreferences = getSharedPreferences("license", 0);
		submit_url = "face-api.example";
		submit_port = 8081;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		context = this;
		setContentView(R.layout.activity_takephoto);
		setContentView(MResource.getIdByName(context, "layout",
				"activity_takephoto"));
		// Must come before findViews, which writes into txt_title, IB_back, IB_canera and head
		// that this call looks up.
		findViewsByResourceNameAndType();

		// 保存抓拍到的人脸的路径
		filePath = setMkdir(this);
		// Created before randomNumber, which posts the first action message to it; the message is
		// handled after onCreate returns, when the views already exist.
		myHandler = new MyHandler();

		initSoundPool();

		randomNumber();

		initLicensePreference();
		findViews();// 初始化界面
		initSharedPreference();// 初始化shared

		initLayout();

		initProcessor();// 初始化拍照处理器

		// Preview starts only after initLayout has built the camera callback and initProcessor has
		// set up the frame pipeline.
		mCameraControlCallback.startPreView();
		myToast = new CustomToast(this);

	}

	/**
	 * Views are looked up by resource name through MResource instead of by generated ID; the back
	 * button simply finishes and the right-hand button switches camera.
	 */
	private void findViewsByResourceNameAndType() {
		head = (ImageView) findViewById(MResource.getIdByName(context, "id",
				"head"));
		txt_title = (TextView) findViewById(MResource.getIdByName(context,
				"id", "txt_title"));

		IB_back = (ImageButton) findViewById(MResource.getIdByName(context,
				"id", "imb_top_bar_left_back"));
		IB_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		IB_canera = (ImageButton) findViewById(MResource.getIdByName(context,
				"id", "imb_top_bar_right_change"));
		IB_canera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchCamera();
			}
		});
		shake_head = (ImageView) findViewById(MResource.getIdByName(context,
				"id", "shake_head"));
		function1 = (LinearLayout) findViewById(MResource.getIdByName(context,
				"id", "function1"));
		Relative_1 = (RelativeLayout) findViewById(MResource.getIdByName(
				context, "id", "Relative_1"));
		tv_num1 = (TextView) findViewById(MResource.getIdByName(context, "id",
				"tv_num1"));
		tips = (TextView) findViewById(MResource.getIdByName(context, "id",
				"tips"));
		msg_shake_head = (TextView) findViewById(MResource.getIdByName(context,
				"id", "msg_shake_head"));
	}

	/**
	 * Releases the static sound pool and re-arms first_sound so the next instance plays its first
	 * prompt again; the static camera backup is dropped so a new instance does not reuse it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cameraControlCallbackBackup != null) {
			cameraControlCallbackBackup = null;
		}
		stopSound();
		first_sound = true;
	}

	/**
	 * Picks a head image from person_id: characters 6 to 9 are parsed as a birth year and the
	 * parity of the character code at index 16 chooses nan or nv. Digit codes keep the digit's
	 * parity, so '3' (code 51) gives 1. Example: year 1990 checked in 2024 gives an age of 34, so
	 * an odd digit picks nan1. An age of exactly 40 matches no branch and leaves the background
	 * unchanged; a shorter id or non-digit year throws.
	 */
	private void init_person() {
		intent = getIntent();
		person_id = intent.getStringExtra("person_id");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		String currentYearText = formatter.format(new Date());
		String birthYearText = person_id.substring(6, 10);
		int currentYear = Integer.parseInt(currentYearText);
		int birthYear = Integer.parseInt(birthYearText);
		int sex = person_id.charAt(16) % 2;
		boolean nan = sex == 1;
		if (nan && (currentYear - birthYear) < 40) {
			head.setBackgroundDrawable(getResources().getDrawable(
					MResource.getIdByName(context, "drawable", "nan1")));
		} else if (nan && (currentYear - birthYear) > 40) {
			head.setBackgroundDrawable(getResources().getDrawable(
					MResource.getIdByName(context, "drawable", "nan2")));
		} else if (!nan && (currentYear - birthYear) < 40) {
			head.setBackgroundDrawable(getResources().getDrawable(
					MResource.getIdByName(context, "drawable", "nv1")));
		} else if (!nan && (currentYear - birthYear) > 40) {
			head.setBackgroundDrawable(getResources().getDrawable(
					MResource.getIdByName(context, "drawable", "nv2")));
		}
	}

	public void initSharedPreference() {
		sharedPreferences = getSharedPreferences("set_switch", 0);
		// 开关
		boolean switch_setting = sharedPreferences.getBoolean("sy_switch", true);
		sound = switch_setting;

	}

	/**
	 * A pool of one stream means a new prompt cuts off any clip still playing; the priority
	 * argument is 1 for every clip.
	 */
	private void initSoundPool() {
		soundpool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);

		soundMap.put(1,
				soundpool.load(this,
						MResource.getIdByName(context, "raw", "eyes"), 1));
		soundMap.put(2,
				soundpool.load(this,
						MResource.getIdByName(context, "raw", "head"), 1));
		soundMap.put(3,
				soundpool.load(this,
						MResource.getIdByName(context, "raw", "mouth"), 1));
		soundMap.put(4,
				soundpool.load(this,
						MResource.getIdByName(context, "raw", "bidui"), 1));
	}

	/**
	 * Every resume starts a fresh round through compare; the backed-up callback from onStop is
	 * then restored so drawFaceRects and onPreviewFrame find it non-null again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 重新启动扫描识别, 继续预览
		compare();
		if (cameraControlCallbackBackup != null) {
			mCameraControlCallback = cameraControlCallbackBackup;
		}
	}

	private void findViews() {

		mCameraSurfaceView = (SurfaceView) findViewById(MResource.getIdByName(
				context, "id", "surfaceview_camera_2"));
		mRectDisplaySurfaceView = (SurfaceView) findViewById(MResource
				.getIdByName(context, "id", "surfaceview_rect_2"));

		txt_title.setText("认证");
		IB_back.setVisibility(View.VISIBLE);
		IB_canera.setVisibility(View.VISIBLE);
		init_person();// 初始化人员头像
	}

	/**
	 * The rect surface is drawn on top of the camera surface with a transparent format so face
	 * boxes overlay the preview; the callback receives this activity as its preview callback.
	 */
	private void initLayout() {
		mCameraControlCallback = new SFHCameraCallback(
				mCameraSurfaceView.getHolder(), this, this);
		mCameraControlCallback.setAdjustType(2);

		mRectDisplaySurfaceView.setZOrderOnTop(true);
		mRectDisplaySurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
	}

	/**
	 * The image holder is created once with the preview size and later resized per frame; the
	 * liveness processor is a shared instance from getInstance.
	 */
	private void initProcessor() {
		register = new Register();
		
		mProcessorManager = new ProcessorManager();
		mFaceAliveProcessor = new FaceAliveDetectProcessor();
		mImageHolder = new ImageHolder(null, SFHCameraCallback.sPreviewWidth,
				SFHCameraCallback.sPreViewHeight, 0);
		mDrawRectUtil = new DrawFaceRectUtil();
		mFaceImageProcessor = RecoAliveProcessor.getInstance();

	}

	/**
	 * Runs once per preview frame. Each accepted frame is rotated, sized and handed to the
	 * processor manager, then the state switch acts on the faces from the previous processor run.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {

		if (this.noNeedToProcessImage()) {
			return;
		}

		// Rotating by 90 or 270 swaps the sides: a 640x480 preview turned 90 degrees gives a
		// 480x640 holder, while 0 or 180 keeps 640x480.
		int degree = mCameraControlCallback.getImageRotation();
		rotateData = ImageHelper.rotateYUV420sp(data,
				SFHCameraCallback.sPreviewWidth,
				SFHCameraCallback.sPreViewHeight, degree);

		if (degree % 180 == 0) {
			mImageHolder.setSize(SFHCameraCallback.sPreviewWidth,
					SFHCameraCallback.sPreViewHeight);
		} else {
			mImageHolder.setSize(SFHCameraCallback.sPreViewHeight,
					SFHCameraCallback.sPreviewWidth);
		}

		mImageHolder.setImageData(rotateData);

		// The processor runs on the manager; while it works, noNeedToProcessImage drops frames, so
		// at most one detection runs at a time.
		mProcessorManager.startProcessor(mFaceAliveProcessor);

		// States 0 and 4 re-arm a capture; state 1 then waits for a frontal first face and saves
		// it once, moving to 4 on the next frame so the capture repeats until onPostExcute moves
		// state 1 to 2.
		switch (state) {
		case 0:
		case 4:
			this.state = 1;
			isPhotograph = true;
			function1.setVisibility(View.VISIBLE);
			break;

		case 1:
			if (isPhotograph) {
				if (faceRects == null || faceRects.size() == 0
						|| faceRects.get(0).isFrontal == false) {
					return;
				}
				a1Path = filePath + "/a1" + ".jpg";
				c1Path = filePath + "/c1" + ".jpg";
				// Saves the raw, unrotated frame with the current face list into a1 and c1 under
				// the cache picture folder; SAVE records success for states 2 and 3.
				SAVE = register.saveImage(data, camera, faceRects, a1Path, c1Path);
				Log.e("截取图像保存 ---", "--- " + SAVE);
				isPhotograph = false;
			} else {
				state = 4;
			}
			break;
		case 2:
			// A failed save restarts the whole round through CAPTURE_FAILED_MESSAGE instead of
			// uploading nothing.
			if (isPer) {
				if (!SAVE) {
					myHandler.sendEmptyMessage(CAPTURE_FAILED_MESSAGE);
					return;
				}
				if (!faceRects.isEmpty()) {
					function1.setVisibility(View.GONE);
					if (isLivingBodyOnce) {
						tips.setText("请把你的脸放到中间虚线框内");
						is_skip = false;
						isLivingBodyOnce = false;
						// The comparison clip plays and one second later state moves to 3 from
						// this thread, so the next frame starts the upload.
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									soundpool.play(soundMap.get(4), 1, 1, 1, 0,
											1);
									Thread.sleep(1000);
								} catch (Exception e) {
									e.printStackTrace();
								}
								state = 3;

							}
						}).start();
					}
				}

			} else {
				state = 4;
			}
			break;
		case 3:
			isPer = false;
			// SAVE and isfirst are checked on the frame thread, while isPost and isfirst are also
			// cleared after the request returns; isfirst is cleared right away so later frames in
			// state 3 skip the upload.
			if (SAVE && isfirst) {
				if (isPost) {
					myHandler.sendEmptyMessage(COMPARING_MESSAGE);
					Map map = mapPut();// 拼装数据
					try {
						// The map built by mapPut carries the captured a1 image, so it must be
						// read after the save in state 1 has succeeded.
						String json = JsonUtil.toJson(map);
						new Thread(new Runnable() {
							@Override
							public void run() {
								startM("checkPerson.action", json);
								isPost = false;
								isfirst = false;
							}
						}).start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				isfirst = false;
			}
			break;

		default:
			state = 4;
			break;
		}

	}

	/**
	 * Frames are ignored while the activity is finishing, while a detection is still running, and
	 * before startDetection has been called.
	 */
	private boolean noNeedToProcessImage() {
		if (isFinishing()) {
			return true;
		}
		if (mProcessorManager.isWorking()) {
			return true;
		}
		if (!mHasPressedButton) {
			// 未开始活体检测
			return true;
		}
		return false;
	}

	/**
	 * Runs liveness detection on the image holder and reports the result back; its onPostExcute is
	 * the only place that advances state from 1 to 2.
	 */
	private final class FaceAliveDetectProcessor implements ProcessorManager.IProcessor {

		@Override
		public Object onProcess() {

			faceRects = mFaceImageProcessor.aliveDetect(mImageHolder,
					mAliveType, mFirstHasDetectTime);
			// Exactly one face refreshes the detect start time passed back into the next
			// aliveDetect call; zero or several faces leave it unchanged.
			if (faceRects.size() == 1) {
				mFirstHasDetectTime = System.currentTimeMillis();
			}

			return faceRects;
		}

		@Override
		public void onPostExcute(Object obj) {
			if (isFinishing()) {
				return;
			}
			List<ImageStruct.ImageResult.FaceRect> results = (List<ImageStruct.ImageResult.FaceRect>) obj;
			drawFaceRects(results, mImageHolder.getWidth(),
					mImageHolder.getHeight());
			// Only state 1 advances, so a face that turns alive before a capture has been saved
			// does not skip the capture step.
			if (mFaceImageProcessor.isAlive()) {
				if (state == 1) {
					state = 2;
				}
			}
		}
	}

	/**
	 * Face boxes are mirrored for the front camera; in states 2 and 3 null is passed instead of
	 * the faces, so boxes are no longer drawn after liveness passes.
	 */
	private void drawFaceRects(List<ImageStruct.ImageResult.FaceRect> faceRects, int imageWidth,
			int imageHeight) {
		SurfaceHolder holder = mRectDisplaySurfaceView.getHolder();
		if (!holder.getSurface().isValid()) {
			return;
		}
		mDrawRectUtil.setUpPaintColor(Color.WHITE);
		// After onStop the callback is null, so drawing stops until onResume restores it.
		if (mCameraControlCallback == null) {
			return;
		}
		mDrawRectUtil.setIsReverse(mCameraControlCallback.facingFront());

		// lockCanvas may return null; each branch posts the canvas it locked so the surface is
		// never left locked.
		Canvas canvas = holder.lockCanvas();
		Log.i("abc", state + "");
		if (canvas != null) {
			switch (state) {
			case 2:
			case 3:
				mDrawRectUtil.drawFaces(canvas, null, imageWidth, imageHeight);
				holder.unlockCanvasAndPost(canvas);
				break;
			default:
				mDrawRectUtil.drawFaces(canvas, faceRects, imageWidth,
						imageHeight);
				holder.unlockCanvasAndPost(canvas);
				break;
			}
		}
	}

	/**
	 * Starts a new liveness round: the countdown is replaced by a 10 s timer ticking every second,
	 * the capture state resets to 0 and a new action is picked on every call but the first.
	 */
	public void compare() {
		if (mc != null) {
			mc.cancel();
		}
		mc = new MyCount(10000, 1000);
		SAVE = false;
		state = 0;
		if (israndom != 1) {
			randomNumber();
		}
		israndom += 1;
		// With sound on, the prompt plays after 100 ms unless first_sound is still set, and
		// detection starts 7 s later from a background thread so the user can hear the instruction
		// first; without sound detection starts at once.
		if (sound && isSound) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(100);
					} catch (Exception e) {
					}
					if (!first_sound) {
						System.out.println(mAliveType + "----");
						soundpool.play(soundMap.get(mAliveType), 1, 1, 1, 0, 1);
					}
				}
			}).start();

			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(7000);
					} catch (Exception e) {
					}
					startDetection();
					myHandler.sendEmptyMessage(SHOW_RECT_MESSAGE);
					mc.start();
				}
			}).start();

		} else {
			startDetection();
			myHandler.sendEmptyMessage(SHOW_RECT_MESSAGE);
			mc.start();
		}

	}

	/**
	 * Arms frame processing, re-arms the one-time comparison step, clears the processor's liveness
	 * result and restarts its detect timer.
	 */
	private void startDetection() {
		mHasPressedButton = true;
		isLivingBodyOnce = true;
		mFaceImageProcessor.reset();
		mFirstHasDetectTime = System.currentTimeMillis();
	}

	/**
	 * The new camera ID is stored through CameraSetting so it is reused the next time.
	 */
	private void switchCamera() {
		int cameraId = mCameraControlCallback.switchCamera();
		CameraSetting.setCameraId(getApplicationContext(), cameraId);
	}

	/**
	 * True only when external storage is in the mounted state.
	 */
	public static boolean checkSDCard() {
		boolean flag = false;
		String state = Environment.getExternalStorageState();
		if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 创建文件夹名
	 */
	public static String setMkdir(Context cont) {
		String filePath;
		if (checkSDCard()) {

			filePath = cont.getCacheDir().getAbsolutePath()
					+ File.separator + "picture";

		} else
			filePath = cont.getCacheDir().getAbsolutePath() + File.separator
					+ "picture";

		File file = new File(filePath);

		if (!file.exists()) {// 若此目录不存在，则创建之
			Log.e("file", "创建图片文件夹成功 " + file.mkdirs());

		} else {

			Log.e("file", "图片文件夹已存在");
		}
		return filePath;
	}

	SharedPreferences licensePreferences;

	/**
	 * Posts the JSON as the form field params to the face service and turns the reply into a
	 * handler message. Runs on a background thread; the result fields are stored for the handler
	 * to return to the caller.
	 */
	private void startM(String methodName, String json) {
		try {

			String url = "http://" + this.submit_url + ":" + this.submit_port
					+ "/face/" + methodName;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("params", json));
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(com.jl.request.RequestManager.serverUrl(url));
			// Both the connect and the read timeout are 15 seconds; a timeout throws and ends in
			// COMPARE_FAIL_MESSAGE.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 15000);
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.execute(post);
			String jsonString = EntityUtils.toString(response.getEntity());
			JSONObject responseResult = new JSONObject(jsonString);
			exist_state = responseResult.getInt("exist");
			result = responseResult.getInt("result");
			issueType = responseResult.getInt("issueType");
			// failTime is read only for result 0, so a reply without it is accepted when the
			// comparison succeeded.
			if (result == 0) {
				failTime = responseResult.getInt("failTime");
			}

			// exist 1 means the person is known and the comparison result decides success or
			// failure; 0, 2 and 3 all send NO_PERSON_MESSAGE, and any other value sends nothing.
			switch (exist_state) {
			case 0:
				myHandler.sendEmptyMessage(NO_PERSON_MESSAGE);
				break;

			case 1:
				if (result == 1) {
					myHandler.sendEmptyMessage(COMPARE_SUCCESS_MESSAGE);
				} else {
					Log.i("result", result + "");
					myHandler.sendEmptyMessage(COMPARE_FAIL_MESSAGE);
				}
				break;

			case 2:
				myHandler.sendEmptyMessage(NO_PERSON_MESSAGE);
				break;

			case 3:
				myHandler.sendEmptyMessage(NO_PERSON_MESSAGE);
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
			myHandler.sendEmptyMessage(COMPARE_FAIL_MESSAGE);
		}

	}

	/**
	 * The dialog is modal and cannot be cancelled by the user; it stays until a handler case
	 * dismisses it.
	 */
	public void showProgressDialog(String msg) {
		dialog = ProgressDialog.show(FaceRecognitionActivity.this, "提示", msg,
				true, false);

	}

	/**
	 * Builds the upload body: person_id as id, a one-element list holding the Base64 of a1.jpg
	 * without line breaks, the fixed type, and an appid from OnlyCode.
	 */
	public Map mapPut() {
		Map<String, Object> paramsV = new HashMap<String, Object>();
		List<String> listImgBasecode = new ArrayList<String>();

		Log.i("haha", filePath + "/a" + 1 + ".jpg");
		listImgBasecode.add(Base64.encodeToString(
				ByteBase64.getBytes(filePath + "/a1" + ".jpg"),
				Base64.NO_WRAP));

		String appId = OnlyCode.uniqueId();
		paramsV.put("id", person_id);

		// 人脸图片的Base64编码
		paramsV.put("imgList", listImgBasecode);

		paramsV.put("type", type);
		paramsV.put("appid", appId);

		return paramsV;
	}

	/**
	 * ----------------------------------生命周期---------------------------------------
	 */

	@Override
	protected void onStop() {
		super.onStop();
		if (vibrator != null) {
			vibrator.cancel();
		}
		isSound = false;
		if (mc != null) {
			mc.cancel();
		}
		cameraControlCallbackBackup = mCameraControlCallback;
		mCameraControlCallback.stopPreview();
		mCameraControlCallback = null;

	}

	/**
	 * Confirming the dialog sets state 3, so the next preview frame starts the upload.
	 */
	public void showAlertDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("活体验证成功");
		builder.setTitle("将进行人脸采集");
		builder.setPositiveButton("下一步",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(getApplicationContext(), "bb",
								Toast.LENGTH_SHORT).show();
						state = 3;
						dialog.dismiss();

					}
				});

		builder.create().show();
	}

	/**
	 * Stops stream IDs 1 to 4 and then releases the pool; the static soundpool cannot be played
	 * after this.
	 */
	private void stopSound() {
		soundpool.stop(1);
		soundpool.stop(2);
		soundpool.stop(3);
		soundpool.stop(4);
		soundpool.release();
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	/**
	 * 处理校验结果并更新界面
	 **/
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 没有该人员信息
			case FaceRecognitionActivity.NO_PERSON_MESSAGE:
				// The progress dialog is dismissed at once; the case only leads to
				// CheckFaceFailedActivity.
				showProgressDialog("没有该人员信息，请注册...");
				dialog.dismiss();// 隐藏progressDialog

				Intent j = new Intent(FaceRecognitionActivity.this,
						CheckFaceFailedActivity.class);
				startActivity(j);
				finish();
				break;
			// 人员已注册
			case FaceRecognitionActivity.ALREADY_REGISTERED_MESSAGE:
				showProgressDialog("该人员已经注册，请认证...");
				dialog.dismiss();

				Intent h = new Intent(FaceRecognitionActivity.this,
						FaceCompareFailActivity.class);
				startActivity(h);
				finish();
				break;

			// 人员处于申诉期
			case FaceRecognitionActivity.IN_COMPLAINT_MESSAGE:
				showProgressDialog("该人员处于申诉期，不需再次认证...");
				dialog.dismiss();

				Intent k = new Intent(FaceRecognitionActivity.this,
						FaceCompareFailActivity.class);
				startActivity(k);
				finish();
				break;

			// 比对成功
			case FaceRecognitionActivity.COMPARE_SUCCESS_MESSAGE:
				isPost = true;
				dialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("result", result);
				FaceRecognitionActivity.this.setResult(RESULT_OK, intent);
				finish();
				break;

			// 比对失败
			case FaceRecognitionActivity.COMPARE_FAIL_MESSAGE:
				// dialog is the one shown by COMPARING_MESSAGE, which is sent before every upload,
				// so it exists when a comparison reply arrives.
				dialog.dismiss();
				Intent intent1 = new Intent();
				intent1.putExtra("result", result);
				FaceRecognitionActivity.this.setResult(RESULT_OK, intent1);
				finish();

				break;

			// 文字提示
			case FaceRecognitionActivity.SHOW_RECT_MESSAGE:
				Relative_1.setVisibility(View.VISIBLE);
				break;

			// 连接服务器异常
			case FaceRecognitionActivity.SERVER_ERROR_MESSAGE:
				dialog.dismiss();// 隐藏progressDialog
				myToast.showLong("连接服务器失败，请检查网络...");

				Intent intent2 = new Intent(FaceRecognitionActivity.this,
						CheckFaceFailedActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("state", exist_state);
				intent2.putExtras(bundle);
				startActivity(intent2);
				finish();
				break;

			// 服务器比对开始
			case FaceRecognitionActivity.COMPARING_MESSAGE:
				showProgressDialog("人脸比对中，请稍等...");
				break;

			// 开始摇头活检测
			case FaceRecognitionActivity.SHAKE_HEAD_MESSAGE:

				msg_shake_head.setText("请左右摇头！");
				shake_head.setBackgroundResource(MResource.getIdByName(context,
						"drawable", "frame"));
				drawable = (AnimationDrawable) shake_head.getBackground();
				drawable.setOneShot(false);// 循环播放
				drawable.start();
				break;

			// 开始张闭嘴活检测
			case FaceRecognitionActivity.MOUTH_OPEN_MESSAGE:
				msg_shake_head.setText("请张合嘴巴！");
				shake_head.setBackgroundResource(MResource.getIdByName(context,
						"drawable", "mouth"));
				drawable = (AnimationDrawable) shake_head.getBackground();
				drawable.setOneShot(false);// 循环播放
				drawable.start();
				break;

			// 开始眨眼活检测
			case FaceRecognitionActivity.EYES_BLINK_MESSAGE:
				msg_shake_head.setText("请眨眼！");
				shake_head.setBackgroundResource(MResource.getIdByName(context,
						"drawable", "eyes"));
				drawable = (AnimationDrawable) shake_head.getBackground();
				drawable.setOneShot(false);// 循环播放
				drawable.start();
				break;
			// A failed save cancels the current countdown and starts a new round with a fresh
			// action.
			case CAPTURE_FAILED_MESSAGE:
				mc.cancel();
				myToast.showShort("图像截取失败");
				compare();
				break;
			default:
				break;
			}
		}
	}

	/** 0点后需要再次比对验证 */
	// 倒计时
	class MyCount extends CountDownTimerUtil {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tv_num1.setText("0");
			if (is_skip && !isFinishing()) {
				compare();
				Relative_1.setVisibility(View.INVISIBLE);
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_num1.setText(millisUntilFinished / 1000 + "");
		}
	}

	/**
	 * Opens the license preferences and commits an empty edit, which writes no values.
	 */
	public void setLicensePreference() {
		sharedPreferences = getSharedPreferences("license", 0);
		sharedPreferences.edit().commit();
	}

	/**
	 * Plays the prompt for the current action only once while first_sound and sound are both set;
	 * clearing first_sound lets compare's delayed prompt play on later rounds.
	 */
	public static void startFirstSound() {
		Log.e("是否首次", "first_sound == " + first_sound);
		if (first_sound && sound) {// 首次进入时播放提示音
			Log.e("first_sound == " + first_sound, "出现第一次提示音");
			soundpool.play(soundMap.get(mAliveType), 1, 1, 1, 0, 1);
			first_sound = false;
		}
	}

	/**
	 * random number [1-3]
	 **/
	public void randomNumber() {
		int number = (int) (1 + Math.random() * 3);
		if (number == 1) {
			mAliveType = RecoAliveProcessor.ALIVE_TYPE_EYE_BLINK;
			myHandler.sendEmptyMessage(EYES_BLINK_MESSAGE);
		} else if (number == 2) {
			mAliveType = RecoAliveProcessor.ALIVE_TYPE_HEAD_SHAKING;
			myHandler.sendEmptyMessage(SHAKE_HEAD_MESSAGE);
		} else if (number == 3) {
			mAliveType = RecoAliveProcessor.ALIVE_TYPE_MOUTH_OPEN_CLOSE;
			myHandler.sendEmptyMessage(MOUTH_OPEN_MESSAGE);
		}

	}

}
