/*
 * Builds a ByteArrayRequest for each call and adds it to one Volley queue that is created the
 * first time it is needed. post sends the form as the request body, while get folds the form into
 * the URL and sends no body. In both cases the reply bytes are decoded as UTF-8 before
 * RequestListener.requestSuccess, and errors reach requestError unchanged. Caching is switched
 * off, and the tag set on each request is what cancelAll later matches.
 */
package com.ralvafen.hosplibrary.request;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.jl.application.AndroidApplication;

import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Sends the hospital requests through one Volley queue. post takes a path under
 * RequestConfig.BASE_URL, get a full URL; both go through the ebao.server mapping and hand the
 * reply body as UTF-8 text to the listener.
 */
public class RequestManager {

    /**
     * Created on first use by getRequestQueue and then shared by every request.
     */
    private static RequestQueue mRequestQueue;

    private RequestManager() {
    }

    /**
     * synchronized so that two threads arriving together cannot both see null and build two
     * queues.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(AndroidApplication.getInstance());
        }
        return mRequestQueue;
    }

    /**
     * keys[0] names the request for ByteArrayRequest, which keeps the session cookie of the login
     * and SMS-code requests.
     */
    public static void post(String path, Object tag, RequestParams params, RequestListener listener,
                            String... keys) {
        // BASE_URL and path are joined as they stand, with no separator added, so path must supply
        // any slash that BASE_URL lacks.
        send(Request.Method.POST, RequestConfig.BASE_URL + path, tag, params, listener, keys);
    }

    /**
     * The form fields are added to the URL's query.
     */
    public static void get(String url, Object tag, RequestParams params, RequestListener listener,
                           String... keys) {
        // Starts empty, so with no params, or when reading the entity fails, the URL is sent
        // unchanged.
        String query = "";
        if (params != null) {
            try {
                // The entity is the url-encoded form, so its text is already a query string such
                // as a=1&b=2.
                query = EntityUtils.toString(params.getEntity(), "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (query.length() > 0) {
            // Uses & when the URL already has a query and ? otherwise. For example, list?x=1 with
            // a=2 gives list?x=1&a=2, and list with a=2 gives list?a=2.
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        // params is passed as null because its fields already travel in the URL.
        send(Request.Method.GET, url, tag, null, listener, keys);
    }

    private static void send(int method, String url, Object tag, RequestParams params,
                             final RequestListener listener, String... keys) {
        // The URL passes through com.jl.request.RequestManager.serverUrl before use, and keys goes
        // to ByteArrayRequest unchanged.
        ByteArrayRequest request = new ByteArrayRequest(method,
                com.jl.request.RequestManager.serverUrl(url), params,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        String text;
                        try {
                            // UTF-8 is a charset every Java platform must support, so the catch
                            // branch, which decodes with the platform default, is not expected to
                            // run.
                            text = new String(response, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            text = new String(response);
                        }
                        // listener must not be null. It is first touched here, when the reply
                        // arrives, so a null listener fails only at delivery and not when the
                        // request is sent.
                        listener.requestSuccess(text);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The Volley error is handed on as it is, with no wrapping or mapping.
                        listener.requestError(error);
                    }
                }, keys);
        // No caching, so every call reaches the server and a repeated read gets a fresh reply.
        request.setShouldCache(false);
        // The tag is what cancelAll matches against, so requests sent with the same tag are
        // cancelled together.
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    public static void cancelAll(Object tag) {
        // A null tag is skipped, since the queue's own cancelAll rejects null.
        if (tag != null) {
            getRequestQueue().cancelAll(tag);
        }
    }
}
