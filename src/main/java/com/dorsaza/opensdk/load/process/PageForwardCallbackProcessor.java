/*
 * Opens a new page for a web page and relays that page's result back to it. makeNewWebRequestModel
 * reads "data.url", converts it through the current web view's getTo() object, and stores the
 * result as "from" inside the request's data JSON. execute, running on the model's handler,
 * converts the URL again and chooses a target. The target is either a native activity opened
 * through the delegate with a listener that feeds onCallback, or the dynamic biz activity started
 * for a result. onCallback finishes the pending process, forwards two result types to other
 * processors, and answers the page with a success or error response.
 */
package com.dorsaza.opensdk.load.process;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dorsaza.opensdk.load.factory.UmsUrlFactory;
import com.dorsaza.opensdk.load.model.data.DynamicWebModel;
import com.dorsaza.opensdk.load.model.reqres.AbsWebRequestModel;
import com.dorsaza.opensdk.load.model.url.AbsActivityUmsUrl;
import com.dorsaza.opensdk.load.model.url.AbsUmsUrl;
import com.dorsaza.opensdk.load.process.listener.DynamicAPICallback;
import com.dorsaza.opensdk.load.view.AbsBizWebView;
import com.dorsaza.opensdk.manager.OpenDelegateManager;
import com.dorsaza.opensdk.util.JsonUtils;
import com.dorsaza.opensdk.util.UmsLog;

/**
 * 打开新页面callback处理
 */
public class PageForwardCallbackProcessor extends AbsStdDynamicProcessor {
	private IOpenDynamicPageProcessorDelegate delegate;
	/**
	 * The resultCode that onCallback treats as success; any other code produces an error response
	 * built from the result's errCode and errInfo.
	 */
	public static final int UNIFY_PAY_RESULT = 1000;

	private class PageForwardWebRequestModel extends AbsWebRequestModel {
		private String url;

		private String from;

		public PageForwardWebRequestModel(JSONObject request) {
			super(request);
		}

		@Override
		protected void initByRequest() {
			try {
				JSONObject dataJson = getRequest().getJSONObject("data");
				url = dataJson.getString("url");
			} catch (Exception e) {
				UmsLog.e("", e);
			}
		}

		public final String getUrl() {
			return url;
		}

		public final String getFrom() {
			return from;
		}

		public final void setFrom(String from) {
			this.from = from;
			try {
				// Also writes the value into the request's "data" JSON so it travels with the
				// request object; a missing "data" is only logged.
				this.getRequest().getJSONObject("data").put("from", this.from);
			} catch (Exception e) {
				UmsLog.e("", e);
			}
		}
	}

	@Override
	public void onCallback(DynamicWebModel callbackModel, int resultCode, Intent data) throws Exception {
		// A missing "type" extra gives Integer.MAX_VALUE, which matches neither forwarded type, so
		// the result is handled here; a null intent throws.
		int type = data.getIntExtra("type", Integer.MAX_VALUE);
		((AbsBizWebView) callbackModel.getWebView()).finishProcess(callbackModel.getId());
		// The process is finished before any branch, so forwarded results are also closed under
		// this callback model's id; types 3002 and 3005 then go to the processors registered on
		// the same web view under those types.
		if (type == 3002) {
			((AbsBizWebView) callbackModel.getWebView()).getDynamicProcessor(3002).onCallback(callbackModel, resultCode, data);
			return;
		} else if (type == 3005) {
			((AbsBizWebView) callbackModel.getWebView()).getDynamicProcessor(3005).onCallback(callbackModel, resultCode, data);
			return;
		}

		String str = data.getStringExtra("result");
		JSONObject result = JsonUtils.convert2Json(str);
		// Example: resultCode 1000 sends the parsed result JSON as a success; resultCode 0 sends
		// an "error" response carrying the result's errCode and errInfo.
		if (resultCode != UNIFY_PAY_RESULT) {
			String errCode = result.getString("errCode");
			String errInfo = result.getString("errInfo");
			setRespAndCallWeb(callbackModel, createErrorResponse(errCode, errInfo, "error"));
		} else {
			setRespAndCallWeb(callbackModel, createSuccessResponse(result));
		}
	}

	@Override
	protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
		PageForwardWebRequestModel requestModel = new PageForwardWebRequestModel(model.getRequestObj());
		try {
			String url = requestModel.getUrl();
			// If this conversion throws, the exception is logged, "from" stays unset, and the
			// model is still returned.
			String from = ((AbsBizWebView) model.getWebView()).getTo().generateUmsUrl(url);
			requestModel.setFrom(from);
		} catch (Exception e) {
			UmsLog.e("", e);
		}
		return requestModel;
	}

	@Override
	protected void execute(final DynamicWebModel model) throws Exception {
		model.getHandler().post(new Runnable() {
			@Override
			public void run() {
				try {
					// Only the native-activity branch receives this listener; it routes the result
					// into onCallback and turns any exception there into an error callback to the
					// page.
					DynamicAPICallback pageForwardListener = new DynamicAPICallback() {
						@Override
						public void onAPICallback(int resultCode, Intent data) {
							try {
								PageForwardCallbackProcessor.this.onCallback(model, resultCode, data);
							} catch (Exception e) {
								apiRunExceptionCallBack(model, e);
							}
						}
					};
					PageForwardWebRequestModel requestModel = (PageForwardWebRequestModel) model.getRequestModel();
					AbsBizWebView bizWebView = (AbsBizWebView) model.getWebView();
					String toUrl = requestModel.getUrl();
					String toUmsUrl = bizWebView.getTo().generateUmsUrl(toUrl);
					AbsUmsUrl absUmsUrl = UmsUrlFactory.getUmsUrl(toUmsUrl);
					// A URL that parses to an activity URL opens natively and skips the biz
					// activity path below.
					if (absUmsUrl instanceof AbsActivityUmsUrl) {
						OpenDelegateManager.getProcessDelegate().getDynamicUmsNet().openNativeActivity(model.getActivity(), ((AbsActivityUmsUrl) absUmsUrl).getOpenActivityIntent(), pageForwardListener);
						return;
					}
					Intent intent = new Intent(model.getActivity(), OpenDelegateManager.getProcessDelegate().getOpenDynamicBizActivityClazz());
					intent.putExtra("from", bizWebView.getTo() == null ? "" : bizWebView.getTo().getUmsUrl());
					intent.putExtra("to", toUmsUrl);
					intent.putExtra("needBackHome", bizWebView.getNeedBackHome());
					// When the factory returns null, the header and footer extras are left out of
					// the intent.
					if (absUmsUrl != null) {
						intent.putExtra("is.need.head", absUmsUrl.isFullscreen());
						intent.putExtra("is.need.foot", absUmsUrl.isShowBottomToolbar());
					}
					intent.putExtra("biz.api.level", bizWebView.getApiLevel());
					// The biz activity's result comes back to the hosting activity under request
					// code 3001.
					model.getActivity().startActivityForResult(intent, 3001);
				} catch (Exception e) {
					UmsLog.e("", e);
					apiRunExceptionCallBack(model, e);
				}
			}
		});
	}

	@Override
	public int getType() {
		return 3104;
	}

	@Override
	public DynamicRequestType getProcessorType() {
		return DynamicRequestType.ASYNCHRONIZED;
	}
}
