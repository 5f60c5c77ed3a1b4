/*
 * Callback contract for a network request: handle turns the HTTP response into a result, and the
 * other two methods receive the outcome.
 */
package com.lanveza.union.network;

import org.apache.http.HttpResponse;

/**
 * 对网络请求结果的回调
 *
 */
public interface ICallback {
 
    /**
     * 网络请求失败
     */
    void onFilure(Exception e);
 
    /**
     * 请求成功
     *
     * @param data
     */
    void onSuccess(Object data);
 
    Object handle(HttpResponse response);
 
}
