/*
 * Collects hand-center points while the 0x100000 bit is set. On a frame with the 4 bit, it has
 * Gesturer name the shape and ORs a matching bit into mMouseEvent. init must run before the first
 * such frame with recorded points, since mGesturer is only created there.
 */
package com.weltarix.gesture;

import android.content.Context;
import android.gesture.GesturePoint;

import com.weltarix.data.ImageStruct.ImageResult.HandRect;

import java.util.ArrayList;

public class ShapeGesureDirector extends GestureDirector {

    ArrayList<GesturePoint> mPointList = new ArrayList<GesturePoint>();
    Gesturer mGesturer;

    public ShapeGesureDirector() {

    }

    public void init(Context context, String folderPath) {
        // 建立字符识别类
        mGesturer = new Gesturer(context, folderPath);
    }

    public void reset() {
        mPointList.clear();
    }

    @Override
    public void gestureHandler(HandRect handRect, float fElapsedTime) {
        if (handRect == null)
            return;

        // 鼠标跟踪
        if ((0x100000 & handRect.mMouseEvent) > 0) {
            // 记录轨迹点
            GesturePoint point = new GesturePoint(handRect.mCX, handRect.mCY, System.currentTimeMillis());
            mPointList.add(point);

        } else if ((4 & handRect.mMouseEvent) > 0) {

            // An empty list skips recognition. Names other than the four below, including the
            // direction names CheckTrack returns, add no bit, both circle names share 0x20000, and
            // the points are cleared in every case.
            String type = mPointList.isEmpty() ? null : mGesturer.checkGesture(mPointList);

            if (type != null) {
                if (type.equals("tick")) {
                    handRect.mMouseEvent |= 0x10000;

                } else if (type.equals("back")) {
                    handRect.mMouseEvent |= 0x40000;
                } else if (type.equals("circle_degree_90")) {
                    handRect.mMouseEvent |= 0x20000;

                } else if (type.equals("circle_degree_0")) {
                    handRect. mMouseEvent |= 0x20000;
                }
            }
            reset();
        }

    }

}
