/*
 * Handles a web page's request to open a WeChat mini program. execute posts work to the model's
 * handler. There the request JSON is parsed into an OpenWXMiniAppRequestModel holding the mini
 * program id and page path, which is passed with this processor's type id to the process
 * delegate's openWXMiniApp. Any exception in that work is logged and reported to the page through
 * apiRunExceptionCallBack, and onCallback does nothing.
 */
package com.dorsaza.opensdk.load.process;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dorsaza.opensdk.load.model.data.DynamicWebModel;
import com.dorsaza.opensdk.load.model.reqres.AbsWebRequestModel;
import com.dorsaza.opensdk.manager.OpenDelegateManager;
import com.dorsaza.opensdk.util.UmsLog;

/**
 * js唤醒原生打开微信小程序
 */
public class OpenWXMiniAppProcessor extends AbsStdDynamicProcessor {
	@Override
	protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
		return super.makeNewWebRequestModel(model);
	}

	@Override
	protected void execute(final DynamicWebModel model) throws Exception {
		model.getHandler().post(new Runnable() {
			@Override
			public void run() {
				try {
					OpenWXMiniAppRequestModel requestModel = new OpenWXMiniAppRequestModel(
							model.getRequestObj());
					OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().openWXMiniApp(model.getActivity(), getType(),
							requestModel);
				} catch (Exception e) {
					UmsLog.e("", e);
					apiRunExceptionCallBack(model, e);
				}
			}
		});
	}

	public class OpenWXMiniAppRequestModel extends AbsWebRequestModel {
		/**微信小程序ID**/
		private String miniAppOrigAppId;
		/**小程序页面路径**/
		private String pageUrl;

		public OpenWXMiniAppRequestModel(JSONObject request) {
			super(request);
		}

		@Override
		protected void initByRequest() {
			try {
				// Parse errors are only logged, not rethrown, so a missing "data" object leaves
				// both fields null and the delegate still receives the model.
				JSONObject dataJson = getRequest().getJSONObject("data");
				miniAppOrigAppId = dataJson.getString("miniAppOrigAppId");
				pageUrl = dataJson.getString("pageUrl");
			} catch (Exception e) {
				UmsLog.e("", e);
			}
		}

		public String getMiniAppOrigAppId() {
			return miniAppOrigAppId;
		}

		public void setMiniAppOrigAppId(String miniAppOrigAppId) {
			this.miniAppOrigAppId = miniAppOrigAppId;
		}

		public String getPageUrl() {
			return pageUrl;
		}

		public void setPageUrl(String pageUrl) {
			this.pageUrl = pageUrl;
		}
	}

	@Override
	public void onCallback(DynamicWebModel model, int resultCode, Intent data) throws Exception {

	}

	@Override
	public int getType() {
		// Type id handed to openWXMiniApp in execute together with the request model.
		return 8051;
	}

	@Override
	public DynamicRequestType getProcessorType() {
		return DynamicRequestType.SYNCHRONIZED;
	}
}
