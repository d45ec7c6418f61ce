/*
 * The callback pair used by RequestManager. For each request it gets either the decoded body text
 * or the Volley error.
 */
package com.ralvafen.hosplibrary.request;

import com.android.volley.VolleyError;

/**
 * Receives the reply body of a hospital request as text, or the transport error.
 */
public interface RequestListener {

    void requestSuccess(String result);

    void requestError(VolleyError error);
}
