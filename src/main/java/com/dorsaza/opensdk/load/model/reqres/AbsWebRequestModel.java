package com.dorsaza.opensdk.load.model.reqres;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * A page's request, read into fields by initByRequest when the model is made.
 */
public abstract class AbsWebRequestModel {
    private final JSONObject request;

    public AbsWebRequestModel(JSONObject request) {
        this.request = request;
        initByRequest();
    }

    protected abstract void initByRequest();

    @JSONField(serialize = false)
    public JSONObject getRequest() {
        return request;
    }
}
