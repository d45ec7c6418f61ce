/*
 * Decides liveness from a short history of detected face rectangles. A pass needs both a left and
 * a right side pose, each seen in at least two consecutive samples, plus a front pose unless
 * frontModelIndex is negative. add throttles and trims the history by timestamp, and checkAlive
 * scans it and empties it on success, so each later pass needs fresh poses.
 */
package com.weltarix.processor;

import java.util.LinkedList;

public class SideFaceAliveProcessor {
    private LinkedList<MyRect> listRect = new LinkedList<MyRect>();
    private int maxLength = 18;
    private int valid_timeInterval = 80;
    /**
     * Gaps are measured in timeStamp units: a sample arriving less than 80 after the last one is
     * dropped, and a gap of 2000 or more restarts the history.
     */
    private long expireTime = 2000;
    private static final int SAME_SIDE_THRESHOLD = 2;

    private boolean frontFaceTracking = false;
    private int frontModelIndex = 0;
    private int leftModelIndex = 1;
    private int rightModelIndex = 2;

    public void reset(){
        listRect.clear();
    }

    /**
     * When true, a front sample breaks a run of side samples, so the two side hits must be
     * adjacent.
     */
    public void setFrontFaceTracking(boolean frontFaceTracking) {
        this.frontFaceTracking = frontFaceTracking;
    }

    public void setModelIndexs(int frontModelIndex, int leftModelIndex, int rightModelIndex){
        this.frontModelIndex = frontModelIndex;
        this.leftModelIndex = leftModelIndex;
        this.rightModelIndex = rightModelIndex;
    }

    public void add(NativeFaceDetector.MMRect rect, long timeStamp){
        MyRect last = null;
        if(listRect.isEmpty() == false){
            last = listRect.getLast();
        }

        if(last != null){
            long timeInterval = timeStamp - last.timeStamp;

            if(timeInterval < valid_timeInterval){
                return;
            }

            if(timeInterval >= expireTime){
                listRect.clear();
            }
        }

        // The history holds at most 18 samples; the oldest is dropped to make room.
        if(listRect.size() == maxLength){
            listRect.removeFirst();
        }

        MyRect rc = new MyRect(rect, timeStamp);
        listRect.add(rc);
    }

    public boolean checkAlive(){
        boolean hasLeft = false;
        boolean hasRight = false;
        boolean hasFront = false;
        int nSameSide = 0;
        int nSideIndex = -1;

        // Walk from newest to oldest; a side counts once it appears in enough consecutive frames
        for(int i = listRect.size() - 1; i >= 0 ; i--){
            MyRect rc = listRect.get(i);
            NativeFaceDetector.MMRect rect = rc.rect;
            // Example, newest first L, F, L: with frontFaceTracking false, F is skipped and the L
            // run reaches 2, setting hasLeft; with it true, F resets the run to 0 and the left
            // pose is not counted.
            if(rect.model_index == this.frontModelIndex){
                if(frontFaceTracking){
                    nSideIndex = rect.model_index;
                    nSameSide = 0;
                    hasFront = true;
                }else{
                    hasFront = true;
                }
            }else{
                if(rect.model_index != nSideIndex){
                    nSideIndex = rect.model_index;
                    nSameSide = 1;
                }else{
                    nSameSide++;
                    if(nSameSide >= SAME_SIDE_THRESHOLD){
                        if(nSideIndex == leftModelIndex){
                            hasLeft = true;
                        }
                        if(nSideIndex == rightModelIndex){
                            hasRight = true;
                        }
                    }
                }
            }
        }

        boolean result = false;
        // A negative frontModelIndex removes the front requirement.
        if(hasLeft && hasRight && (frontModelIndex < 0 || hasFront == true)){
            result = true;
            listRect.clear();
        }

        return result;
    }
}
