/*
 * Stand-in for the share SDK, which no registry here serves: a web page shared to WeChat is
 * handed to the real WeChat SDK as a web page message (a local thumbnail file is attached).
 */
package com.umeng.socialize;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.nio.file.Files;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * Whether WeChat took the message (false where no WeChat app is installed).
     */
    public boolean share() {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = web.getUrl();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = web.getTitle();
        message.description = web.getDescription();
        try {
            if (web.getThumb() != null && web.getThumb().getPath() != null && new File(web.getThumb().getPath()).isFile()) {
                message.thumbData = Files.readAllBytes(new File(web.getThumb().getPath()).toPath());
            }
        } catch (Exception ignored) {
            message.thumbData = null;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = platform == SHARE_MEDIA.WEIXIN_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return WXAPIFactory.createWXAPI(activity, null).sendReq(req);
    }
}
