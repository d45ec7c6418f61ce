/*
 * Each frame's rect and time are appended to the inherited history before the verdict is read, so
 * the current frame already counts toward that verdict.
 */
package com.weltarix.processor;

/**
 * Head-shake liveness for MMFaceDetector: the side-face history of SideFaceAliveProcessor, fed and
 * checked in one call per frame.
 */
class ActionHeadDetector extends SideFaceAliveProcessor {

    public boolean checkAlive(NativeFaceDetector.MMRect rect, long timeStamp) {
        // add must come first; calling checkAlive() alone would judge the history without this
        // frame.
        add(rect, timeStamp);
        return checkAlive();
    }
}
