package com.chinaums.jnsmartcity.model;

/**
 * 功能：校验结果实体
 */
public class CheckResult {

    /**
     * 校验是否成功
     */
    public boolean isResult;

    /**
     * 校验类型
     */
    public String type;

    /**
     * id号
     */
    public String id;

    /**
     * 错误
     */
    public String error;

    /**
     * 状态
     */
    public String status;

}
