/*
 * Stand-in for the share SDK, which no registry here serves (see ShareAction): the platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE;

    public static class SnsPlatform {
        public SHARE_MEDIA mPlatform;
    }

    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mPlatform = this;
        return platform;
    }
}
