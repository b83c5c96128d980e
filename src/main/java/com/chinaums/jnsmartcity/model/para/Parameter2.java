/*
 * Holds two values and returns one of them on each call, chosen by the ConfigManager.isSand flag.
 */
package com.chinaums.jnsmartcity.model.para;

import com.chinaums.jnsmartcity.manager.ConfigManager;

public class Parameter2<T> implements IParameter<T> {

    T debgValue;
    T prodValue;

    @Override
    public T value() {
        // The flag is read on every call, so if it changes later, the result switches without
        // rebuilding the object.
        return ConfigManager.isSand ? debgValue : prodValue;
    }

    public Parameter2(T debgValue, T prodValue) {
        this.debgValue = debgValue;
        this.prodValue = prodValue;
    }
}
