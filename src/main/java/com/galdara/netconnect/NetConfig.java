package com.galdara.netconnect;

/**
 * The pay server environment (PROD, UAT or TEST) that ExtPPLConfig chooses, and its address:
 * the server given by the system property "paypluginlib.server" (this machine, port 8090, when
 * unset) followed by the environment's path.
 */
public class NetConfig {

    public static final int TEST = 0;
    public static final int UAT = 1;
    public static final int PROD = 2;

    public static final String SERVER_PROPERTY = "paypluginlib.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8090";
    private static final String[] PATHS = {"/test", "/uat", "/prod"};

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

    public static String getBaseUrl() {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + PATHS[environment];
    }
}
