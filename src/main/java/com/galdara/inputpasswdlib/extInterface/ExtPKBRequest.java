package com.galdara.inputpasswdlib.extInterface;

/**
 * Read from the "request_data" JSON by KeyBoardActivity, so field names must match the JSON keys.
 */
public class ExtPKBRequest {
    /**
     * 开户系统 传过来是否要加密的标识 0 不加密 ，1 加密
     */
    public String encrypt;
    /**
     * 阅读包 用户名
     */
    public String userName;
    /**
     * 阅读包 银行卡号
     */
    public String accountNo;
    /**
     * 阅读包 签名
     */
    public String sign;
    /**
     * 阅读包 盐值
     */
    public String saltVal;
    /**
     * 阅读包 时间戳
     */
    public String timeStamp;
    /**
     * 阅读包 appid
     */
    public String appid;
}
