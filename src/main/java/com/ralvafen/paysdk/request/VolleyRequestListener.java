/*
 * Callback for a finished raw request; the tag, class and keys come back so one listener can tell
 * replies apart and know what to parse them into.
 */
package com.ralvafen.paysdk.request;

import com.ralvafen.paysdk.net.VolleyError;

/**
 * Receives the raw reply of a request, with the tag, result class and keys it was sent with.
 */
public interface VolleyRequestListener {

	void requestSuccess(String json, String tag, Class<?> cls, String... keys);

	void requestError(VolleyError error, String tag, Class<?> cls, String... keys);
}
