/*
 * Feeds both direction trackers from per-frame HandRect input: the first frame with the 0x100000
 * bit starts them, later such frames feed them, and a frame with the 4 bit ends the swipe. The
 * mouse tracker is completed before the hand-center one, so the hand-center result is only written
 * when the mouse one set no direction bit.
 */
package com.weltarix.gesture;

import android.util.Log;

import com.weltarix.data.ImageStruct.ImageResult.HandRect;

public class DirectionDirector extends GestureDirector {
    /**
     * Sum of fElapsedTime over the frames since tracking started; it is compared with
     * maxTrackingTime on the ending frame and cleared by reset.
     */
    private float timeInteveal = 0;

    DirectionGesture directionGesture = new DirectionGesture();
    MouseDirectionGesture mouseDirectionGesture = new MouseDirectionGesture();

    @Override
    public void gestureHandler(HandRect handRect, float fElapsedTime) {
        // 空值检查
        if (handRect == null) {
            reset();
            return;
        }

        // 鼠标跟踪
        if ((0x100000 & handRect.mMouseEvent) > 0) {
            if (mouseDirectionGesture.isStartTracking() == false) {
                // 第一次跟踪
                timeInteveal += fElapsedTime;
                // The thresholds differ: 0.04 in mouse coordinates for the mouse tracker, and one
                // sixth of the hand radius for the center tracker (mRadius 30 gives 5).
                mouseDirectionGesture.startTrack(handRect, 0.04f);
                directionGesture.startTrack(handRect, handRect.mRadius / 6.0f);
            } else {
                timeInteveal += fElapsedTime;
                // 滑动跟踪
                mouseDirectionGesture.track(handRect);
                directionGesture.track(handRect);
            }
        } else if ((4 & handRect.mMouseEvent) > 0) {
            // 鼠标抬起
            if (mouseDirectionGesture.isStartTracking()) {
                // 识别滑动手势
                if (timeInteveal < maxTrackingTime) {
                    mouseDirectionGesture.completeTrack(handRect);
                    directionGesture.completeTrack(handRect);
                    reset();
                } else {
                    Log.e("DirectionDiretor", "Time is too long");
                    reset();
                }
            }
        }
    }

    public void reset() {
        directionGesture.reset();
        mouseDirectionGesture.reset();
        timeInteveal = 0f;
    }

}
