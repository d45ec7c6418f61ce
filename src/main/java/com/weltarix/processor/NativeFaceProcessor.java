package com.weltarix.processor;

import android.content.Context;

import java.io.File;

/**
 * Java bindings to the native face library: init, detection, alignment, feature matching,
 * licensing and the person/face registration store.
 */
public class NativeFaceProcessor extends LibraryLoader {
	/**
	 * Face registration image
	 */
	public final static int FACE_GET_IMAGE_REGISTER = 16 * 1024 * 1024;
	/**
	 * Face search image
	 */
	public final static int FACE_GET_IMAGE_SEARCH = 32 * 1024 * 1024;

	/**
	 * Face algorithm module initialization
	 */
	public static boolean FaceInit(String modelPath, Context context) {
		// modelPath is concatenated directly and must end with a separator. Each missing model
		// file turns into an empty string before the native call.
		boolean success = false;
		String face_model = modelPath + "detection_face/android_model_faced.dat";
		String face_align_model = modelPath + "face_align/android_model_facea.dat";
		// The same file as face_align_model, so both alignment slots get one path. The two
		// gender/age slots below likewise share one file.
		String face_align_model2 = modelPath + "face_align/android_model_facea.dat";
		String face_age_model = modelPath + "gender_age/android_model_faceg.dat";
		String face_age_model2 = modelPath + "gender_age/android_model_faceg.dat";
		String face_metric_model = modelPath + "face_metric_ex/android_model_faceme.dat";
		String extend = null;

		// extend starts as null, so it always becomes an empty string here.
		extend = TestFileExist(extend);
		face_model = TestFileExist(face_model);
		face_align_model = TestFileExist(face_align_model);
		face_align_model2 = TestFileExist(face_align_model2);
		face_age_model = TestFileExist(face_age_model);
		face_age_model2 = TestFileExist(face_age_model2);
		face_metric_model = TestFileExist(face_metric_model);

		// License checking is enabled, and nms and blur are passed as 0.
		success = FaceInit(true, extend, face_model, face_align_model, face_align_model2, face_age_model,
				face_age_model2, face_metric_model, modelPath, 0, 0, context);
		return success;
	}

	/**
	 * Returns the path if the file exists, otherwise an empty string; null also gives an empty
	 * string. Same behaviour as the copies in the gesture and body classes.
	 */
	public static String TestFileExist(String file) {
		if (file != null) {
			File f = new File(file);
			if (f.exists()) {
				return file;
			} else {
				return "";
			}
		}
		return "";
	}

	/**
	 * Face detection algorithm module initialization
	 */
	public static native boolean FaceInit(boolean license_enable, String extend_model, String face_detection_model,
			String face_alignment_model1, String face_alignment_model2, String gender_age_model1,
			String gender_age_model2, String metric_model, String model_path,
			int nms, int blur, Context context);

	public static native boolean FaceSetParam(String key, float value);

	public static native boolean FaceRecogParam(int[] param);

	public static native float FaceGetParam(String key);

	/**
	 * @param yuv       yuv data
	 * @param width     Picture width
	 * @param height    Picture height
	 * @param score     threshold
	 * @param scale     min face width
	 * @return face value
	 */
	public static native String FaceDetect(byte[] yuv, int width, int height, float score, float scale);

	public static native String FaceDetectAlign(byte[] yuv_data, int width, int height, float score, float scale);

	public static native String FaceAnalyze(byte[] yuv_data, byte[] gray_data, int image_width, int image_height,
			float min_width, float scale);

	/**
	 * Face alignment
	 *
	 * @param yuv_data            yuv data
	 * @param image_data          gray data
	 * @param image_width         Picture width
	 * @param image_height        Picture height
	 * @param left_eye_x          left eye X
	 * @param left_eye_y          LeftEyeY
	 * @param right_eye_x         RightEyeX
	 * @param right_eye_y         RightEyeY
	 * @param min_face_width      min_face_width
	 * @param oval_width_enable   circular or rectangular, if True, then circular. if false, then rectangular
	 * @return facial data
	 */
	public static native String FaceExtractOneFace(byte[] yuv_data, byte[] image_data, int image_width,
			int image_height, int left_eye_x, int left_eye_y, int right_eye_x, int right_eye_y, float min_face_width,
			boolean oval_width_enable);

	/**
	 * @param left_top_x   top left x coordinate of face rect
	 * @param left_top_y   top left y coordinate of face rect
	 * @param right_bot_x  bottom right x coordinate of face rect
	 * @param right_bot_y  bottom right y coordinate of face rect
	 * @param angle        threshold angle
	 * @return face features
	 */
	public static native String FaceAlignOneFace(byte[] yuv_data, int image_width, int image_height, int left_top_x,
												 int left_top_y, int right_bot_x, int right_bot_y, float angle);

