package com.dorsaza.opensdk.cons;

/**
 * The two workspaces of business resources: one is in use while the other is being prepared.
 */
public enum DynamicResourceWorkspace {
    SpaceA, SpaceB
}
