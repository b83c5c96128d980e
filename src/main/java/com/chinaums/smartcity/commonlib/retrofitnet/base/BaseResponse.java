/*
 * Common base for response beans: parses JSON into a subclass and reads the code and message from
 * whichever fields the server filled in, preferring respCode and respDesc over the inherited
 * errCode, errInfo and errMsg.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.smartcity.commonlib.utils.LogUtils;

public class BaseResponse extends BasicResponse {
    public String respCode;
    public String respDesc;
    public String errMsg="";
    /**
     * 使该属性不参与反序列化
     */
    @JSONField(deserialize = false)
    public transient String _rawJson;

    /**
     * 创建成功则将json原始报文设置到_rawJson中，否则创建默认对象
     *
     * @param json
     * @param clz
     * @return
     */
    public static <T extends BaseResponse> T fromJsonString(String json, Class<T> clz) {
        T bean;
        try {
            bean = JSON.parseObject(json, clz);
            bean._rawJson = json;
        } catch (Exception e) {
            LogUtils.e("JSON报文解析出错：{}", json);
            // Any failure, including one while setting _rawJson, yields an empty instance with no
            // raw JSON; null comes back only if creating that instance also fails.
            try {
                bean = clz.newInstance();
            } catch (Exception e2) {
                return null;
            }
        }
        return bean;
    }

    public boolean hasError(){
        // Not an error if any one of three matches holds: errCode "0000", respCode "0000" or
        // respCode "00"; e.g. respCode "00" with a null errCode counts as success.
        return !"0000".equals(errCode) && !"0000".equals(respCode)&& !"00".equals(respCode);
    }

    //返回错误码
    public String getErrorCode(){
        return TextUtils.isEmpty(respCode) ? errCode : respCode;
    }

    //返回错误信息
    public String getErrorMsg(){
        return TextUtils.isEmpty(respDesc) ? TextUtils.isEmpty(errInfo) ? errMsg : errInfo : respDesc;
    }
}
