/*
 * A single callback that hands the caller an update check's outcome code and info.
 */
package com.ralvafen.update.common;

/**
 * Result of an update check: what 0 update found, 1 already latest, 3 timeout, 7 request failed
 * (info null).
 */
public interface IEbaoUpdateListener {

    void onUpdate(int what, EbaoUpdateInfo info);
}
