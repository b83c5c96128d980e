package com.chinaums.jnsmartcity.manager.logstatusmanager;

import com.chinaums.jnsmartcity.manager.observerbase.IObserver;
import com.chinaums.jnsmartcity.manager.observerbase.UpdateFun1;

/**
 * 功能：登录状态观察者
 */
public interface ILoginStatusChangeObserver extends IObserver, UpdateFun1<LoginStatusModel.eLoginStatus> {

}
