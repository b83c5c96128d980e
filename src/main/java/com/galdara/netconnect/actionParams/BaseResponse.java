package com.galdara.netconnect.actionParams;

/**
 * A pay server answer: respCode "00" (or none) is success, any other code an error with respMsg.
 */
public class BaseResponse {
    public String respCode;
    public String respMsg;

    public boolean hasError() {
        return respCode != null && !"00".equals(respCode);
    }

    public String getErrorCode() {
        return respCode;
    }

    public String getErrorMsg() {
        return respMsg;
    }
}
