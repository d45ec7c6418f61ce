/*
 * Rewrites each HandRect's event bits in place. The first part follows the 8, 0x400 and 4 bits: a
 * 0x400 frame after an 8 bit gets 0x100000, and a short 8-to-4 sequence that barely moved gets bit
 * 1, with its position snapped back. The second part lets through only the 0x800 event whose count
 * equals on_waving_count inside a time window, and clears the others.
 */
package com.weltarix.gesture;

import com.weltarix.data.ImageStruct.ImageResult.HandRect;
import com.weltarix.processor.InfoHolder;
import com.weltarix.processor.NativeGestureProcessor;

public class MouseFilterDirector extends GestureDirector {

    /**
     * Accumulates elapsed time only over 0x400 frames while mButtonDown is set, and is zeroed by
     * each 8 bit.
     */
    public float time_interval = 0;

    public boolean mButtonDown = false;

    // 检测单次击打，鼠标的初始位置
    private float preMouseX = 0;
    private float preMouseY = 0;

    /**
     * Both timers start at 0 rather than INVALID_TIME, so they run from construction until they
     * expire or reset() sets them to INVALID_TIME.
     */
    private float timeAfterFirstHandWaving = 0f;
    private float timeAfterSecondHandWaving = 0f;
    private int hand_count = 0;

    private final static float INVALID_TIME = -1;


    private int on_waving_count = 2;

    private InfoHolder.RecoParams mRecoParams;

    // 构造函数（进行初始化）
    public MouseFilterDirector(InfoHolder.RecoParams recoParams) {
        mRecoParams = recoParams;
    }

    // 复位
    public void reset() {
        timeAfterFirstHandWaving = -1f;
        timeAfterSecondHandWaving = -1f;
        time_interval = 0;
        mButtonDown = false;
        hand_count = 0;
    }

    @Override
    public void gestureHandler(HandRect handRect, float fElapsedTime) {
        // 空值检查
        if(handRect == null) {
            return;
        }

        /************************** 检测鼠标单次击打 ****************************************************************************/
        // 按下事件
        if ((8 & handRect.mMouseEvent) > 0) {
            mButtonDown = true;
            // 时间恢复到0
            time_interval = 0;
            // Zeroing fElapsedTime also keeps this frame's time out of both waving timers below.
            fElapsedTime = 0;
        }

        // 鼠标移动
        if ((0x400 & handRect.mMouseEvent) > 0) {
            // 如果按键还处于按下状态
            if (mButtonDown) {
                // 设置鼠标跟踪模式
                handRect.mMouseEvent |= 0x100000;
                time_interval += fElapsedTime;
            } else {
                // 保存前一个位置坐标
                preMouseX = handRect.mMouseAbsX;
                preMouseY = handRect.mMouseAbsY;
                // 清除跟踪标志
                handRect.mMouseEvent -= handRect.mMouseEvent & 0x100000;
            }
        }

        // 鼠标抬起
        if ((4 & handRect.mMouseEvent) > 0) {
            // 抬起时按键标志位复位
            mButtonDown = false;
            handRect.mMouseEvent -= handRect.mMouseEvent & 0x100000;
            // A lift counts as a click only if the time is under mouse_click_time_interval, bit 1
            // is not set yet, and each axis moved less than 0.06 (its square under 0.0036); a move
            // of 0.05 gives 0.0025 and passes, while 0.07 gives 0.0049 and fails.
            if ((time_interval + fElapsedTime) < mRecoParams.mouse_click_time_interval) {
                if (0 == (handRect.mMouseEvent & 1)) {
                    float moveX = handRect.mMouseAbsX - preMouseX;
                    float moveY = handRect.mMouseAbsY - preMouseY;
                    if (moveX * moveX < 0.0036f && moveY * moveY < 0.0036f) {
                        handRect.mMouseEvent |= 1;
                        handRect.mMouseAbsX = preMouseX;//将鼠标位置写为前一个鼠标位置
                        handRect.mMouseAbsY = preMouseY;
                        // 鼠标初始位置更新
                        NativeGestureProcessor.GestureInitPosition(handRect.mMouseAbsX, handRect.mMouseAbsY);
                    }
                }
            }

            fElapsedTime = 0;
        }

        // A frame with no bits clears hand_count and both timers, so 0x800 events are only counted
        // across frames that each carry some bit.
        if(handRect.mMouseEvent == 0){
            reset();
        }

        /*************************** 检测单侧摆手 *****************************************************/
        if (mRecoParams.bFilterFHandWaving) {
            on_waving_count = 2;
        } else {
            on_waving_count = 1;
        }
        if (timeAfterFirstHandWaving != INVALID_TIME) {
            timeAfterFirstHandWaving += Math.abs(fElapsedTime);

            // 超过时间段就复位
            if (timeAfterFirstHandWaving >= 1.5f) {
                timeAfterFirstHandWaving = INVALID_TIME;
                hand_count = 0;
            }
        }

        if (timeAfterSecondHandWaving != INVALID_TIME) {
            timeAfterSecondHandWaving += Math.abs(fElapsedTime);
            // 超过时间段就复位
            if (timeAfterSecondHandWaving >= mRecoParams.filterHandWavingTime) {
                timeAfterSecondHandWaving = INVALID_TIME;
                hand_count = 0;
            }
        }

        // With on_waving_count 2, the first 0x800 raises hand_count to 1, is cleared, and starts
        // the 1.5 first timer; a second one before that timer ends keeps its bit and starts the
        // second timer; later ones are cleared until filterHandWavingTime passes and hand_count
        // returns to 0. With 1, the first event passes at once.
        if ((0x800 & handRect.mMouseEvent) > 0) {
            hand_count++;
            if (hand_count < on_waving_count) {
                //多侧摆手，不做处理
                handRect.mMouseEvent -= 2048;
                if (timeAfterFirstHandWaving == INVALID_TIME) {
                    timeAfterFirstHandWaving = 0;
                }
            } else if (hand_count == on_waving_count) {
                //不是多侧摆手
                timeAfterSecondHandWaving = 0;
                timeAfterFirstHandWaving = INVALID_TIME;
            } else {
                handRect.mMouseEvent -= 2048;
            }
        }
    }
}
