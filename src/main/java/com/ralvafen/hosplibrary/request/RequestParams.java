/*
 * Collects form fields in the order they are put and turns them into a url-encoded body on demand.
 * RequestManager.get reads the same body as a query string. Each getEntity call builds a fresh
 * entity from the map as it is then, so fields put later appear in the next call.
 */
package com.ralvafen.hosplibrary.request;

import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Form fields of a hospital request, sent as a UTF-8 url-encoded body. A null value is sent empty.
 */
public class RequestParams {

    /**
     * LinkedHashMap keeps the order in which fields are put, and the body lists them in that
     * order. Putting a key again replaces its value but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        // A null key is dropped without notice, so no pair with a null name reaches the body.
        if (key != null) {
            params.put(key, value == null ? "" : value);
        }
    }

    public void printOutParam() {
        // Logs every field with its value, in put order, under the tag RequestParams.
        Log.d("RequestParams", params.toString());
    }

    public HttpEntity getEntity() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        try {
            // Encoded as UTF-8, so a space becomes + and a non-ASCII character becomes its UTF-8
            // bytes in %XX form.
            return new UrlEncodedFormEntity(pairs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so the checked exception is turned into an unchecked one
            // and not declared.
            throw new IllegalStateException(e);
        }
    }
}
