/*
 * Request lifecycle listener: success and error carry data, result class and api/lib strings, plus
 * start and resume hooks.
 */
package com.jl.request;

import com.android.volley.VolleyError;

public interface RequestListener {
    public void requestSuccess(Object data, Object t, Class<?> cls,
            String... apiAndLib);

    public void requestError(VolleyError error, Object data,
            Class<?> cls,
            String... apiAndLib);

    void onResumeCallBack();

    void onStartCallBack(String... apiAndLib);
}
