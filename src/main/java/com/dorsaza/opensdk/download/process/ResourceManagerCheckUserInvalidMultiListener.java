package com.dorsaza.opensdk.download.process;

/**
 * The listener of a list update, which may also find the user's session invalid.
 */
public interface ResourceManagerCheckUserInvalidMultiListener extends ResourceManagerMultiListener {
}
