/*
 * Response type whose overrides always report no error: the error code and message are null and
 * hasError returns false.
 */
package com.chinaums.jnsmartcity.net.open.action;

import com.dorsaza.opensdk.net.base.BaseResponse;

public class OpenBaseResponse extends BaseResponse {
    @Override
    public String getErrorCode() {
        return null;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public boolean hasError() {
        return false;
    }
}
