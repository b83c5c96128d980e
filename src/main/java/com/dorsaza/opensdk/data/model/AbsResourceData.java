/*
 * Each subclass names its own workspace. The pack list starts empty and is replaced whole through
 * setBizListPack, which is how DynamicResourceManager loads and resets it.
 */
package com.dorsaza.opensdk.data.model;

import com.dorsaza.opensdk.cons.DynamicResourceWorkspace;
import com.dorsaza.opensdk.download.model.BizListPack;

/**
 * The business packs held by one workspace.
 */
public abstract class AbsResourceData {
    private BizListPack bizListPack = new BizListPack();

    public abstract DynamicResourceWorkspace getResourceWorkspace();

    public BizListPack getBizListPack() {
        return bizListPack;
    }

    public void setBizListPack(BizListPack bizListPack) {
        this.bizListPack = bizListPack;
    }
}
