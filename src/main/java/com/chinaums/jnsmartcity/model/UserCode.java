/*
 * Holds one user code record and serialises it to a JSON string through getInfo. main exercises
 * getInfo on an empty instance.
 */
package com.chinaums.jnsmartcity.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：用户码对象
 */
public class UserCode {
    /**
     * 编号
     */
    public String id;

    /**
     * 类型
     */
    public String bizArea;

    /**
     * 子类型
     */
    public String subBizType;

    /**
     * 数据描述
     */
    public String dataDetail;

    /**
     * 数据类型
     */
    public String dataType;

    /**
     * 业务类型
     */
    public String bizType;

    /**
     * 码值
     */
    public String userCode;

    /**
     * 是否支持
     */
    public boolean isSupport;

    /**
     * 是否编辑状态
     */
    public boolean isEdit;

    /**
     * 功能：获取info对象的json字符串
     * 参数：@return
     * 返回值： String
     */
    public String getInfo() {
        JSONObject json = null;
        try {
            // Builds a JSON object with eleven keys named after the fields. The org.json put
            // method drops a key whose value is null, so unset string fields are absent from the
            // output.
            json = new JSONObject();
            json.put("bizArea", this.bizArea);
            json.put("subBizType", this.subBizType);
            json.put("dataDetail", this.dataDetail);
            json.put("id", this.id);
            json.put("dataType", this.dataType);
            json.put("bizType", this.bizType);
            json.put("userCode", this.userCode);
            json.put("isSupport", this.isSupport);
            json.put("isEdit", this.isEdit);
            json.put("isSelect", this.isSelect);
            json.put("bizCode", this.bizCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * 是否选择
     */
    public boolean isSelect;

    /**
     * 业务code
     */
    public String bizCode;

    public static void main(String[] args) {
        // With all strings unset, this prints only isSupport, isEdit and isSelect, each false.
        UserCode userCode = new UserCode();
        userCode.isSelect = false;
        System.out.println(userCode.getInfo());
    }
}
