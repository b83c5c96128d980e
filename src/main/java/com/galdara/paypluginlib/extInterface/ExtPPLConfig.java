/*
 * Keeps the plugin's selected environment name and switches the network layer's endpoint set to
 * match. init takes the host Application, applies the environment and then initializes
 * MainApplication.
 */
package com.galdara.paypluginlib.extInterface;

import android.app.Application;

import com.galdara.netconnect.NetConfig;
import com.galdara.paypluginlib.application.MainApplication;

/**
 * 对外配置类
 */
public class ExtPPLConfig {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static ExtPPLConfig instance = new ExtPPLConfig();

    public static ExtPPLConfig getInstance() {
        return instance;
    }

    /**
     * Stays TEST until setEnvironment or init runs; this default alone does not call NetConfig.
     */
    private String environment = ExtPPLConst.STR_ENVIRONMENT_TEST;


    public void init(String environment, Application application) {
        setEnvironment(environment);
        MainApplication.getInstance().init(application);
    }


    public void setEnvironment(String environment) {
        // Calling equals on the constant handles null, so a null argument falls through to TEST.
        this.environment = environment;
        if (ExtPPLConst.STR_ENVIRONMENT_PROD.equals(environment)) {
            this.environment = ExtPPLConst.STR_ENVIRONMENT_PROD;
            // 正式环境
            NetConfig.setPRODEnvironment();
        } else if (ExtPPLConst.STR_ENVIRONMENT_UAT.equals(environment)) {
            this.environment = ExtPPLConst.STR_ENVIRONMENT_UAT;
            // UAT环境
            NetConfig.setUATEnvironment();
        } else {
            // Stores the constant, not the argument, so getEnvironment always returns one of the
            // three names.
            this.environment = ExtPPLConst.STR_ENVIRONMENT_TEST;
            // 测试环境（未知值也按测试环境处理）
            NetConfig.setTESTEnvironment();
        }
    }

    public String getEnvironment() {
        return this.environment;
    }

}
