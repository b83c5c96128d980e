/*
 * Handles a web page's request to share a WeChat mini program. execute posts work to the model's
 * handler, which parses the request JSON into a ShareWXMiniAppRequestModel and passes it, with
 * this processor's type id, to the process delegate's shareWXMiniApp. Parsing failures are
 * rethrown as IllegalArgumentException rather than swallowed. Any exception raised while building
 * the model or calling the delegate is logged and reported to the page through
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
 * js唤醒原生分享微信小程序
 */
public class ShareWXMiniAppProcessor extends AbsStdDynamicProcessor {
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
					// Building the model and calling the delegate share one try block, so when
					// construction throws, shareWXMiniApp is not reached.
					ShareWXMiniAppRequestModel requestModel = new ShareWXMiniAppRequestModel(
							model.getRequestObj());
					OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().shareWXMiniApp(model.getActivity(), getType(),
							requestModel);
				} catch (Exception e) {
					UmsLog.e("", e);
					apiRunExceptionCallBack(model, e);
				}
			}
		});
	}

	/**
	 * Holds the share fields copied from the request's "data" object; each setter can replace a
	 * parsed value before the model is used.
	 */
	public class ShareWXMiniAppRequestModel extends AbsWebRequestModel {
		/**描述**/
		private String description;
		/**小程序类型**/
		private int miniprogramType;
		/**小程序页面路径**/
		private String path;
		/**缩略图**/
		private String thumbData;
		/**分享的小程序原始ID**/
		private String userName;
		/**标题**/
		private String title;
		/**低版本url**/
		private String webpageUrl;

		public ShareWXMiniAppRequestModel(JSONObject request) {
			super(request);
		}

		/**
		 * Fields are read in order from "data". A missing "data" or a non-numeric miniprogramType
		 * throws, so nothing is shared. An absent miniprogramType key alone gives 0.
		 */
		@Override
		protected void initByRequest() {
			try {
				// Every remaining field is a plain string read, so an absent key leaves that field
				// null without an exception.
				JSONObject dataJson = getRequest().getJSONObject("data");
				description = dataJson.getString("description");
				miniprogramType = dataJson.getIntValue("miniprogramType");
				path = dataJson.getString("path");
				thumbData = dataJson.getString("thumbData");
				userName = dataJson.getString("userName");
				title = dataJson.getString("title");
				webpageUrl = dataJson.getString("webpageUrl");
			} catch (Exception e) {
				UmsLog.e("", e);
				// The processor answers the page with this error instead of sharing.
				throw new IllegalArgumentException(e);
			}
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public int getMiniprogramType() {
			return miniprogramType;
		}

		public void setMiniprogramType(int miniprogramType) {
			this.miniprogramType = miniprogramType;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getThumbData() {
			return thumbData;
		}

		public void setThumbData(String thumbData) {
			this.thumbData = thumbData;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getWebpageUrl() {
			return webpageUrl;
		}

		public void setWebpageUrl(String webpageUrl) {
			this.webpageUrl = webpageUrl;
		}
	}

	/**
	 * Left empty, so any result delivered to this processor is ignored.
	 */
	@Override
	public void onCallback(DynamicWebModel model, int resultCode, Intent data) throws Exception {

	}

	@Override
	public int getType() {
		// Type id handed to shareWXMiniApp in execute together with the request model.
		return 8052;
	}

	@Override
	public DynamicRequestType getProcessorType() {
		return DynamicRequestType.SYNCHRONIZED;
	}
}
