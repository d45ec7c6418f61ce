/*
 * Recognizes a point sequence against a gesture library that is loaded from a file when the object
 * is built. checkGesture wraps all the points in one stroke and returns the first prediction's
 * name when its score exceeds 2, or null otherwise.
 */
package com.weltarix.gesture;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.gesture.Prediction;

import java.io.File;
import java.util.ArrayList;

public class Gesturer {
	GestureLibrary gestureLibrary;

	public Gesturer(Context context, String folderPath) {
		// 从文件中加载手势库
		gestureLibrary = GestureLibraries.fromFile(new File(folderPath));
		gestureLibrary.load();
	}

	public String checkGesture(ArrayList<GesturePoint> pointList) {
		// 用于存放手势操作类
		Gesture gesture = new Gesture();

		// 将所有的点作为一个笔画加入手势
		gesture.addStroke(new GestureStroke(pointList));

		String result = null;

		// 在手势库中识别手势
		ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);

		// 默认使用最高匹配度的匹配结果
		if (predictions.size() == 0) {
			return result;
		}
		Prediction prediction = predictions.get(0);
		//匹配度判断
		String type = prediction.name;
		if (prediction.score > 2) {
			// The two line shapes are resolved further by CheckTrack.checkTrack1, which fits a
			// line to the points and returns up, down, left, right or null from the angle of its
			// slope.
			if(type.equals("line1")||type.equals("line2")){
				result = CheckTrack.checkTrack1(pointList);
			}else{
				result = prediction.name;
			}
		}else{
			result = null;
		}
		return result;
	}

}
