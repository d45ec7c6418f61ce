/*
 * Wraps the caller's NV21 array by reference, together with the frame size and the time step.
 * setSize and setImageData let one holder be reused for later frames. The allocators and
 * converters all use rows of getWidth16() bytes per channel, so a buffer from allocateGray8 or
 * allocateBGR888, or from ImageBuffer, fits the matching converter. convertToBGR888AndGray fills
 * the gray buffer first and then derives BGR from the same Y bytes.
 */
package com.weltarix.processor;

/**
 * One camera frame in YUV420sp (NV21) with its size, and the conversions the detectors take: gray
 * (the Y plane) and BGR888, both with rows padded to a width that is a multiple of 16.
 */
public class ImageHolder {
    private byte[] mImageData;
    private int mWidth;
    private int mHeight;
    /**
     * Seconds since the previous frame, handed to the native detectors with the frame.
     */
    private float mTime_interval;

    public ImageHolder(byte[] imageData, int width, int height, float timeInterval) {
        mImageData = imageData;
        mWidth = width;
        mHeight = height;
        mTime_interval = timeInterval;
    }

    /**
     * Only the size changes. The data must already match it, because every converter indexes the
     * array by width and height.
     */
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setImageData(byte[] imageData) {
        mImageData = imageData;
    }

    public byte[] getImageData() {
        return mImageData;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Row length of the converted buffers: the width rounded up to 16, so 360 gives 368.
     */
    public int getWidth16() {
        return (mWidth + 15) & ~15;
    }

    public float getTime_interval() {
        return mTime_interval;
    }

    public static byte[] allocateGray8(ImageHolder holder) {
        return new byte[holder.getWidth16() * holder.getHeight()];
    }

    /**
     * Three bytes per pixel, in B, G, R order, so 640x480 takes 640*3*480 = 921600 bytes.
     */
    public static byte[] allocateBGR888(ImageHolder holder) {
        return new byte[holder.getWidth16() * 3 * holder.getHeight()];
    }

    /**
     * Copies the Y plane row by row into rows of getWidth16() bytes; the padding stays 0.
     */
    public static void convertToGray8(ImageHolder holder, byte[] gray) {
        int width = holder.mWidth;
        int stride = holder.getWidth16();
        // Precondition: the data holds at least width*height bytes and gray holds at least
        // getWidth16()*height bytes.
        for (int y = 0; y < holder.mHeight; y++) {
            System.arraycopy(holder.mImageData, y * width, gray, y * stride, width);
        }
    }

    /**
     * Fills both buffers; BGR from NV21 with the BT.601 integer formula, each V/U pair shared by a
     * 2x2 block of pixels.
     */
    public static void convertToBGR888AndGray(ImageHolder holder, byte[] bgr, byte[] gray) {
        convertToGray8(holder, gray);
        byte[] yuv = holder.mImageData;
        int width = holder.mWidth;
        int height = holder.mHeight;
        int stride = holder.getWidth16() * 3;
        // The interleaved chroma plane starts right after the width*height Y bytes, so the data
        // must hold width*height*3/2 bytes.
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            // One chroma row serves two image rows: rows 4 and 5 both read chroma row 2, which
            // starts at frameSize + 2*width.
            int uvRow = frameSize + (y >> 1) * width;
            int out = y * stride;
            for (int x = 0; x < width; x++) {
                int c = (yuv[y * width + x] & 0xff) - 16;
                // x & ~1 rounds down to an even index, so pixels 6 and 7 share one pair. NV21
                // stores V before U, so e is V and d is U.
                int uv = uvRow + (x & ~1);
                int e = (yuv[uv] & 0xff) - 128;
                int d = (yuv[uv + 1] & 0xff) - 128;
                // A Y value below 16 is treated as black, so the luma term never goes negative.
                if (c < 0) {
                    c = 0;
                }
                // Adding 128 before the shift rounds to the nearest value. Y=235 with U=V=128
                // gives c=219 and (298*219+128)>>8 = 255 in all three channels, while Y=16 gives
                // 0.
                bgr[out++] = clamp((298 * c + 516 * d + 128) >> 8);
                bgr[out++] = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                bgr[out++] = clamp((298 * c + 409 * e + 128) >> 8);
            }
        }
    }

    /**
     * Keeps the result in 0..255 before the cast; without it, 300 would wrap to 44.
     */
    private static byte clamp(int v) {
        return (byte) (v < 0 ? 0 : (v > 255 ? 255 : v));
    }
}
