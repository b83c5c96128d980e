/*
 * Shows or hides the web view's loading indicator on request. execute posts a Runnable to the
 * model's handler that parses the request into a LoadingViewSetRequestModel. It then calls
 * showLoadingView or dismissLoadingView on the web view cast to AbsBizWebView. Failures inside the
 * runnable, including a failed cast, go to apiRunExceptionCallBack.
 */
package com.dorsaza.opensdk.load.process;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dorsaza.opensdk.load.model.data.DynamicWebModel;
import com.dorsaza.opensdk.load.model.reqres.AbsWebRequestModel;
import com.dorsaza.opensdk.load.view.AbsBizWebView;
import com.dorsaza.opensdk.util.UmsLog;

public class LoadingViewSetProcessor extends AbsStdDynamicProcessor {
	@Override
	protected void execute(final DynamicWebModel model) throws Exception {
		model.getHandler().post(new Runnable() {
			@Override
			public void run() {
				try {
					LoadingViewSetRequestModel requestModel = new LoadingViewSetRequestModel(model.getRequestObj());
					int isShow = requestModel.getIsShow();
					if(isShow == 1){//isShow 为 1 时显示加载框，否则隐藏
						((AbsBizWebView) (model.getWebView())).showLoadingView(model.getActivity());
					}else {
						((AbsBizWebView) (model.getWebView())).dismissLoadingView(model.getActivity());
					}
				} catch (Exception e) {
					apiRunExceptionCallBack(model,e);
				}
			}
		});
	}

	private class LoadingViewSetRequestModel extends AbsWebRequestModel {
		private int isShow;

		public LoadingViewSetRequestModel(JSONObject jData) {
			super(jData);
		}

		@Override
		protected void initByRequest() {
			try {
				JSONObject data = this.getRequest().getJSONObject("data");
				// getInteger returns null when isShow is absent, and unboxing that null throws.
				// The catch then sets 0, so {"data":{}} or a missing data object hides the loader,
				// as does any value other than 1.
				isShow = data.getInteger("isShow");
			} catch (Exception e) {
				UmsLog.e("", e);
				isShow = 0;
			}
		}

		public int getIsShow() {
			return isShow;
		}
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
		return 5006;
	}
}
