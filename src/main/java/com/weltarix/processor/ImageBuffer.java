/*
 * Each buffer is sized with the same width16 formula that ImageHolder's allocators use, so a
 * returned array always fits the matching converter. Only the length is compared, so a frame of
 * another shape but equal padded size reuses the old array. The buffers are not cleared between
 * frames.
 */
package com.weltarix.processor;

/**
 * Conversion buffers kept across frames, so a detector does not allocate a new one per frame.
 * A buffer is made anew only when the frame size changes.
 */
class ImageBuffer {
    private byte[] mGray8;
    private byte[] mBGR888;

    public byte[] getGray8(ImageHolder holder) {
        int size = holder.getWidth16() * holder.getHeight();
        // A 640x480 frame needs 640*480 = 307200 bytes; any other length makes a new array.
        if (mGray8 == null || mGray8.length != size) {
            mGray8 = ImageHolder.allocateGray8(holder);
        }
        return mGray8;
    }

    public byte[] getBGR888(ImageHolder holder) {
        int size = holder.getWidth16() * 3 * holder.getHeight();
        if (mBGR888 == null || mBGR888.length != size) {
            mBGR888 = ImageHolder.allocateBGR888(holder);
        }
        return mBGR888;
    }

    /**
     * The next get call after clear() allocates fresh arrays.
     */
    public void clear() {
        mGray8 = null;
        mBGR888 = null;
    }
}
