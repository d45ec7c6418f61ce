package com.valrevan.ebao.timepicker;

/**
 * Wheel scrolled listener interface.
 * <p>Notified when scrolling of a wheel starts and finishes.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view being scrolled
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling finished.
     * @param wheel the wheel view being scrolled
     */
    void onScrollingFinished(WheelView wheel);
}
