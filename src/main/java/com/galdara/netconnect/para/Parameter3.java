/*
 * Picks one of three values by the current NetConfig environment each time value() is called, so
 * it follows later environment switches.
 */
package com.galdara.netconnect.para;

import com.galdara.netconnect.NetConfig;

/**
 * A value for each pay server environment: test, UAT and production.
 */
public class Parameter3<T> {
    private final T testValue;
    private final T uatValue;
    private final T prodValue;

    public Parameter3(T testValue, T uatValue, T prodValue) {
        this.testValue = testValue;
        this.uatValue = uatValue;
        this.prodValue = prodValue;
    }

    public T value() {
        switch (NetConfig.getEnvironment()) {
            case NetConfig.PROD:
                return prodValue;
            case NetConfig.UAT:
                return uatValue;
            // Any environment other than PROD or UAT, including TEST, yields the test value.
            default:
                return testValue;
        }
    }
}