	/**
	 * Get key points and cut out the face
	 *
	 * @param yuv_data      yuv data
	 * @param gray_data     gray data
	 * @param image_width   image width
	 * @param image_height  image height
	 * @param left_top_x    top left x coordinate of face rect
	 * @param left_top_y    top left y coordinate of face rect
	 * @param right_bot_x   bottom right x coordinate of face rect
	 * @param right_bot_y   bottom right y coordinate of face rect
	 * @param scale_rate    rect rate scaling
	 * @return Draw and intercept face data, Json format
	 */
	public static native String FaceAnalyzeOneFace(byte[] yuv_data, byte[] gray_data, int image_width, int image_height, int left_top_x, int left_top_y, int right_bot_x, int right_bot_y,
								float scale_rate);
	/**
	 * Get key points and cut out the face
	 *
	 * @param yuv_data       yuv data
	 * @param gray_data      gray data
	 * @param image_width    image width
	 * @param image_height   image height
	 * @param leftLeft_eye_x left eye x coordinate
	 * @param leftLeft_eye_y left eye y coordinate
	 * @param leftright_eye_x Right eye x coordinate
	 * @param leftright_eye_y Right eye y coordinate
	 * @param nose_x nose x coordinate
	 * @param nose_y nose y coordinate
	 * @param mouth_x mouth x coordinate
	 * @param mouth_y mouth y coordinate
	 * @return Draw and intercept face data, Json format
	 */
	public static native String FaceExtractOneFacial(byte[] yuv_data,byte[] gray_data,int image_width,int image_height,int leftLeft_eye_x,int leftLeft_eye_y,int leftright_eye_x,int leftright_eye_y,int nose_x,int nose_y,int mouth_x,int mouth_y,float scale_rate, boolean feature_en);

	/**
	 * Compares two face features and returns their similarity
	 *
	 * @param feature1 face data
	 * @param feature2 face data2
	 */
	public static native float FaceMetricMatch(float[] feature1, float[] feature2);

	public static native String CheckLicenseURL(String url, String appid, String caller);

	public static native boolean CheckLicenseResponse(String thirdparty_key, String response, String request_text);

	public static native int LicenseServerConfig(String server_ip, int port);

	public static native int SetLicenseServer(String id_license_pool_address, int port);

	public static native float FaceMetricMatchImage(byte[] gray_data1, byte[] gray_data1_128, int image_width1, int image_height1, int left_eye_x1, int left_eye_y1, int right_eye_x1, int right_eye_y1, byte[] gray_data2, byte[] gray_data2_128, int image_width2, int image_height2, int left_eye_x2, int left_eye_y2, int right_eye_x2, int right_eye_y2, byte[] image_buffer1, byte[] image_buffer2);

	public static native boolean FaceClear();

	public static native boolean FaceFinalize();

	//////////////////////////////////////////////////////////////////////////////
	// 注册数据库和图片描述文件的接口  Registration database and picture description file interface
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * 删除人员 Delete a person
	 *
	 * @param id   人员id
	 */
	public static native long delPerson(long id);

	/**
	 * 增加人员 Add a person
	 *
	 * @param facesInfo personal description of the face database
	 */
	public static native long addPerson(String facesInfo);

	/**
	 * 获取人员列表 Get list of people
	 */
	public static native boolean getPersonList(int begin, int count, long[] person_ids, String[] person_names);

	/**
	 * 获取人员个数 Get the number of people
	 */
	public static native int getPersonCount();

	/**
	 * 获取人员ID Get person ID
	 */
	public static native long getPersonId(String person_name);
///////////////////////////////////////face/////////////////////////////////////////////////////

/**
 * @param person_id  添加指定人员的照片 Add a photo of the specified person
 * @param face_image 照片数据
 * @return 10个位表示性别, 10-19位表示年龄, 20-29位表示人脸图片索引
 */
public static native long addFace(long person_id, byte[] face_image, float[] face_data);

	/**
	 * @param person_id 人员id  The Personnel ID
	 * @param faces     需要删除的照片 Photos to be deleted
	 */
	public static native boolean delFaces(long person_id, long[] faces);

	/**
	 * 删除所有人员和照片
	 * Delete all personnel and photos.
	 */
	public static native int delAllPersons();

	/**
	 * 获取某一照片文件 get a photo file
	 */
	public static native boolean getFaceImage(long face_id, byte[] image_data);

	/**
	 * 获取某一个人所有照片 get the photos of the specified person
	 */
	public static native int getFaceImgList(long person_id, byte[][] image_data_list);

	/**
	 * 获取某个人的所有照片ID单, Get all person face ID lists
	 */
	public static native boolean getFaceIdList(long person_id, long[] face_id_list);

	/**
	 * 获取某个人的照片数
	 */
	public static native int getFacesCount(long person_id);

	public static native int searchOneFeature(float[] feature, int num, float min_sim, String[] name, long[] user_id,
			long[] face_id, float[] sim);

	//////////////////////////////////////////////////////////////

	/**
	 * 获取人脸图片和特征 Get face image and feature
	 *
	 * @param score 评分         grading
	 * @param angle 水平角度    horizontal angle
	 * @param type  image source
	 * @return 识别图片和人物描述信息   Identification picture and character description information
	 */
	public static native String FaceGetImage(int score, int angle, byte[] imageDate, float[] feature, int type);

/**
 * Gets the current face parameters
 *
 * @param score 评分
 * @param angle 水平角度
 * @return 识别图片和人物描述信息  edit picture and character description information
 */
public static String GetCurrentFaceData(int score, int angle, byte[] imageData, float[] feature) {
	// Same native call as GetDatabaseFaceData, differing only in type: 0 here, 2 there.
	return FaceGetImage(score, angle, imageData, feature, 0);
}

/**
 * 获取人脸库参数
 *
 * @param score 评分
 * @param angle 水平角度
 * @return 识别图片和人物描述信息   Identification picture and character description information
 */
public static String GetDatabaseFaceData(int score, int angle, byte[] imageData, float[] feature) {
	return FaceGetImage(score, angle, imageData, feature, 2);
}

public static native String FaceProcVersion();

public static native String BenchmarkNDK(int loopNum, int width, int height, int data_mode);

}
