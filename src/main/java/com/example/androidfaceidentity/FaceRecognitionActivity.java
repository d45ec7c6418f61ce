/*
 * Runs a face identity check: it asks for one random live action (blink, head shake or mouth
 * open-close), saves a frontal preview frame to the cache folder and posts it as Base64 JSON to a
 * server whose reply ends the screen. onPreviewFrame drives a state machine held in the field
 * state, and FaceAliveDetectProcessor.onPostExcute moves it from 1 to 2 once liveness passes.
 * compare() starts each round, either at once or after a 7-second voice prompt, and MyCount
 * restarts the round after 10 seconds unless is_skip was cleared. Worker threads report back only
 * through MyHandler messages, which show dialogs, set the activity result or open failure screens.
 */
package com.example.androidfaceidentity;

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

import com.bh.hnfaceidentification.CheckFaceFailedActivity;
import com.bh.hnfaceidentification.CustomDialog;
import com.bh.hnfaceidentification.CustomToast;
import com.bh.hnfaceidentification.FaceCompareFailActivity;
import com.bh.hnfaceidentification.MResource;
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
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 人脸识别认证页面: 随机活体动作检测, 截取人脸图像并提交服务器比对
 */
public class FaceRecognitionActivity extends Activity implements Camera.PreviewCallback {
	/**
	 * Message codes posted to MyHandler; handleMessage switches on them, so each value must stay
	 * distinct.
	 */
	private static final int NO_PERSON_MESSAGE = 0;  //数据库没有名单的消息
	private static final int ALREADY_REGISTERED_MESSAGE = 1;//人员已注册消息
	private static final int APPEALING_MESSAGE = 2;
	private static final int COMPARE_SUCCESS_MESSAGE = 3;
	private static final int COMPARE_FAIL_MESSAGE = 4;
	private static final int SHOW_RECT_MESSAGE = 5;
	private static final int CONNECT_FAIL_MESSAGE = 6;
	private static final int COMPARING_MESSAGE = 7;//比对中消息
	private static final int HEAD_SHAKE_MESSAGE = 8;//摇头消息
	private static final int MOUTH_MESSAGE = 9;//张合嘴巴消息
	private static final int EYES_MESSAGE = 10;//眨眼消息
	private static final int CAPTURE_FAIL_MESSAGE = 11;//截取图片失败消息
	private Context context;
	private TextView txt_title;
	private ImageButton IB_back;
	private ImageButton IB_canera;
	private SharedPreferences sharedPreferences;
	/**
	 * Set only by startDetection; until then noNeedToProcessImage drops every preview frame.
	 */
	private boolean mHasPressedButton = false;//有没有按下采集按钮
	private int exist_state;//数据库状态码
	private int result;//数据库比模对结果码

	/**
	 * 相机的封装callback(surfaceview holder 绑定成功后也是调用各种相机接口的地方)
	 */
	private SFHCameraCallback mCameraControlCallback;
	private ImageView head;
	private AnimationDrawable drawable;
	/**
	 * Static hand-off: onStop stores the live callback here and nulls the field, onResume copies
	 * it back, and onDestroy clears it.
	 */
	private static SFHCameraCallback cameraControlCallbackBackup = null;
	/**
	 * 封装了相机数据处理process的类
	 */
	private ProcessorManager mProcessorManager;

	/**
	 * 绘制人脸框的UI变量 surfaceview用于画线
	 */
	private SurfaceView mRectDisplaySurfaceView;
	private SurfaceView mCameraSurfaceView;

	/**
	 * 活体检测的处理对象
	 */
	private ProcessorManager.IProcessor mFaceAliveProcessor;

	/**
	 * 一帧数据 把相机传回来的byte数据转换成单帧图像
	 */
	private ImageHolder mImageHolder;

	/**
	 * 用于画人脸框的一个封装化的类
	 */
	private DrawFaceRectUtil mDrawRectUtil;

	/**
	 * 人脸检测 包括活体检测和其他功能
	 */
	private RecoAliveProcessor mFaceImageProcessor;

