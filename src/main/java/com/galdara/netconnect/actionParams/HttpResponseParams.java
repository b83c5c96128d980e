package com.galdara.netconnect.actionParams;

/**
 * An answer that carries its result in "data".
 */
public class HttpResponseParams<T> extends BaseResponse {
    public T data;

    public T getData() {
        return data;
    }
}
