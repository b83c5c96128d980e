/*
 * Sends a page's network request through the open dynamic processor delegate and returns the reply
 * to the page. makeNewWebRequestModel builds a NetConnectRequestModel from the request JSON,
 * reading uri, backendEnvironment and a nested data object that also receives the device boxId.
 * execute takes that model from the DynamicWebModel and posts connectNet to the model's handler.
 * The IRequestCallback given to processNetConnect maps each outcome to a response delivered with
 * setRespAndCallWeb.
 */
package com.dorsaza.opensdk.load.process;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsaza.opensdk.cons.OpenConst;
import com.dorsaza.opensdk.load.model.data.DynamicWebModel;
import com.dorsaza.opensdk.load.model.reqres.AbsWebRequestModel;
import com.dorsaza.opensdk.manager.OpenDelegateManager;
import com.dorsaza.opensdk.net.base.BaseResponse;
import com.dorsaza.opensdk.net.base.IRequestCallback;
import com.dorsaza.opensdk.util.UmsLog;

public class NetConnectProcessor extends AbsStdDynamicProcessor {

	@Override
	protected void execute(final DynamicWebModel model) throws Exception {
		try {
			// The cast requires the stored request model to be a NetConnectRequestModel. A model
			// of another type, or a null one, lands in the outer catch and is reported through
			// apiRunExceptionCallBack.
			final NetConnectRequestModel requestModel = (NetConnectRequestModel) model.getRequestModel();
			if (requestModel == null) {
				throw new Exception("AbsWebRequestModel == null");
			}
			model.getHandler().post(new Runnable() {
				
				@Override
				public void run() {
					// This separate catch is needed because the runnable runs later on the
					// handler, outside the outer try.
					try {
						connectNet(model, requestModel);
					} catch (Exception e) {
						UmsLog.e("", e);
						apiRunExceptionCallBack(model, e);
					}
				}
			});
		}catch (Exception e) {
			UmsLog.e("", e);
			apiRunExceptionCallBack(model, e);
		}
	}

	public class NetConnectRequestModel extends AbsWebRequestModel {
		private String uri;
		private String backendEnvironment;
		private JSONObject bizData;
		
		public NetConnectRequestModel(JSONObject requestObj) {
			super(requestObj);
		}

		@Override
		protected void initByRequest() {
			uri = this.getRequest().getJSONObject("data").getString("uri");
			backendEnvironment = this.getRequest().getJSONObject("data").getString("backendEnvironment");
			bizData = this.getRequest().getJSONObject("data").getJSONObject("data");
			// An absent nested data object becomes an empty one so boxId can still be added. A
			// missing outer data object makes getJSONObject return null, and the chained getString
			// then throws out of the constructor.
			if (bizData == null) {
				bizData = new JSONObject();
			}
			//报文通讯中附加设备信息
			fillBoxIdForBizData();
		}

		private void fillBoxIdForBizData() {
			try {
				// If the delegate or client lookup fails, the error is only logged and the request
				// goes out without boxId.
				bizData.put("boxId", OpenDelegateManager.getProcessDelegate().getClient().getBoxId());
			} catch (Exception e) {
				UmsLog.e("报文通讯类中附加设备信息出错");
			}
		}

		public JSONObject getData() {
			// Returns a top-level copy, so callers that add or remove keys leave bizData
			// unchanged.
			return (JSONObject)bizData.clone();
		}

		public String getUri() {
			return uri;
		}
		
		public String getBackendEnvironment() {
			return backendEnvironment;
		}
	}

	private void connectNet(final DynamicWebModel model, NetConnectRequestModel requestModel) throws Exception {
		OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate()
				.processNetConnect(model, requestModel, new IRequestCallback() {
					// A backend success and a backend error both forward the parsed raw JSON body.
					// Network errors and timeouts build an error response instead.
					@Override
					public void onSuccess(Context context, BaseResponse resp) {
						JSONObject respJson = JSON.parseObject(resp._rawJson);
						setRespAndCallWeb(model, createSuccessResponse(respJson));
					}

					@Override
					public void onError(Context context, String errorCode,
							String errorMessage, BaseResponse resp) {
						setRespAndCallWeb(model, createSuccessResponse(JSON.parseObject(resp._rawJson)));
					}
					@Override
					public void onNetError(Context context, String errorCode, String errorMessage, int statusCode) {
						setRespAndCallWeb(model,
								createErrorResponse(errorCode, errorMessage, "error"));
					}

					@Override
					public void onTimeout(Context context) {
						setRespAndCallWeb(model,
								createErrorResponse(OpenConst.Message.CONNECT_TIMEOUT, "timeout"));
					}
				});
	}

	@Override
	protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
		return new NetConnectRequestModel(model.getRequestObj());
	}

	@Override
	public void onCallback(DynamicWebModel model, int requestCode, Intent data) throws Exception {

	}

	@Override
	public DynamicRequestType getProcessorType() {
		return DynamicRequestType.ASYNCHRONIZED;
	}

	@Override
	public int getType() {
		return 2051;
	}
}
