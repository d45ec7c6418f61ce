/*
 * Receives upload progress as a row index, a percentage and total size.
 */
package com.valrevan.kf.async.upload;

interface OnProgressListener {
    public void progross(int index,int value, long totalSize);
}
