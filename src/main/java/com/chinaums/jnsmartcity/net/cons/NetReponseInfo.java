/*
 * Groups response code constants into two nested classes: integer network-layer codes and string
 * business codes, and Message.messageMap is keyed by the business codes.
 */
package com.chinaums.jnsmartcity.net.cons;

public class NetReponseInfo {

    /**
     * 网络响应码
     *
     */
    public static class NetlayerRespCode {
        /**网络请求成功 server收到请求*/
        public static final int CODE_200 = 200;
        /**服务端返回未登录状态*/
        public static final int CODE_401 = 401;
        /**网络请求超时*/
        public static final int CODE_408 = 408;
    }

    /**
     * 业务响应码
     *
     */
    public static class BusinessRespCode {
        /**其它设备登陆,被迫下线(被挤号)*/
        public static final String CODE_OTHER_LOGIN_INVALID = "7704";
    }

}
