package com.dorsaza.opensdk.download.model;

/**
 * Anything that the resource manager reports progress on.
 */
public abstract class Resource {
}
