package com.dorsaza.opensdk.cons;

/**
 * State of the asynchronous preparation of business resources. Ready and Error allow a new
 * preparation to start.
 */
public enum DynamicAsynPrepareFlag {
    Ready, Preparing, Prepared, Error
}
