/*
 * Carries the error code and error text of a server reply as plain public fields.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.base;

public class BasicResponse {
    public String errCode;
    public String errInfo;
}
