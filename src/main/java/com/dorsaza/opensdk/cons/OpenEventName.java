package com.dorsaza.opensdk.cons;

/**
 * Names of the page events that the web container posts.
 */
public enum OpenEventName {
    RESUME
}
