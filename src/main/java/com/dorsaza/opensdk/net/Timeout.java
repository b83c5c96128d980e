/*
 * Named request timeouts of 10 000, 30 000, 60 000 and 90 000, passed unchanged as ints.
 */
package com.dorsaza.opensdk.net;

public enum Timeout {
    FAST(10 * 1000),
    NORMAL(30 * 1000),
    SLOW(60 * 1000),
    VERY_SLOW(90 * 1000),

    ;

    private int value;

    private Timeout(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
