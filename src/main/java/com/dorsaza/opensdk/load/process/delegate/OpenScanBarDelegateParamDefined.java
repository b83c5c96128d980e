/*
 * Two empty nested holder classes that have no fields or methods.
 */
package com.dorsaza.opensdk.load.process.delegate;

public final class OpenScanBarDelegateParamDefined {

    public static class OpenScanBarRequest {
    }

    public static class OpenScanBarResponse {
    }
}
