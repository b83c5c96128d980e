/*
 * Declares a generic interface whose single method yields a value of type T.
 */
package com.chinaums.jnsmartcity.model.para;

/***
 * 自定义参数接口
 */
public interface IParameter<T> {
    T value();
}
