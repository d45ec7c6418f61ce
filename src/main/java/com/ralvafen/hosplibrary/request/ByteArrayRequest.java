/*
 * Volley request that delivers the raw response bytes to a listener. The post body can take three
 * forms. A String is sent as UTF-8. A RequestParams has its HttpEntity written out and uses the
 * entity's content type. A Map is form-encoded by Volley through getParams. The cookie stored in
 * PalmHospApplication is attached to every request. A Set-Cookie from the response is stored back
 * only when the first key is LOGIN_TAG or SEND_SMS_CODE.
 */
package com.ralvafen.hosplibrary.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.jl.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * 自定义Request<byte[]>
 */
public class ByteArrayRequest extends Request<byte[]> {
    /**
     * Request keys; only keys[0] is read, and only to decide whether the response cookie is saved.
     */
    private String[] keys;

    private Object mPostBody = null;
    private HttpEntity httpEntity = null;
    private final Response.Listener<byte[]> mListener;

    public ByteArrayRequest(int method, String url, Object postBody, Response.Listener<byte[]> listener,
                             Response.ErrorListener errorListener, String... keys) {
        super(method, url, errorListener);
        this.mPostBody = postBody;
        this.mListener = listener;
        this.keys = keys;
        // With maxNumRetries of -1, DefaultRetryPolicy has no attempt left after the first
        // failure, so a request is tried once with a 60000 ms timeout.
        setRetryPolicy(new DefaultRetryPolicy(RequestConfig.TIMEOUT,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The entity is taken once here; when present it overrides Map handling in getParams and
        // getBodyContentType.
        if (mPostBody != null && mPostBody instanceof RequestParams) {
            httpEntity = ((RequestParams) mPostBody).getEntity();
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returning null makes Volley's default getBody produce no form body, which is the case
        // for String and RequestParams bodies.
        if(httpEntity==null&&mPostBody!=null&&mPostBody instanceof Map){
            return (Map<String, String>) mPostBody;
        }
        return null;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // Volley's base getHeaders returns Collections.emptyMap(), which is immutable, so a
        // HashMap replaces it before the Cookie header is added.
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        String cookie = PalmHospApplication.getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // String bodies report a null content type here; a Map body reports Volley's form type.
        if (httpEntity == null && mPostBody instanceof Map) {
            return super.getBodyContentType();
        }
        return httpEntity != null ? httpEntity.getContentType().getValue() : null;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // An empty String yields no body at all. If UTF-8 encoding failed, control would fall
        // through to the entity check and then super.getBody.
        if (mPostBody != null && mPostBody instanceof String) {
            String json = (String) mPostBody;
            if (json.length() == 0) {
                return null;
            }
            try {
                return json.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The entity is serialized into memory on each call and logged as UTF-8 text. An
        // IOException while writing yields a null body.
        if (httpEntity != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                httpEntity.writeTo(bos);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            byte[] bytes = bos.toByteArray();
            try {
                Logger.d("ByteArrayRequest",new String(bytes, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return bytes;
        }
        // Reached for Map bodies, where Volley encodes getParams as a form, and for other body
        // types, where it returns null.
        return super.getBody();
    }
    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse networkResponse) {
        // NetworkResponse.headers holds one value per header name, so only a single Set-Cookie
        // value is seen here.
        String cookie = networkResponse.headers.get("Set-Cookie");
        if (cookie != null && cookie.length() > 0) {
            // The length check keeps a request built with no keys from reading keys[0].
            if (keys.length > 0) {
                if (RequestConfig.LOGIN_TAG.equals(keys[0])
                        || RequestConfig.SEND_SMS_CODE.equals(keys[0])) {
                    PalmHospApplication.setCookie(cookie);
                }
            }
        }

        // The cache entry is derived from the response headers, and the body bytes are passed
        // through unchanged.
        return  Response.success(networkResponse.data, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        // The listener is used without a null check, so a request built with a null listener fails
        // at delivery.
        mListener.onResponse(response);
    }
}
