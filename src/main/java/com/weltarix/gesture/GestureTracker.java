/*
 * Base for trackers that are driven in order: startTrack once, track for each later sample, then
 * completeTrack, with isStartTracking telling the caller which call comes next. isAcceptable
 * compares squared distance with minDistance, while DirectionGesture keeps its own threshold in
 * mMinL.
 */
package com.weltarix.gesture;

import com.weltarix.data.ImageStruct.ImageResult.HandRect;

public abstract class GestureTracker {

	// 最小跟踪距离
	protected float minDistance = 0.0f;

	// 是否x轴反向，默认为否
	protected boolean isReverseX = false;

	// 是否y轴反向，默认为否
	protected boolean isReverseY = false;

	// 是否开始跟踪，默认为否
	protected boolean isStartTrack = false;

	// 判断是否已开始跟踪
	public boolean isStartTracking() {
		return isStartTrack;
	}

	// 设置X方向反向
	public void setReverseX(boolean isReverseX) {
		this.isReverseX = isReverseX;
	}

	// 设置Y方向反向
	public void setReverseY(boolean isReverseY) {
		this.isReverseY = isReverseY;
	}

	// 是否已达到最小跟踪距离
	protected boolean isAcceptable(float x, float y) {
		return x * x + y * y >= minDistance * minDistance;
	}

	// 开始跟踪
	public abstract void startTrack(HandRect rect, float minDistance);

	// 滑动跟踪
	public abstract void track(HandRect rect);

	// 完成跟踪
	public abstract void completeTrack(HandRect rect);
}
