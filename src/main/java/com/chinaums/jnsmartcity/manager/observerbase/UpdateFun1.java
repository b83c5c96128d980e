/*
 * Single callback that receives one typed value, such as a login status.
 */
package com.chinaums.jnsmartcity.manager.observerbase;

/**
 * 功能：带一个参数的update方法
 */
public interface UpdateFun1<T> {
    public void updateFun1(T param);
}
