/*
 * Base for per-frame gesture handlers; maxTrackingTime defaults to Float.MAX_VALUE, so there is no
 * time limit until one is set.
 */
package com.weltarix.gesture;

import com.weltarix.data.ImageStruct.ImageResult.HandRect;

public abstract class GestureDirector {

    // 最大跟踪时间，不宜过长，否则无意义
    protected float maxTrackingTime = Float.MAX_VALUE;

    // 设置最大跟踪时间
    public void setMaxTrackingTime(float maxTrackingTime) {
        this.maxTrackingTime = maxTrackingTime;
    }

    // 手势处理
    public abstract void gestureHandler(HandRect pointRect, float timeElapse);
}
