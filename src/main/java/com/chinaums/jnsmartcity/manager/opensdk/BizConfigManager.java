/*
 * Eagerly created holder of a volatile flag that starts as true. BizResourcesLoader checks this
 * flag before it starts asynchronous resource preparation.
 */
package com.chinaums.jnsmartcity.manager.opensdk;

/**
 * 功能：业务配置文件管理
 */
public class BizConfigManager {

    private static BizConfigManager instance = new BizConfigManager();

    public static BizConfigManager getInstance() {
        return instance;
    }

    /**
     * 是否需要异步准备
     */
    private volatile boolean isNeedAsynPrepare = true;

    /**
     * 功能：得到是否需要异步准备的标志位
     * 参数：@return
     * 返回值： boolean
     */
    public static boolean getIsNeedAsynPrepare() {
        return instance.isNeedAsynPrepare;
    }

}
