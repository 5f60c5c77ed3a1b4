/*
 * Runs a NetworkManager request off the main thread through HttpClientUtil and passes the response
 * to its callback's handle. It then routes the result to onSuccess or onFilure on the UI thread.
 */
package com.lanveza.union.network;

import android.os.AsyncTask;

import org.apache.http.HttpResponse;

/**
 * 使用異步任務提交請求
 *
 */
public class RequestTask extends AsyncTask<Object, Integer, Object> {
	private NetworkManager request;
 
	public RequestTask(NetworkManager request) {
		this.request = request;
	}
 
	@Override
	protected Object doInBackground(Object... params) {
		try {
			//得到请求的响应内容
			HttpResponse response =  HttpClientUtil.excute(request);
			return request.callback.handle(response);
		} catch (Exception e) {
			// Returning the exception instead of throwing lets onPostExecute report it through the
			// callback.
			return e;
		}
	}
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		//根据处理响应内容的结果回调不同方法
		if (result instanceof Exception || result==null) {
			request.callback.onFilure((Exception) result);
		} else {// 将返回结果传给请求，并指定回调onSuccess()
			request.callback.onSuccess(result);
		}
	}
}
