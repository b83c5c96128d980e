/*
 * Groups request disposables by tag in one shared map, so that all requests of a tag can be
 * disposed together. add creates a tag's group on first use. cancel removes the group before
 * disposing it, so a later add under that tag starts a fresh group instead of one that would
 * dispose new requests at once.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.manager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Pending requests by tag (a screen), so that a screen can cancel its own.
 */
public class RxApiManagerImpl {

    private static final RxApiManagerImpl instance = new RxApiManagerImpl();
    private final Map<Object, CompositeDisposable> requests = new HashMap<>();

    public static RxApiManagerImpl get() {
        return instance;
    }

    public synchronized void add(Object tag, Disposable request) {
        CompositeDisposable group = requests.get(tag);
        if (group == null) {
            group = new CompositeDisposable();
            requests.put(tag, group);
        }
        group.add(request);
    }

    public synchronized void cancel(Object tag) {
        CompositeDisposable group = requests.remove(tag);
        if (group != null) {
            group.dispose();
        }
    }
}