	/**
	 * Chosen by randomNumber; passed to aliveDetect and also used directly as a soundMap key when
	 * prompts are played.
	 */
	private static int mAliveType;// 活体检测类型
	private final long INIT_DETECT_TIME = -1;//初始的活体检测时间
	/**
	 * Passed to aliveDetect each frame; refreshed by startDetection and whenever detection returns
	 * exactly one face.
	 */
	private long mFirstHasDetectTime = INIT_DETECT_TIME;// 第一次活体成功后, HasDetect时间, 眨眼或左右摇晃时，重置
	/**
	 * 0 or 4 arms a capture, 1 saves a frontal frame, 2 waits for liveness and plays the
	 * comparison prompt, 3 sends the request; any other value falls back to 4.
	 */
	private int state = 0;
	/**
	 * Written by FaceAliveDetectProcessor.onProcess and read by onPreviewFrame and
	 * register.saveImage.
	 */
	private List<DataWrapper.MFaceRect> faceRects;//人脸信息参数
	private LinearLayout function1;
	private RelativeLayout Relative_1;
	private TextView tv_num1;//人脸动作的倒计时
	private TextView tips;//屏幕顶端提示
	private TextView msg_shake_head;//屏幕中间人脸活动动作的提示
	private ImageView shake_head;//屏幕中间人脸活动动作的动画
	Intent intent;//数据传送器
	private String person_id;//person id
	private ProgressDialog dialog;//正在加载数据的窗口
	/**
	 * Cleared when state 3 is reached, so any later pass through state 2 drops to 4 instead of
	 * sending again.
	 */
	boolean isPer = true;//是否生成或截取照片的全局标记FALSE不生成也不截取
	private String filePath;//图像存储的路径
	/**
	 * Static: startFirstSound plays the first prompt and clears it, and compare plays its own
	 * prompt only once it is false; onDestroy resets it.
	 */
	public static boolean first_sound = true;//是否尚未播放第一次提示音
	static Map<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
	private static SoundPool soundpool;//音频播放器
	/**
	 * Cleared when liveness finishes so MyCount.onFinish does not start a new round while the
	 * comparison runs.
	 */
	boolean is_skip = true; //拍照是否继续倒计时标记

	private Register register;//用于后台截取用户头像的对象
	/**
	 * The first compare keeps the action picked in onCreate; every later call draws a new one.
	 */
	private int israndom = 1;//是否为第一次比模
	private static Boolean sound;//是否播放声音的文角标记
	private boolean isSound = true;//是否在本页面播放声音的标记
	private boolean isPhotograph;//是否可以拍照
	private boolean isPost = true;//是否上传数据
	private boolean SAVE;//是否保存成功
	private boolean isfirst = true;
	private Vibrator vibrator;
	private MyCount countDown;//倒计时器
	private CustomToast  myToast;//自定义Toast弹出框
	/**
	 * Set by startDetection and cleared in state 2, so only one prompt thread is started per round
	 * even though frames keep arriving in that state.
	 */
	private boolean isLivingBodyOnce=false;
	private  MyHandler myHandler;
	SharedPreferences licensePreferences;

	/**
	 * 初始化license配置及服务器地址
	 **/
	public void initLicensePreference() {
		// Also sets the host and port that startMcombines into the request URL.
		licensePreferences = getSharedPreferences("license", Context.MODE_PRIVATE);
		/** 获取数据服务器地址和端口号*/
		submit_url = "face-server.example";
		submit_port = 8081;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views must be bound before init_person uses head, myHandler must exist
		// before randomNumber posts a message, and initLayout must create the camera callback
		// before startPreView.
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//应用运行时，保持屏幕高亮，不锁屏
		context = this;
		setContentView(MResource.getIdByName(this, "layout", "activity_takephoto"));
		findViewsByResourceNameAndType();
		filePath = setMkdir(this);
		myHandler = new MyHandler();
		initSoundPool();
		randomNumber();
		initLicensePreference();//license block
		findViews();
		initSharedPreference();
		initLayout();
		initProcessor();

		// Preview starts at once, but frames are ignored until compare reaches startDetection.
		mCameraControlCallback.startPreView();
		myToast = new CustomToast(this);
	}

