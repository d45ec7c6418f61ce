/*
 * Pairs a face rect with its time, both in package-private fields that are not final.
 */
package com.weltarix.processor;

/**
 * A detected face rect with the time it was seen, one entry of the liveness history.
 */
class MyRect {
    NativeFaceDetector.MMRect rect;
    long timeStamp;

    MyRect(NativeFaceDetector.MMRect rect, long timeStamp) {
        this.rect = rect;
        this.timeStamp = timeStamp;
    }
}
