/*
 * Numeric currency code constants used as request defaults.
 */
package com.dorsaza.opensdk.net.action.model;

public class CurrencyCode {

    public static final String RMB = "156";
}
