package com.chinaums.jnsmartcity.net;

public class RequestTag {
    private boolean isCanceled;

    public RequestTag(boolean isCanceled) {
        super();
        this.isCanceled = isCanceled;
    }

    public RequestTag() {
        super();
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    /**
     * One-way: once canceled, the tag never resets.
     */
    public void cancel() {
        isCanceled = true;
    }
}
