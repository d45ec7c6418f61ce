/*
 * Works like DirectionGesture, except that steps are measured on mMouseAbsX/mMouseAbsY instead of
 * the hand center, so mMinL is compared against mouse movement.
 */
package com.weltarix.gesture;

import com.weltarix.data.ImageStruct.ImageResult.HandRect;

public class MouseDirectionGesture extends DirectionGesture {

    @Override
    public void track(HandRect handRect) {
        HandRect rect = new HandRect(handRect);
        // 使用鼠标值
        float moveX = rect.mMouseAbsX - mPreRect.mMouseAbsX;
        float moveY = rect.mMouseAbsY - mPreRect.mMouseAbsY;

        if (checkAvailable(moveX, moveY)) {
            // 记录当前位置
            mPreRect = rect;
            // 加入列表
            mHandList.add(rect);
            // 中心点设为原点时的角度,右手坐标系,屏幕坐标轴y轴正方向向下
            double cx = -moveY; // 把Y值反向，符合正常坐标系
            double cy = -moveX;
            double angle = Math.toDegrees(Math.atan2(cx, cy));
            if (angle < 0 && angle != -0.0)
                angle += 360;

            mAngleList.add(angle);
        }
    }
}
