/*
 * Holds the one shared PasswordService, created when the class loads.
 */
package com.galdara.inputpasswdlib.shrink;

public class ServiceProvider {
    private static final PasswordService service = new PasswordService();

    public static PasswordService getService() {
        return service;
    }
}
