/*
 * A VolleyError that keeps the server's numeric status next to the message. A listener can branch
 * on getCode while getMessage keeps the text.
 */
package com.ralvafen.hosplibrary.request;

import com.android.volley.VolleyError;

/**
 * A reply whose status is not success, carried with the server's status and message.
 */
public class RequestError extends VolleyError {

    private final int code;

    public RequestError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
