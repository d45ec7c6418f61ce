/*
 * An eagerly created singleton that keeps a list of listeners and calls each one in turn,
 * synchronously, on the caller's thread when finishCallBack runs. Listeners are called in the
 * order they were added. A listener stays referenced until removeListener, which the base screen
 * calls in onDestroy.
 */
package com.valrevan.pharmacy.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pharmacy module's result bus: a manager finishes a request under its tag and every
 * listening screen gets the tag, the result code (1 success), the reply and the keys.
 */
public class CallBackManager {

    public interface OnCallBack {
        void onCallBack(String methodTag, int result, Object data, String... params);
    }

    private static final CallBackManager instance = new CallBackManager();

    private final List<OnCallBack> listeners = new ArrayList<OnCallBack>();

    private CallBackManager() {
    }

    public static CallBackManager getInstance() {
        return instance;
    }

    public void addListener(OnCallBack listener) {
        // Null and already-registered listeners are ignored, so registering twice still gives one
        // callback per result.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnCallBack listener) {
        // Removing a listener that is not registered does nothing.
        listeners.remove(listener);
    }

    /**
     * Called on a copy, so a listener may add or remove listeners from its callback.
     */
    public void finishCallBack(String methodTag, int result, Object data, String... params) {
        // The copy is taken before the loop, so a listener added during delivery misses this
        // result and one removed during delivery still gets it.
        for (OnCallBack listener : new ArrayList<OnCallBack>(listeners)) {
            listener.onCallBack(methodTag, result, data, params);
        }
    }
}
