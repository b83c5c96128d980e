/*
 * Holds a single constant, the literal status string SUCCESS.
 */
package com.chinaums.jnsmartcity.unifypay;

public class UnifyPayCons {
    public static final String SUCCESS = "SUCCESS";
}
