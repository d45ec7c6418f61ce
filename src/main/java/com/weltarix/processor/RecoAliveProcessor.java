/*
 * Keeps one instance, which drives the shared MMFaceDetector and EyeDetector2 singletons one frame
 * at a time through aliveDetect. Head shaking is judged by MMFaceDetector alone. Blink and mouth
 * checks take the widest frontal face, turn it into an at-rest flag, and step that flag through
 * updateAction's three-state machine. mActionState and mAlive last between frames, so the frames
 * of one attempt must arrive in order, and reset() must be called before a new attempt.
 */
package com.weltarix.processor;

import android.content.Context;
import android.graphics.Rect;

import com.weltarix.data.DataWrapper.MFaceRect;
import com.weltarix.data.ImageStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Liveness check by one asked-for action: blinking (eyes found by EyeDetector2 go away and come
 * back), shaking the head (both side views seen by MMFaceDetector) or opening and closing the
 * mouth (the mouth area of the frontal face turns dark and light again). Once an action has been
 * seen, isAlive() stays true until reset().
 */
public class RecoAliveProcessor {
    public static final int ALIVE_TYPE_EYE_BLINK = 1;
    public static final int ALIVE_TYPE_HEAD_SHAKING = 2;
    public static final int ALIVE_TYPE_MOUTH_OPEN_CLOSE = 3;

    /**
     * A face missing for longer than this starts the blink or mouth action over.
     */
    private static final long FACE_LOST_RESET_TIME = 2000;
    /**
     * The mouth counts as open when its area is darker than this share of the whole face.
     */
    private static final float MOUTH_OPEN_DARKNESS = 0.7f;

    private static final int ACTION_NONE = 0;
    private static final int ACTION_REST_SEEN = 1;
    private static final int ACTION_MOVED = 2;

    private static RecoAliveProcessor sInstance;

    /**
     * These are the detectors' own singletons, so any other user of MMFaceDetector or EyeDetector2
     * shares their state with this class.
     */
    private MMFaceDetector mFaceDetector = MMFaceDetector.getInstance();
    private EyeDetector2 mEyeDetector = EyeDetector2.getInstance();
    private ImageBuffer mImageBuffer = new ImageBuffer();
    private boolean mAlive = false;
    /**
     * Goes NONE, then REST_SEEN, then MOVED, and returns to NONE once an action completes or the
     * face has been lost too long.
     */
    private int mActionState = ACTION_NONE;

    private RecoAliveProcessor() {
    }

    /**
     * synchronized makes sure concurrent first calls still create only one instance.
     */
    public static synchronized RecoAliveProcessor getInstance() {
        if (sInstance == null) {
            sInstance = new RecoAliveProcessor();
        }
        return sInstance;
    }

    /**
     * Both detectors ask the same license server; false when either is refused.
     */
    public boolean LicenseServerConfig(String ip, int port) {
        // Both results are taken before they are combined, so the eye detector is configured even
        // when the face detector refuses.
        boolean face = mFaceDetector.LicenseServerConfig(ip, port);
        boolean eye = mEyeDetector.LicenseServerConfig(ip, port);
        return face && eye;
    }

    /**
     * Loads the face and eye models from path/assets/ (see FileTool.copyAssetFiles).
     */
    public boolean init(Context context, String path) {
        // As with the license call, both models are always loaded, and a failure of the first does
        // not skip the second.
        boolean face = mFaceDetector.MMInit(context, path);
        boolean eye = mEyeDetector.Init(context, path);
        return face && eye;
    }

    public void reset() {
        // The face detector's own head-shake history is cleared together with this class's state.
        mFaceDetector.reset();
        mAlive = false;
        mActionState = ACTION_NONE;
    }

    public boolean isAlive() {
        return mAlive;
    }

