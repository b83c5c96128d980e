package com.chinaums.jnsmartcity.manager.observerbase;

/**
 * 功能：系统观察者
 */
public interface IObservable<T extends IObserver> {

    /**
     * 功能：注册观察者
     * 参数：@param o
     * 返回值： void
     */
    public void registerObserver(T o);

    /**
     * 功能：反注册观察者
     * 参数：@param o
     * 返回值： void
     */
    public void unRegisterObserver(T o);
}
