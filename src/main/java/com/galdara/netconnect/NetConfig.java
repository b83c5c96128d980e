package com.galdara.netconnect;

/**
 * The pay server environment (PROD, UAT or TEST) that ExtPPLConfig chooses.
 */
public class NetConfig {

    public static final int TEST = 0;
    public static final int UAT = 1;
    public static final int PROD = 2;

    private static int environment = TEST;

    public static void setPRODEnvironment() {
        environment = PROD;
    }

    public static void setUATEnvironment() {
        environment = UAT;
    }

    public static void setTESTEnvironment() {
        environment = TEST;
    }

    public static int getEnvironment() {
        return environment;
    }
}
