/*
 * Declares the delegate that opens native pages for a function ID with its JSON data, and returns
 * a JSON object for an activity result's request code and intent.
 */
package com.dorsaza.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dorsaza.opensdk.load.process.listener.DynamicAPICallback;

/**
 * 
 * 请求代理
 * 
 */
public interface IOpenDynamicPageProcessorDelegate {
	public void processNativePage(Activity parent, DynamicAPICallback callback,
			int funcID, JSONObject jData);

	public JSONObject processCallback(Activity parent,
			DynamicAPICallback callback, int requestCode, Intent data);
	
}
