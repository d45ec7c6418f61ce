/*
 * Classifies a swipe into one of four directions from the steps between tracked HandRect centers.
 * startTrack stores the first point and the minimum step length. track appends one angle for each
 * step at least that long. completeTrack tests the whole angle list against four ranges, ORs at
 * most one direction bit into mMouseEvent and clears the state. Subclasses keep the lists and the
 * completion logic and change only which coordinates a step is measured on.
 */
package com.weltarix.gesture;

import com.weltarix.data.ImageStruct.ImageResult.HandRect;

import java.util.ArrayList;

public class DirectionGesture extends GestureTracker {
    // 滑动手势
    public static final int NULL = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int UP = 4;
    public static final int DOWN = 8;

    /**
     * Last accepted point; steps are measured from it, so several short moves below the threshold
     * add up until their total distance from it passes mMinL.
     */
    HandRect mPreRect;
    // 最小移动长度
    float mMinL = 0.0f;
    ArrayList<HandRect> mHandList = new ArrayList<HandRect>();
    ArrayList<Double> mAngleList = new ArrayList<Double>();

    // 构造函数
    public DirectionGesture() {
        isStartTrack = false;
    }

    // 判断移动长度是否大于最小移动长度
    public boolean checkAvailable(float moveX, float moveY) {
        // Compares squared lengths so no square root is needed; with mMinL 5, a step of (3, 4)
        // gives 25 >= 25 and is accepted, and with mMinL 0 every step passes.
        return moveX * moveX + moveY * moveY >= mMinL * mMinL;
    }

    // 复位
    public void reset() {
        mHandList.clear();
        mAngleList.clear();
        isStartTrack = false;
    }


    @Override
    public void startTrack(HandRect rect, float minDistance) {
        HandRect handRect = new HandRect(rect);
        // 清空列表
        mHandList.clear();
        mHandList.add(handRect);

        mAngleList.clear();

        // 此次位置记录为前一次位置
        mPreRect = handRect;
        // 最小长度
        this.mMinL = minDistance;

        // 设定已开始状态
        isStartTrack = true;
    }

    @Override
    public void track(HandRect rect) {
        HandRect handRect = new HandRect(rect);
        float moveX = handRect.mCX - mPreRect.mCX;
        float moveY = handRect.mCY - mPreRect.mCY;
        if (checkAvailable(moveX, moveY)) {
            // 记录当前位置
            mPreRect = handRect;
            // 加入列表
            mHandList.add(handRect);
            // 中心点设为原点时的角度,右手坐标系,屏幕坐标轴y轴正方向向下
            double cx = -moveY; // 把Y值反向，符合正常坐标系
            double cy = -moveX;
            // The arguments are (-moveY, -moveX), so both axes are negated: a step up the screen
            // gives 90°, down gives 270°, a decrease in mCX gives 0° and an increase gives 180°;
            // negative results are then shifted into [0, 360).
            double angle = Math.toDegrees(Math.atan2(cx, cy));
            if (angle < 0 && angle != -0.0)
                angle += 360;

            mAngleList.add(angle);
        }
    }

    @Override
    public void completeTrack(HandRect rect) {
        // 判定滑动方向，已有滑动方向标志时不再判定
        if((0x4000 & rect.mMouseEvent) > 0 || (0x8000 & rect.mMouseEvent) > 0
                || (0x1000 & rect.mMouseEvent) > 0 || (0x2000 & rect.mMouseEvent) > 0) {
            reset();
        } else {
            // The tests run in the order up, down, right, left and the first match wins; an angle
            // of exactly 45° fits both up and right and is reported as up, and an empty list fails
            // every test.
            if (isUp(mAngleList)) {
                rect.mMouseEvent |= 0x4000;
                reset();
            } else if (isDown(mAngleList)) {
                rect.mMouseEvent |= 0x8000;
                reset();
            } else if (isRight(mAngleList)) {
                rect.mMouseEvent |= 0x2000;
                reset();
            } else if (isLeft(mAngleList)) {
                rect.mMouseEvent |= 0x1000;
                reset();
            }else {
                reset();
            }
        }
    }

    /**
     * Every recorded angle must lie in [135, 225]; a single angle outside that range rejects the
     * whole swipe.
     */
    public boolean isLeft(ArrayList<Double> angleArrayList) {
        if (angleArrayList.size() == 0)
            return false;

        for (int i = 0; i < angleArrayList.size(); i++) {
            double angle = angleArrayList.get(i);
            if ((angle < 135) || (angle > 225)) {
                if (isIgnorable(angleArrayList, i)) {
                    continue;
                } else {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The right range wraps around 0°: angles up to 45 or from 315 upward pass.
     */
    public boolean isRight(ArrayList<Double> angleArrayList) {
        if (angleArrayList.size() == 0)
            return false;

        for (int i = 0; i < angleArrayList.size(); i++) {
            double angle = angleArrayList.get(i);
            if ((angle > 45) && (angle < 315)) {
                if (isIgnorable(angleArrayList, i)) {
                    continue;
                } else {
                    return false;
                }
            }
        }

        return true;
    }

    public boolean isUp(ArrayList<Double> angleArrayList) {
        if (angleArrayList.size() == 0)
            return false;

        for (int i = 0; i < angleArrayList.size(); i++) {
            double angle = angleArrayList.get(i); // 注意，已经经过Y值反向变换
            if((angle > 135) || (angle < 45)) {
                if(isIgnorable(angleArrayList, i)) {
                    continue;
                } else {
                    return false;
                }
            }
        }

        return true;
    }

    public boolean isDown(ArrayList<Double> angleArrayList) {
        if (angleArrayList.size() == 0)
            return false;

        for (int i = 0; i < angleArrayList.size(); i++) {
            double angle = angleArrayList.get(i); // 注意，已经经过Y值反向变换

            if((angle < 225) || (angle > 315)) {
                if(isIgnorable(angleArrayList, i)) {
                    continue;
                } else {
                    return false;
                }
            }
        }

        return true;
    }

    // 目前任何角度都不可忽略
    private boolean isIgnorable(ArrayList<Double> angleArrayList, int position) {
        if (angleArrayList.size() >= 3 && position == angleArrayList.size() - 1) {
        }
        return false;
    }

}
