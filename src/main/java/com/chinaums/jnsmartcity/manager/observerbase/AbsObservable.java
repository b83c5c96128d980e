/*
 * Keeps observers in an ArrayList in registration order. Register ignores an observer already
 * present by equals, and unregistering an absent one does nothing.
 */
package com.chinaums.jnsmartcity.manager.observerbase;

import java.util.ArrayList;

/**
 * 功能：观察者基类
 */
public abstract class AbsObservable<T extends IObserver> implements IObservable<T> {

    protected ArrayList<T> observers = new ArrayList<T>();

    @Override
    public void registerObserver(T o) {
        if (observers.indexOf(o) < 0) {
            observers.add(o);
        }
    }

    @Override
    public void unRegisterObserver(IObserver o) {
        if (observers.indexOf(o) >= 0) {
            observers.remove(o);
        }
    }
}
