package com.dorsaza.opensdk.download.process;

/**
 * Told when a page's resources are ready, or why they can't be.
 */
public interface ResourceProcessListener {
    void onUpdated();

    void onError(String message, Exception e);
}
