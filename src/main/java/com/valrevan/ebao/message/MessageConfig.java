/*
 * Shared int constants used as message codes and status values. Hex codes from 0xf001 up tag
 * events such as loading estimates, the ad carousel, face-validation records, the avatar and SMS
 * steps. The small values 0 to 3 rank face-recognition user states, and -1 marks a failed face
 * connection.
 */
package com.valrevan.ebao.message;

public class MessageConfig {
	public static final int LOAD_WOULD_ESTIMATE = 0xf001;// 加載待評價信息
	public static final int LOAD_HAVE_ESTIMATE = 0xf002;// 加載已經評價信息
	public static final int SCROLLIMG_MSG = 0xf003;// 廣告輪播
	
	public static final int INIT_FACE_VALIDATE_RECORD = 0xf005;
	public static final int INIT_VALIDATE_FAIL_RECORD = 0xf006;
	public static final int INIT_HEADER_IMAGE = 0xf007;// 加载用户头像
	public static final int PSD_SET_SUCCESS = 0xf009;
	public static final int SMS_CODE_AUTHSUCC = 0xf008;// 人脸识别认证成功后 发送短信


	public static final int GET_REAL_INFO_SUC = 0xf011;// 获取真实用户信息成功
	public static final int INIT_FACE_INFO = 0xf012;// 初始化认真信息
	/**
	 * Codes are not declared in numeric order (0xf010 sits after 0xf012), so scan the whole list
	 * before picking a new code to avoid a duplicate.
	 */
	public static final int UPLOAD_IMAGE_SUCC = 0xf010;// 上传头像图片成功
	public static final int SMS_AUTHO_CODE = 0xf013;// 短信验证码

	/**
	 * 人脸识别状态
	 */
	public static final int NO_USERINFO_OF_FACE = 0;// 没有获取用户信息
	public static final int USER_CAN_VALIDATE = 1;// 用户可以进行验证
	public static final int USER_IS_VALIDATING = 2;// 用户正在被验证
	public static final int USER_VALIDATE_SUCCESS = 3;// 用户验证成功 过 可以进行其他操作

	/**
	 * 连接人脸识别失败
	 */
	public static final int CONNECT_FACE_FAIL = -1;



}
