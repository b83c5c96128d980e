package com.dorsaza.opensdk.download.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of business packs of one workspace.
 */
public class BizListPack extends AbsPack {
    private final List<BasePack> basePacks = new ArrayList<>();

    public List<BasePack> getBasePacks() {
        return basePacks;
    }
}
