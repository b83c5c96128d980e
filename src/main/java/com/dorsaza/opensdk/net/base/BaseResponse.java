package com.dorsaza.opensdk.net.base;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A server answer; _rawJson keeps the text it was read from.
 */
public abstract class BaseResponse {

    @JSONField(serialize = false, deserialize = false)
    public transient String _rawJson;

    public abstract String getErrorCode();

    public abstract String getErrorMsg();

    public abstract boolean hasError();
}