	/**
	 * Binds header views by resource name; the left button finishes the screen and the right one
	 * switches camera.
	 */
	private void findViewsByResourceNameAndType() {
		head = findViewById(MResource.getIdByName(context, "id", "head"));
		txt_title = (TextView) findViewById(MResource.getIdByName(context, "id", "txt_title"));
		IB_back = (ImageButton) findViewById(MResource.getIdByName(context, "id", "imb_top_bar_left_back"));
		IB_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		IB_canera = (ImageButton) findViewById(MResource.getIdByName(context, "id", "imb_top_bar_right_change"));
		IB_canera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchCamera();
			}
		});
		shake_head = (ImageView) findViewById(MResource.getIdByName(context, "id", "shake_head"));
		function1 = (LinearLayout) findViewById(MResource.getIdByName(context, "id", "function1"));
		Relative_1 = (RelativeLayout) findViewById(MResource.getIdByName(context, "id", "Relative_1"));
		tv_num1 = (TextView) findViewById(MResource.getIdByName(context, "id", "tv_num1"));
		tips = (TextView) findViewById(MResource.getIdByName(context, "id", "tips"));
		msg_shake_head = (TextView) findViewById(MResource.getIdByName(context, "id", "msg_shake_head"));

	}

	@Override
	protected void onDestroy() {
		// Releases the static sound pool and resets first_sound, so a new instance builds a fresh
		// pool and plays the first prompt again.
		super.onDestroy();
		if (cameraControlCallbackBackup != null) {
			cameraControlCallbackBackup = null;
		}
		if (countDown != null) {
			countDown.cancel();
		}
		stopSound();
		first_sound = true;
	}

	/**
	 * 定义初始人员性别和年龄状态
	 *
	 */
	private void init_person() {
		// Expects person_id to have at least 17 characters, with characters 6 to 9 forming a year;
		// otherwise substring or parseInt throws.
		intent = getIntent();
		person_id = intent.getStringExtra("person_id");// 获取传递过来的数据
		String y = new SimpleDateFormat("yyyy").format(new Date());//获取当前年份
		String old_year = person_id.substring(6, 10); //年份=截取目标身份证索引6至10的字段
		int temp_y = Integer.parseInt(y);
		int temp_o = Integer.parseInt(old_year);
		// charAt gives the character code, whose parity matches the digit because '0' is 48: '3'
		// is 51, odd, so male; '4' is 52, even, so female.
		int temp_p = person_id.charAt(16);
		boolean person_sex = (temp_p % 2) == 1; //性别=截取目标身份证索引16的字段对2取余, "男"为1, "女"为0
		// Picks one of four silhouettes by sex and by whether current year minus parsed year is
		// under 40; a difference of 39 gives the under-40 image.
		if (person_sex && (temp_y - temp_o) < 40) {//男年龄小于40
			head.setBackgroundDrawable(getResources().getDrawable(MResource.getIdByName(context, "drawable", "nan1")));
		} else if (person_sex && (temp_y - temp_o) >= 40) {//男年龄不小于40
			head.setBackgroundDrawable(getResources().getDrawable(MResource.getIdByName(context, "drawable", "nan2")));
		} else if (!person_sex && (temp_y - temp_o) < 40) {//女年龄小于40
			head.setBackgroundDrawable(getResources().getDrawable(MResource.getIdByName(context, "drawable", "nv1")));
		} else if (!person_sex && (temp_y - temp_o) >= 40) {//女年龄不小于40
			head.setBackgroundDrawable(getResources().getDrawable(MResource.getIdByName(context, "drawable", "nv2")));
		}
	}

	public void initSharedPreference() {
		sharedPreferences = getSharedPreferences("set_switch", Context.MODE_PRIVATE);
		// Prompts stay on unless "sy_switch" was saved as false.
		sound = sharedPreferences.getBoolean("sy_switch", true);
	}

	/**
	 * 初始化音频的资源信息
	 */
	private void initSoundPool() {
		// The pool plays at most one stream at a time; keys 1 to 4 map to the eyes, head, mouth
		// and bidui sounds.
		soundpool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
		soundMap.put(1, soundpool.load(this, MResource.getIdByName(context, "raw", "eyes"), 1));
		soundMap.put(2, soundpool.load(this, MResource.getIdByName(context, "raw", "head"), 1));
		soundMap.put(3, soundpool.load(this, MResource.getIdByName(context, "raw", "mouth"), 1));
		soundMap.put(4, soundpool.load(this, MResource.getIdByName(context, "raw", "bidui"), 1));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume starts a fresh round, including the first one after onCreate, where
		// israndom is still 1 so the action picked there is kept.
		compare();

		// Restores the callback that onStop stored, because onStop leaves the field null.
		if (cameraControlCallbackBackup != null) {
			mCameraControlCallback = cameraControlCallbackBackup;
		}
	}

	/**
	 * 找寻布局文件中的所有资源
	 */
	private void findViews() {
		mCameraSurfaceView = (SurfaceView) findViewById(MResource.getIdByName(context, "id", "surfaceview_camera_2"));
		mRectDisplaySurfaceView = (SurfaceView) findViewById(MResource.getIdByName(context, "id", "surfaceview_rect_2"));
		txt_title.setText("认证");
		IB_back.setVisibility(View.VISIBLE);
		IB_canera.setVisibility(View.VISIBLE);
		// Must run after findViewsByResourceNameAndType because it sets head's background.
		init_person();
	}

	/**
	 * 创建相机回调并设置人脸框surfaceview
	 */
	private void initLayout() {
		// The camera surface only shows the preview; rectangles are drawn on the second surface.
		mCameraControlCallback = new SFHCameraCallback(mCameraSurfaceView.getHolder(), this, this);// 摄像头surfaceview 仅作显示
		mCameraControlCallback.setAdjustType(2);
		// Keeps the rectangle surface above the preview and makes it transparent so the camera
		// image shows through.
		mRectDisplaySurfaceView.setZOrderOnTop(true);
		mRectDisplaySurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);// 设置相框surfaceview透明
	}

	/**
	 * 初始化图像处理相关对象
	 */
	private void initProcessor() {
		register = new Register();
		mProcessorManager = new ProcessorManager();
		// Run by mProcessorManager.startProcessor for each accepted frame; mImageHolder is reused
		// and only its size and data change.
		mFaceAliveProcessor = new FaceAliveDetectProcessor();//定义活体检测处理对象
		/**
		 *  1、create holder: SFHCameraCallback.sPreviewWidth, SFHCameraCallback.sPreViewHeight
		 *  2、data format : YUV420sp
		 */
		mImageHolder = new ImageHolder(null, SFHCameraCallback.sPreviewWidth, SFHCameraCallback.sPreViewHeight, 0);

		mDrawRectUtil = new DrawFaceRectUtil();
		mFaceImageProcessor = RecoAliveProcessor.getInstance();
	}


	/**
	 * 主函数 ---> 处理相机采集的每一帧画面
	 * @param data    相机回调数据
	 * @param camera  相机成像
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Skips frames while finishing, while the previous frame is still being processed, or
		// before detection started; at most one frame is analysed at a time.
		if (noNeedToProcessImage()) {
			return;
		}
		/**
		 * 获取相机旋转角度
		 */
		int rotate = mCameraControlCallback.getImageRotation();

		/**
		 * 旋转YUV420sp数据
		 */
		byte[] rotatedData = ImageHelper.rotateYUV420sp(data, SFHCameraCallback.sPreviewWidth, SFHCameraCallback.sPreViewHeight, rotate);

		// rotate参数作用：data进行转向,以便能够检测出人脸(摄像机出来的是倾斜维度)
		if (rotate % 180 == 0) {
			// At 0 or 180 degrees the frame keeps its preview width and height.
			mImageHolder.setSize(SFHCameraCallback.sPreviewWidth, SFHCameraCallback.sPreViewHeight);
		} else {
			// At 90 or 270 degrees the sides swap, e.g. a 640x480 preview becomes 480x640.
			mImageHolder.setSize(SFHCameraCallback.sPreViewHeight, SFHCameraCallback.sPreviewWidth);
		}
		mImageHolder.setImageData(rotatedData);
		// The switch below reads faceRects as last stored by the processor, not necessarily from
		// this frame.
		mProcessorManager.startProcessor(mFaceAliveProcessor);

		switch (state) {
			case 0:
			// Arms one save and shows the action countdown.
			case 4:// 采集状态为空或失败时,再次开启状态自动为采集状态
				state = 1;// 点击开始采集时, 状态变为 开始活体
				isPhotograph = true;// 采集状态开启
				function1.setVisibility(View.VISIBLE);//显示动作倒计时框
				break;
			case 1:
				if (isPhotograph) {// 是否可以生成照片标记
					// With no face, or a face that is not frontal, the frame is dropped and state
					// stays 1.
					if (faceRects == null || faceRects.size() == 0) {
						return;
					}
					if (!faceRects.get(0).isFrontal) {
						return;
					}
					String path = filePath + "/a1.jpg";//截取照片的缓存路径
					String path1 = filePath + "/c1.jpg";//截取照片的缓存路径
					// Saves the unrotated preview data with the face rectangles to two files;
					// mapPut sends only a1.jpg.
					SAVE = register.saveImage(data, camera, faceRects, path, path1);
					Log.e("截取图像保存 ---", "--- " + SAVE);
					// After one save the next state-1 frame drops to 4 and the frame after that
					// rearms, so a frontal frame keeps being re-saved until onPostExcute moves
					// state to 2.
					isPhotograph = false;
				} else {
					state = 4;
				}
				break;
			case 2:
				if (isPer) {
					// A failed save makes the handler cancel the timer and restart through
					// compare.
					if (SAVE) {//如果保存成功
						if (!faceRects.isEmpty()) {
							function1.setVisibility(View.GONE);//消除动作倒计时框
							if(isLivingBodyOnce==true){
								tips.setText("请把你的脸放到中间虚线框内");
								// Stops MyCount from restarting the round after liveness has
								// passed.
								is_skip = false;
								isLivingBodyOnce=false;
								// Plays the comparison prompt, waits one second, then moves to
								// state 3 from this worker thread.
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											soundpool.play(soundMap.get(4), 1, 1, 1, 0, 1);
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
						myHandler.sendEmptyMessage(CAPTURE_FAIL_MESSAGE);
						return;
					}
				} else {
					// Reached once the request was sent, since state 3 cleared isPer.
					state = 4;
				}
				break;
			case 3:
				isPer = false;
				// isfirst is cleared right after the thread starts, so later frames in state 3
				// send nothing more.
				if (SAVE && isfirst) {
					if (isPost) {//判断当前处于发送post状态
						myHandler.sendEmptyMessage(COMPARING_MESSAGE);//发送比对中的消息给handler，让dialog显示
						// mapPut reads a1.jpg back from disk, so the state-1 save must have
						// succeeded first.
						Map map1 = mapPut();//map中放入数据包
						try {
							final String jsonString = JsonUtil.toJson(map1);//转换成json字符串
							new Thread(new Runnable() {
								@Override
								public void run() {
									// The blocking HTTP call runs off the main thread, where
									// Android forbids network access.
									startM("checkPerson.action", jsonString);//开启子线程发送比对请求
									isPost = false;//关闭post状态标记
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
				state = 4;// 异常状态
				break;
		}

	}

	private boolean noNeedToProcessImage() {
		// True when no frame work is wanted; see onPreviewFrame.
		return isFinishing() || mProcessorManager.isWorking() || !mHasPressedButton;
	}

	/**
	 * 将人脸信息绘制到框
	 * @param faceRectList    人脸信息
	 * @param imgWidth        相机图片宽
	 * @param imgHeight       相机图片高
	 **/
	private void drawFaceRects(List<ImageStruct.ImageResult.FaceRect> faceRectList, int imgWidth, int imgHeight) {
		SurfaceHolder holder = mRectDisplaySurfaceView.getHolder();

		// The surface is not ready before its holder is created, so drawing is skipped.
		if (!holder.getSurface().isValid()) {
			return;
		}

		mDrawRectUtil.setUpPaintColor(Color.WHITE);
		if (mCameraControlCallback == null) {
			return;
		}
		// Passes whether the front camera is in use so drawFaces can draw mirrored.
		mDrawRectUtil.setIsReverse(mCameraControlCallback.facingFront());
		Canvas canvas = holder.lockCanvas();

		Log.i("abc", String.valueOf(state));
		if (canvas != null) {
			// In states 2 and 3 a null list is drawn, which clears the rectangles after liveness
			// passed; each branch pairs lockCanvas with unlockCanvasAndPost.
			if (state == 2 || state == 3) {
				mDrawRectUtil.drawFaces(canvas, null, imgWidth, imgHeight);//剔除人脸框数据
				holder.unlockCanvasAndPost(canvas);

			} else {
				mDrawRectUtil.drawFaces(canvas, faceRectList, imgWidth, imgHeight);
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	private void startDetection() {
		// Lets onPreviewFrame process frames and allows one prompt thread in state 2.
		mHasPressedButton = true;
		isLivingBodyOnce=true;  //判断活体是否执行一次
		// Clears the action already recorded, so a new round starts its detection from scratch.
		mFaceImageProcessor.reset();// 重置刚刚录制的动作
		mFirstHasDetectTime = System.currentTimeMillis();// 重置采集检测时间
	}

	/**
	 * 采集状态初始化 (每次采集前都需要调用的初始化函数)
	 */
	public void compare() {
		// Cancels the old timer before replacing it, so two timers never both restart the round.
		if (countDown != null) {
			countDown.cancel();
		}
		// Ten-second round with one-second ticks shown in tv_num1.
		countDown = new MyCount(10000, 1000);//倒计时初始化
		SAVE = false;
		state=0;
		if (israndom != 1) {
			randomNumber();//获取随机采集动作
		}
		israndom++;
		// With prompts on, the spoken instruction plays first and detection waits for it; with
		// prompts off, detection starts at once.
		if (sound && isSound) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					//短暂延时后播放动作提示音，注:sleep在子线程里
					try {
						Thread.sleep(100);
					} catch (Exception e) {
					}
					// Plays only after the first prompt was given by startFirstSound.
					if (!first_sound) {
						System.out.println(mAliveType + "----");
						soundpool.play(soundMap.get(mAliveType), 1, 1, 1, 0, 1); //播放判断活体的声音
					}
				}
			}).start();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Detection, the face frame and the countdown start about seven seconds
						// later, after the voice prompt ends.
						Thread.sleep(7000);//采集请求需要在语音播放结束后在执行
					} catch (Exception e) {
					}
					startDetection();
					myHandler.sendEmptyMessage(SHOW_RECT_MESSAGE);//发送人脸框出现的消息给handler
					countDown.start();
				}
			}).start();
		} else {
			startDetection();
			myHandler.sendEmptyMessage(SHOW_RECT_MESSAGE);//发送人脸框出现的消息给handler
			countDown.start();
		}
	}

	/**
	 * 切换相机, 并更新相机ID缓存
	 */
	private void switchCamera() {
		int nowSetId = mCameraControlCallback.switchCamera();
		// Saves the new camera id so later screens open the same camera.
		CameraSetting.setCameraId(getApplicationContext(), nowSetId);
	}

	/**
	 * SD卡可用判断
	 * @return true 可用
	 */
	public static boolean checkSDCard() {
		return Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	//截取图片的路径
	public static String setMkdir(Context context) {
		String filePath;
		String cachePath;
		// Both branches give the app cache directory plus "picture", so the storage state does not
		// change the path.
		if (checkSDCard()) {
			cachePath = context.getCacheDir().getAbsolutePath() + File.separator + "picture";
		} else {
			cachePath = context.getCacheDir().getAbsolutePath() + File.separator + "picture";
		}
		/** 创建缓存*/
		filePath = cachePath;
		File DownFile = new File(filePath);
		// Creates the folder on first use; the mkdirs result is only logged.
		if (!DownFile.exists()) {
			boolean result = DownFile.mkdirs();// 创建文件夹
			Log.e("file", "创建图片文件夹成功 " + result);
		} else {
			Log.e("file", "图片文件夹已存在");
		}

		return filePath;

	}

	String submit_url;
	int submit_port;

	/**
	 * 多线程子内部的httpClient调用
	 * @param mainName  连接服务器的主方法名
	 * @param str1      传输的数据对象
	 */
	private void startM(String mainName, String str1) {
		try {
			// Builds the URL from the host, the port, "/face/" and the action name, then passes it
			// through RequestManager.serverUrl.
			String url = "http://" + submit_url + ":" + submit_port + "/face/" + mainName;
			List<NameValuePair> list = new ArrayList();
			// The JSON is sent as the single form field "params", URL-encoded as UTF-8.
			list.add(new BasicNameValuePair("params", str1));
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(com.jl.request.RequestManager.serverUrl(url));
			// Connecting and each read give up after 15 seconds, ending in the catch below.
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);//设置超时
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
			post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			HttpResponse response = client.execute(post);
			String data = EntityUtils.toString(response.getEntity());//获取服务器返回数据
			JSONObject jsonObject = new JSONObject(data);
			// "exist", "result" and "issueType" are required; a missing key throws and is reported
			// as a connection failure.
			exist_state = jsonObject.getInt("exist");
			result = jsonObject.getInt("result");
			int issueType = jsonObject.getInt("issueType");
			int trytime;
			if (result == 0) {
				trytime = jsonObject.getInt("failTime");
			}
			// exist 0, 2 or 3 means no usable record; exist 1 yields success when result is 1,
			// failure otherwise; any other value sends no message.
			if (exist_state == 0) {
				myHandler.sendEmptyMessage(NO_PERSON_MESSAGE);
			} else if (exist_state == 1) {
				if (result == 1) {
					myHandler.sendEmptyMessage(COMPARE_SUCCESS_MESSAGE);
				} else {
					Log.i("result", "" + result);
					myHandler.sendEmptyMessage(COMPARE_FAIL_MESSAGE);
				}
			} else if (exist_state == 2) {
				myHandler.sendEmptyMessage(NO_PERSON_MESSAGE);
			} else if (exist_state == 3) {
				myHandler.sendEmptyMessage(NO_PERSON_MESSAGE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Network, HTTP and JSON errors all go to the same message.
			myHandler.sendEmptyMessage(CONNECT_FAIL_MESSAGE);
		}
	}

	/**
	 * 比对时的dialog的显示
	 * @param str  显示dialog窗口的内容
	 */
	public void showProgressDialog(String str) {
		// Indeterminate and not cancelable; stored in dialog so later handler cases can dismiss
		// it.
		dialog = ProgressDialog.show(FaceRecognitionActivity.this, "提示",
				str, true, false);
	}

	/**
	 * 组装比对请求的数据
	 * @return map
	 */
	public Map mapPut() {
		// Request body: the id from the intent, a one-item list holding a1.jpg as Base64 without
		// line breaks, a fixed type, and a device id from OnlyCode.
		Map map = new HashMap();
		List<String> list_img = new ArrayList<>();
		Log.i("haha", filePath + "/a1.jpg");
		byte[] img_bytes = ByteBase64.getBytes(filePath + "/a1.jpg");
		String encoded1 = Base64.encodeToString(img_bytes, Base64.NO_WRAP);
		list_img.add(encoded1);
		String appId = OnlyCode.uniqueId();
		map.put("id", person_id);//人员证件号
		map.put("imgList", list_img);
		map.put("type", 5);
		map.put("appid", appId);//设备唯一标识
		return map;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (vibrator != null) {
			vibrator.cancel();
		}
		// Stops voice prompts in any later compare on this instance.
		isSound = false;
		// Stores the callback for onResume, stops the preview and nulls the field, which makes
		// drawFaceRects return early.
		cameraControlCallbackBackup = mCameraControlCallback;
		mCameraControlCallback.stopPreview();
		mCameraControlCallback = null;
	}

	/**
	 * 活体验证成功后点击下页的弹出框
	 */
	public void showAlertDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("活体验证成功");
		builder.setTitle("将进行人脸采集");
		builder.setPositiveButton("下一步", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(getApplicationContext(), "bb", Toast.LENGTH_SHORT).show();
				// Moving to state 3 lets the next frame send the comparison request.
				state = 3;
				dialog.dismiss();

			}
		});

		builder.create().show();
	}

	private void stopSound() {
		// Stops streams 1 to 4 and releases the pool; the static pool cannot play again until
		// initSoundPool runs.
		soundpool.stop(1);
		soundpool.stop(2);
		soundpool.stop(3);
		soundpool.stop(4);
		soundpool.release();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public static void startFirstSound() {
		Log.e("是否首次", "first_sound == " + first_sound);
		// Plays the first prompt once and clears first_sound, which lets compare play its own
		// prompts afterwards.
		if (first_sound && sound) {
			Log.e("first_sound == " + first_sound, "出现第一次提示音");
			soundpool.play(soundMap.get(mAliveType), 1, 1, 1, 0, 1);
			first_sound = false;
		}
	}

	/**
	 * 将license写入SharedPreference
	 */
	public void setLicensePreference() {
		sharedPreferences = getSharedPreferences("license", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.commit();
	}

	/**
	 * 获取将要采集的动作(每次采集前都需要获得的随机表情数)
	 */
	public void randomNumber() {
		// Math.random is in [0,1), so the value is 1, 2 or 3 with equal chance; 0.5 gives 2.5,
		// cast to 2, head shake.
		int i = (int) (Math.random() * 3 + 1);
		if (i == 1) {
			mAliveType = RecoAliveProcessor.ALIVE_TYPE_EYE_BLINK; // 眨眼检测
			// Posts to myHandler, which onCreate must create before calling this.
			myHandler.sendEmptyMessage(EYES_MESSAGE);//显示眨眼动作提示
		} else if (i == 2) {
			mAliveType = RecoAliveProcessor.ALIVE_TYPE_HEAD_SHAKING; // 摇头检测
			myHandler.sendEmptyMessage(HEAD_SHAKE_MESSAGE);//显示摇头动作提示
		} else if (i == 3) {
			mAliveType = RecoAliveProcessor.ALIVE_TYPE_MOUTH_OPEN_CLOSE; // 张合嘴巴检测
			myHandler.sendEmptyMessage(MOUTH_MESSAGE);//显示张合嘴巴动作提示
		}
	}

	/**
	 * 处理界面更新消息的Handler
	 */
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, since the handler is created in onCreate; worker threads
			// reach the UI only through these messages.
			switch (msg.what) {
				case NO_PERSON_MESSAGE://没有该人员信息

					// Shows and at once dismisses the dialog, opens the failure screen and closes
					// this one.
					showProgressDialog("没有该人员信息，请注册...");
					dialog.dismiss();
					Intent intent = new Intent(FaceRecognitionActivity.this, CheckFaceFailedActivity.class);
					startActivity(intent);
					FaceRecognitionActivity.this.finish();
					break;
				case ALREADY_REGISTERED_MESSAGE://已注册窗口显示
					showProgressDialog("该人员已经注册，请认证...");
					dialog.dismiss();
					Intent intent1 = new Intent(FaceRecognitionActivity.this, FaceCompareFailActivity.class);
					startActivity(intent1);
					FaceRecognitionActivity.this.finish();
					break;
				case APPEALING_MESSAGE://申诉期消息
					showProgressDialog("该人员处于申诉期，不需再次认证...");
					dialog.dismiss();
					Intent intent2 = new Intent(FaceRecognitionActivity.this, FaceCompareFailActivity.class);
					startActivity(intent2);
					FaceRecognitionActivity.this.finish();
					break;
				// Success and failure both return RESULT_OK; the caller tells them apart by the
				// "result" extra.
				case COMPARE_SUCCESS_MESSAGE://比对成功消息
					isPost = true;
					dialog.dismiss();

					Intent intent3 = new Intent();
					intent3.putExtra("result", result);
					setResult(RESULT_OK, intent3);
					finish();
					break;
				case COMPARE_FAIL_MESSAGE://比对失败消息
					dialog.dismiss();
					Intent intent5 = new Intent();
					intent5.putExtra("result", result);
					setResult(RESULT_OK, intent5);
					finish();
					break;
				case SHOW_RECT_MESSAGE://显示矩形框
					Relative_1.setVisibility(View.VISIBLE);
					break;
				case COMPARING_MESSAGE://比对中消息
					showProgressDialog("人脸比对中，请稍等...");
					break;
				// exist_state keeps its default 0 if the failure happened before the reply was
				// parsed.
				case CONNECT_FAIL_MESSAGE://连接服务器失败消息
					dialog.dismiss();
					myToast.showLong("连接服务器失败，请检查网络...");
					Intent intent7 = new Intent(FaceRecognitionActivity.this, CheckFaceFailedActivity.class);
					Bundle bundle = new Bundle();//在连接时出错，跳转到CheckFaceFailedActivity
					bundle.putInt("state", exist_state);
					intent7.putExtras(bundle);
					startActivity(intent7);
					FaceRecognitionActivity.this.finish();
					break;
				// Each action message sets the hint text and loops that action's frame animation.
				case HEAD_SHAKE_MESSAGE://摇头消息
					//多状态提示
					msg_shake_head.setText("请左右摇头！");
					shake_head.setBackgroundResource(MResource.getIdByName(context, "drawable", "frame"));
					drawable = (AnimationDrawable) shake_head.getBackground();
					drawable.setOneShot(false);
					drawable.start();
					break;
				case MOUTH_MESSAGE://张合嘴巴消息
					msg_shake_head.setText("请张合嘴巴！");
					shake_head.setBackgroundResource(MResource.getIdByName(context, "drawable", "mouth"));
					drawable = (AnimationDrawable) shake_head.getBackground();
					drawable.setOneShot(false);
					drawable.start();
					break;
				case EYES_MESSAGE://眨眼消息
					msg_shake_head.setText("请眨眼！");
					shake_head.setBackgroundResource(MResource.getIdByName(context, "drawable", "eyes"));
					drawable = (AnimationDrawable) shake_head.getBackground();
					drawable.setOneShot(false);
					drawable.start();
					break;
				// Cancels the running countdown before compare starts a fresh round.
				case CAPTURE_FAIL_MESSAGE://截取失败消息
					countDown.cancel();
					myToast.showShort("图像截取失败");
					compare();
					break;
			}
		}
	}

	/**
	 * 获取人脸活动动作的多线程函数
	 */
	private final class FaceAliveDetectProcessor implements ProcessorManager.IProcessor {
		@Override
		public Object onProcess() {
			// Runs the liveness check for the current action on the shared image; exactly one face
			// refreshes the detection time.
			faceRects = mFaceImageProcessor.aliveDetect(mImageHolder, mAliveType, mFirstHasDetectTime);
			if (faceRects.size() == 1) {
				mFirstHasDetectTime = System.currentTimeMillis();
			}

			return faceRects;
		}

		@Override
		public void onPostExcute(Object result) {
			// Draws the result and, only while in state 1, marks liveness as passed by moving to
			// state 2.
			if (!isFinishing()) {
				drawFaceRects((List<ImageStruct.ImageResult.FaceRect>) result, mImageHolder.getWidth(), mImageHolder.getHeight());
				if (mFaceImageProcessor.isAlive()) {
					if (state == 1) {//判断活体是否成功
						state = 2;//设置当前状态为活体状态
					}
				}
			}

		}
	}

	/**
	 * 动作倒计时器, 结束时若未跳过则重新开始采集
	 */
	class MyCount extends CountDownTimerUtil {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When time runs out without liveness, a new round starts with a new random action and
			// the face frame is hidden.
			tv_num1.setText("0");
			if (is_skip && !isFinishing()) {
				compare();
				Relative_1.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left by integer division, e.g. 7600 ms shows 7.
			tv_num1.setText(String.valueOf(millisUntilFinished / 1000));
		}
	}
}
