/*
 * Marks the abstract resource data as belonging to workspace B, changing only the workspace
 * getter.
 */
package com.dorsaza.opensdk.data.model;

import com.dorsaza.opensdk.cons.DynamicResourceWorkspace;

/**
 * 应用于B工作空间的动态资源
 */

public class ResourceDataWorkB extends AbsResourceData {
    @Override
    public DynamicResourceWorkspace getResourceWorkspace() {
        return DynamicResourceWorkspace.SpaceB;
    }
}
