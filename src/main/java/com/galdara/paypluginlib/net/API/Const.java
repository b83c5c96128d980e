package com.galdara.paypluginlib.net.API;

import com.galdara.netconnect.para.Parameter3;

public class Const {

    /**
     * UnionPay's mode: "01" for its test system, "00" for production.
     */
    public static final Parameter3<String> unionPayEnv = new Parameter3<>("01", "01", "00");
}
