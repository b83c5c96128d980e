/*
 * Handles an asynchronous request by posting work to the model's handler. That work wraps the
 * page's request JSON in a GetWXTokenRequestModel and passes it, with the activity and this
 * processor's type code, to the open dynamic processor delegate's getWXToken. Any exception thrown
 * while building the model or calling the delegate is logged and reported through
 * apiRunExceptionCallBack. onCallback does nothing here.
 */
package com.dorsaza.opensdk.load.process;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dorsaza.opensdk.load.model.data.DynamicWebModel;
import com.dorsaza.opensdk.load.model.reqres.AbsWebRequestModel;
import com.dorsaza.opensdk.manager.OpenDelegateManager;
import com.dorsaza.opensdk.util.UmsLog;

public class GetWXTokenProcessor extends AbsStdDynamicProcessor {

	@Override
	protected void execute(final DynamicWebModel model) throws Exception {
		model.getHandler().post(new Runnable() {

			@Override
			public void run() {
				try {
					// The request model is built here from the raw request object inside the
					// runnable, not taken from model.getRequestModel().
					GetWXTokenRequestModel requestModel = new GetWXTokenRequestModel(model.getRequestObj());
					OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate()
							.getWXToken(model.getActivity(), getType(), requestModel);
				} catch (Exception e) {
					UmsLog.e("", e);
					apiRunExceptionCallBack(model, e);
				}
			}
		});
	}

	public class GetWXTokenRequestModel extends AbsWebRequestModel {

		public GetWXTokenRequestModel(JSONObject requestObj) {
			super(requestObj);
		}

		@Override
		protected void initByRequest() {
			try {
				JSONObject data = this.getRequest().getJSONObject("data");
			} catch (Exception e) {
				UmsLog.e("", e);
			}

		}

	}

	@Override
	protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
		return super.makeNewWebRequestModel(model);
	}

	@Override
	public void onCallback(DynamicWebModel model, int requestCode, Intent data)
			throws Exception {
	}

	@Override
	public DynamicRequestType getProcessorType() {
		return DynamicRequestType.ASYNCHRONIZED;
	}

	@Override
	public int getType() {
		return 8053;
	}

}
