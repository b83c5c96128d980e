/*
 * The three environments as an enum; their names match the capitalised strings in
 * OpenConst.Environment.
 */
package com.dorsaza.opensdk.cons;

public enum OpenEnvironment {
    PROD, UAT, TEST
}
