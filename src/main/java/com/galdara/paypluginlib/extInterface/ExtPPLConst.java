/*
 * Shared keys, environment names and result codes for the plugin's external interface. The three
 * environment strings are the only values ExtPPLConfig.setEnvironment matches.
 */
package com.galdara.paypluginlib.extInterface;

/**
 * 对外常量类
 */

public class ExtPPLConst {

    public static final String TAG_ERROR_INO = "error_Info";

    /**参数为Activity传递进payplugin的key*/
    public static final String STR_COMMON_DATA_TAG = "dataTag";

    /**Environment_Test*/
    public static final String STR_ENVIRONMENT_TEST = "TEST";
    /**Environment_Prod*/
    public static final String STR_ENVIRONMENT_PROD = "PROD";
    /**Environment_Uat*/
    public static final String STR_ENVIRONMENT_UAT = "UAT";

    /**返回参数回传主Activity的码值INT_RESULT_SUCCESS*/
    public final static int INT_RESULT_SUCCESS = 10010;
    /**返回参数回传主Activity的码值INT_RESULT_INPUT_ERROR*/
    public final static int INT_RESULT_INPUT_ERROR = 10011;
    /**返回参数回传主Activity的码值INT_RESULT_ERROR*/
    public final static int INT_RESULT_ERROR = 10012;

}
