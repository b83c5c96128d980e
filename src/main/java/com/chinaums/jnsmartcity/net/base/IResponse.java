package com.chinaums.jnsmartcity.net.base;

public interface IResponse {
    /**
     * Each implementation decides what counts as success. The code and message describe the
     * failure.
     */
    boolean hasError();

    String getErrorCode();

    String getErrorMsg();

}
