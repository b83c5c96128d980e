package com.dorsaza.opensdk.download.process;

/**
 * Listener of a business list request whose answer is of type T.
 */
public interface ResourceNetProcessListener<T> {
}
