/*
 * Gives one shared instance of this subclass of the host's ActivityHelper, created when the class
 * loads and returned by getInstance. It adds no behaviour of its own.
 */
package com.ralvafen.hosplibrary.support;

/**
 * The stack of open hospital screens, apart from the host app's: closing the hospital module
 * finishes these and leaves the host's screens open.
 */
public class ActivityHelper extends com.jl.ui.support.ActivityHelper {

    private static final ActivityHelper instance = new ActivityHelper();

    public static ActivityHelper getInstance() {
        return instance;
    }
}
