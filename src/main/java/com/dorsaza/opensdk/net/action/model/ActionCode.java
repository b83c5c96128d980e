/*
 * String constants naming action endpoints and their versions, used by request classes.
 */
package com.dorsaza.opensdk.net.action.model;

public final class ActionCode {


    public static final class ActionVersion {

        public static final String V1 = "v1";

    }


    public static final class ActionUri {

        public static final String MOBILE_GENERIC_PAY = "mobile/generic/pay";



    }

}
