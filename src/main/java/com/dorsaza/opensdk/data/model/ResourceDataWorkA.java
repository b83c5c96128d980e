/*
 * Marks the abstract resource data as belonging to workspace A, changing only the workspace
 * getter.
 */
package com.dorsaza.opensdk.data.model;

import com.dorsaza.opensdk.cons.DynamicResourceWorkspace;

/**
 * 应用于A工作空间的动态资源
 */

public class ResourceDataWorkA extends AbsResourceData {

    @Override
    public DynamicResourceWorkspace getResourceWorkspace() {
        return DynamicResourceWorkspace.SpaceA;
    }
}