    /**
     * Detects the faces of one frame and advances the asked-for action with the widest one.
     *
     * @param lastDetectTime when a face was last seen, -1 if never
     * @return the faces found
     */
    public List<MFaceRect> aliveDetect(ImageHolder image, int aliveType, long lastDetectTime) {
        // A value of -1 skips this check. If the last face was seen 2500 ms ago, the elapsed time
        // exceeds 2000, so a half-done blink or mouth action starts over; mAlive is left as it is.
        if (lastDetectTime >= 0 && System.currentTimeMillis() - lastDetectTime > FACE_LOST_RESET_TIME) {
            mActionState = ACTION_NONE;
        }
        List<MFaceRect> faces;
        MFaceRect face;
        switch (aliveType) {
        case ALIVE_TYPE_HEAD_SHAKING:
            faces = mFaceDetector.faceAliveDetect(image);
            // |= makes sure a pass from an earlier frame is never lost when the detector later
            // reports false.
            mAlive |= mFaceDetector.isAlive();
            break;
        case ALIVE_TYPE_EYE_BLINK:
            faces = mFaceDetector.faceDetect(image);
            face = getWidestFace(faces);
            // Side faces and a detector that failed to initialise leave the state untouched for
            // this frame.
            if (face != null && face.isFrontal && mEyeDetector.isInitSuccess()) {
                // EyeDetect rewrites the bottom of the rect it is given
                List<Rect> eyes = mEyeDetector.EyeDetect(image, new ImageStruct.ImageResult.FaceRect(face));
                // Eyes found means the resting state, so a blink reads as found, then none, then
                // found.
                updateAction(!eyes.isEmpty());
            }
            break;
        case ALIVE_TYPE_MOUTH_OPEN_CLOSE:
            faces = mFaceDetector.faceDetect(image);
            face = getWidestFace(faces);
            if (face != null && face.isFrontal) {
                // The mouth is at rest when it is closed, so the action reads as closed, then
                // open, then closed.
                updateAction(!isMouthOpen(image, face));
            }
            break;
        default:
            // An unknown type runs no detection and changes nothing except the face-lost reset
            // above.
            faces = new ArrayList<MFaceRect>();
            break;
        }
        return faces;
    }

    /**
     * An action is the resting state (eyes open, mouth closed), a change away from it and back.
     */
    private void updateAction(boolean atRest) {
        // Movement seen before any rest is ignored, so an action already under way when the check
        // starts is never counted.
        if (mActionState == ACTION_NONE) {
            if (atRest) {
                mActionState = ACTION_REST_SEEN;
            }
        } else if (mActionState == ACTION_REST_SEEN) {
            if (!atRest) {
                mActionState = ACTION_MOVED;
            }
        } else if (atRest) {
            mAlive = true;
            mActionState = ACTION_NONE;
        }
    }

    private MFaceRect getWidestFace(List<MFaceRect> faces) {
        MFaceRect widest = null;
        for (MFaceRect face : faces) {
            // The comparison is strict, so among faces of equal width the first in the list is
            // kept. An empty list gives null.
            if (widest == null || widest.mRect_right - widest.mRect_left < face.mRect_right - face.mRect_left) {
                widest = face;
            }
        }
        return widest;
    }

    /**
     * Compares the mean gray of the mouth area (middle 40% of the width, 65%..90% of the height)
     * with that of the whole face box.
     */
    private boolean isMouthOpen(ImageHolder image, MFaceRect face) {
        // Converts only the gray plane, into a buffer that is kept between frames.
        byte[] gray = mImageBuffer.getGray8(image);
        ImageHolder.convertToGray8(image, gray);
        int stride = image.getWidth16();
        // The face box is clipped to the frame so that meanGray never indexes outside the image;
        // the row stride stays width16.
        int left = Math.max(face.mRect_left, 0);
        int top = Math.max(face.mRect_top, 0);
        int right = Math.min(face.mRect_right, image.getWidth());
        int bottom = Math.min(face.mRect_bottom, image.getHeight());
        // The fractions use the unclipped box, and the mouth box is then clipped too. A box of
        // 200..400 by 120..360 gives w=200 and h=240, so the mouth spans x 260..340 and y
        // 276..336.
        int w = face.mRect_right - face.mRect_left;
        int h = face.mRect_bottom - face.mRect_top;
        float faceMean = meanGray(gray, stride, left, top, right, bottom);
        float mouthMean = meanGray(gray, stride,
                Math.max(face.mRect_left + w * 3 / 10, left), Math.max(face.mRect_top + h * 65 / 100, top),
                Math.min(face.mRect_left + w * 7 / 10, right), Math.min(face.mRect_top + h * 9 / 10, bottom));
        // With a face mean of 150, the mouth counts as open below 105. A zero face mean, from a
        // black or fully clipped box, never counts as open.
        return faceMean > 0 && mouthMean < faceMean * MOUTH_OPEN_DARKNESS;
    }

    private float meanGray(byte[] gray, int stride, int left, int top, int right, int bottom) {
        long total = 0;
        int count = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                // The mask turns the signed byte into 0..255. A long total cannot overflow for any
                // frame size.
                total += gray[y * stride + x] & 0xff;
                count++;
            }
        }
        // An empty box gives 0 rather than dividing by zero.
        return count == 0 ? 0 : (float) total / count;
    }
}
