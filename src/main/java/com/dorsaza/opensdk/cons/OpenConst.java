/*
 * Groups string constants: environment names in capitals, the matching backend names in lower
 * case, and a user message saying the connection timed out and to retry later.
 */
package com.dorsaza.opensdk.cons;

public final class OpenConst {

    public static final class Environment {
        public static final String PROD = "PROD";
        public static final String UAT = "UAT";
        public static final String TEST = "TEST";
    }

    public static final class BackendEnvironment {
        public static final String PROD = "prod";
        public static final String UAT = "uat";
        public static final String TEST = "test";
    }

    public static final class Message {
        public static final String CONNECT_TIMEOUT = "网络连接超时，请稍后重试";
    }
}
