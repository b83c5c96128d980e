/*
 * Holds the app-wide login status in one lazily created instance and pushes every change to
 * registered observers. Callers get the instance, register an ILoginStatusChangeObserver through
 * the inherited list, and call setStatus. setStatus stores the value and then calls updateFun1 on
 * each observer on the calling thread.
 */
package com.chinaums.jnsmartcity.manager.logstatusmanager;

import com.chinaums.jnsmartcity.manager.observerbase.AbsObservable;

/**
 * 功能：登录账户改变管理
 */
public class LoginStatusChangeManager extends AbsObservable<ILoginStatusChangeObserver> {

    private static LoginStatusChangeManager mInstance;

    /**
     * 功能：通知所有观察者登录状态
     * 参数：@param loginstatus
     * 返回值： void
     */
    public void notifyObservers(LoginStatusModel.eLoginStatus loginstatus) {
        // A copy, so an observer may register or unregister from its callback.
        for (ILoginStatusChangeObserver o : new java.util.ArrayList<>(this.observers)) {
            o.updateFun1(loginstatus);
        }
    }

    /**
     * Starts as LOG_OUT, so isLogin stays false until setStatus(LOG_IN) is called.
     */
    private LoginStatusModel.eLoginStatus loginstatus = LoginStatusModel.eLoginStatus.LOG_OUT;

    /**
     * 功能：得到登录账户改变管理实例
     * 参数：@return
     * 返回值： LoginStatusChangeManager
     */
    public synchronized static LoginStatusChangeManager getInstance() {
        if (mInstance == null) {
            mInstance = new LoginStatusChangeManager();
        }
        return mInstance;
    }

    private LoginStatusChangeManager() {
    }

    /**
     * Observers are notified even when the new value equals the current one.
     */
    public void setStatus(LoginStatusModel.eLoginStatus loginstatus) {
        this.loginstatus = loginstatus;
        notifyObservers(loginstatus);
    }

    public static boolean isLogin() {
        return getInstance().getLoginStatus().equals(LoginStatusModel.eLoginStatus.LOG_IN);
    }

    public LoginStatusModel.eLoginStatus getLoginStatus() {
        return loginstatus;
    }
}
