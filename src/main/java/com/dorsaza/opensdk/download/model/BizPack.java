/*
 * Adds nothing to BasePack; the type alone marks a pack that DynamicResourceManager.getBiz can
 * return.
 */
package com.dorsaza.opensdk.download.model;

public class BizPack extends BasePack {
}
