package com.galdara.netconnect.exception;

import com.galdara.netconnect.actionParams.BaseResponse;

/**
 * A failed request: the server's message, its code as a number (-1 when it has none) and, when
 * the server answered, its answer.
 */
public class ApiException extends Exception {
    private final BaseResponse baseResponse;

    public ApiException(String message) {
        super(message);
        baseResponse = null;
    }

    public ApiException(BaseResponse response) {
        super(response.getErrorMsg());
        baseResponse = response;
    }

    public int getCode() {
        try {
            return Integer.parseInt(baseResponse.getErrorCode());
        } catch (Exception e) {
            return -1;
        }
    }

    public BaseResponse getBaseResponse() {
        return baseResponse;
    }
}
