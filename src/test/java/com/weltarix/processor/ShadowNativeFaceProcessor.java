// Stand-in for the face library's native part (libEnFaceProc.so / libMatchImageProc.so, behind
// com.weltarix.processor.NativeFaceProcessor), which no build here has. Robolectric, the host, skips
// loading the libraries of com.weltarix.processor (robolectric.properties) and answers its native
// calls with this shadow: there is no model, so the detector finds no face; other calls get nothing.
package com.weltarix.processor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeFaceProcessor.class)
public class ShadowNativeFaceProcessor {

	@Implementation
	protected static String FaceDetect(byte[] yuv, int width, int height, float score, float scale) {
		// The same text comes back for every frame; none of the arguments is read.
		return "<imageResult><listFace></listFace></imageResult>";
	}
}
