/*
 * Shared request and result codes that tie the plugin's screens and host callbacks together.
 */
package com.galdara.paypluginlib.views.activity;

public class ViewConst {
    public static final int INPUT_CARD = 10011;
    public static final int BIND_CARD = 10010;
    public static final int PAY_RESULT = 10012;
    public static final int PAY_ALIPAY = 10013;
    public static final int REULST_CODE_CLOSE = 10014;
}
