package com.chinaums.jnsmartcity.manager.observerbase;

/**
 * 功能：观察者
 */
public interface IObserver {

}
