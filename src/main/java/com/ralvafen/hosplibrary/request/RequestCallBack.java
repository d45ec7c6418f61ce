/*
 * Callback that receives a successful result along with the integer tag of its request.
 */
package com.ralvafen.hosplibrary.request;

/**
 * 请求回调
 */
public interface RequestCallBack<T> {
    public void requestSuccess(final int tag, T content);
}
