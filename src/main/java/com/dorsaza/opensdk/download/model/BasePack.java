package com.dorsaza.opensdk.download.model;

/**
 * A business that can be opened: openUrl is a web address, or a page inside the pack's own files.
 */
public class BasePack extends AbsPack {
    public String openUrl;

    public String getOpenUrl() {
        return openUrl;
    }
}
