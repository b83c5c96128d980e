/*
 * Process-wide holder of the current session user, created lazily with double-checked locking.
 * setUserInfo stores a user. The static getUserInfo passes the stored value through
 * CommonUtils.formatObj, stores the result back and returns it. init and destroy have empty
 * bodies.
 */
package com.galdara.paypluginlib.manager;

import android.content.Context;

import com.galdara.paypluginlib.common.CommonUtils;
import com.galdara.paypluginlib.model.info.UserInfo;

public class SessionManager implements IManager {
    /**
     * volatile makes a fully constructed instance visible to other threads after the first check.
     */
    private static volatile SessionManager instance = null;
    private UserInfo userInfo;

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {//解决同步
                // The second check keeps two threads that both passed the first one from creating
                // two instances.
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public static UserInfo getUserInfo() {
        // Each call replaces the stored user with formatObj's result, so callers and later reads
        // see that result, not the raw stored value.
        getInstance().userInfo = CommonUtils.formatObj(getInstance().userInfo, UserInfo.class);
        return getInstance().userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        // Writes through getInstance(), which returns this object whenever the method is called on
        // the singleton.
        getInstance().userInfo = userInfo;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void destroy() {

    }
}
