/*
 * Rewrites a business pack's JSON params before opening, forcing user-identity fields to
 * placeholder strings such as #cpUser.token#, and for some codes to live values from
 * UserInfoManager. decorate parses through getPackParamsMap and serializes the result back to
 * JSON. getPackParamsMap applies a fixed key set for each known code and otherwise overwrites only
 * keys already present. addParamsRAW merges caller values into the params as objects and then
 * applies the same overwrites. All of them share the static gson instance.
 */
package com.chinaums.jnsmartcity.utils.business;

import android.text.TextUtils;

import com.chinaums.jnsmartcity.cons.Consts;
import com.chinaums.jnsmartcity.manager.UserInfoManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.dorsaza.opensdk.download.model.BasePack;

import java.util.HashMap;
import java.util.Map;

/**
 * Redecorate biz params
 *
 */
public class PackDecorator {
    /**
     * The number policy matters only where values are read as Object, as in addParamsRAW; the
     * string-map parses are unaffected.
     */
    public static Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public static final String SOURCE_APP_SYS_ID = "10031";

    /**
     * Decorate BizPack params
     */
    public static String decorate(BasePack pack) {
        // A null pack gives null; null or empty params also end as null through getPackParamsMap.
        if (pack == null) return null;

        Map<String, String> paramMap = getPackParamsMap(pack);
        String paramsStr = null;
        if (paramMap != null) {
            paramsStr = gson.toJson(paramMap);
        }

        return paramsStr;
    }

    public static Map<String, String> getPackParamsMap(BasePack pack) {
        String bizCode = pack.getCode();
        String paramsStr = pack.getParams();
        Map<String, String> paramMap;
        // There is no try/catch, so malformed JSON throws to the caller. Null or empty params
        // give null, for the named codes below too.
        paramMap = gson.fromJson(paramsStr, new TypeToken<Map<String, String>>() {
        }.getType());
        if (paramMap == null) {
            return null;
        }

        // Named codes add their keys whether or not the params had them. location, customerId,
        // userCode, acctCode and the userID of BIZ_LOCAL_EKAIPIAO take live values at call time;
        // the rest are placeholders.
        if (TextUtils.equals(bizCode, Consts.BizCode.BIZ_NATIONAL_9588)) {
            paramMap.put("token", "#cpUser.token#");
            paramMap.put("mobile", "#umsUser.mobile#");
            paramMap.put("name", "#umsUser.name#");
            paramMap.put("userID", "#umsUser.userSysId#");
            paramMap.put("isFullscreen", "false");
            // Needs getCityCode() to return an object; a null result throws here.
            paramMap.put("location", UserInfoManager.getInstance().getCityCode().city_code);

            paramMap.put("sourceAppSysId", SOURCE_APP_SYS_ID);
            paramMap.put("sourceAppToken", "#cpUser.token#");
        } else if(TextUtils.equals(bizCode, Consts.BizCode.BIZ_NATIONAL_DHJT_MY_SENDS)){

            paramMap.put("customerId", UserInfoManager.getInstance().getUserSysId());

        }  else if (TextUtils.equals(bizCode, Consts.BizCode.BIZ_NATIONAL_INTEGRAL)) {

            paramMap.put("userCode", UserInfoManager.getInstance().getUserSysId());
            paramMap.put("acctCode", UserInfoManager.getInstance().getAccountNo());

        } else if (TextUtils.equals(bizCode, Consts.BizCode.BIZ_NATIONAL_H5_HAITAO)) {

            //token
            paramMap.put("token", "#cpUser.token#");
            //手机号
            paramMap.put("mobile", "#umsUser.mobile#");
            //姓名
            paramMap.put("name", "#umsUser.name#");
            //userId
            paramMap.put("userID", "#umsUser.userSysId#");

            paramMap.put("sourceAppSysId", SOURCE_APP_SYS_ID);
            paramMap.put("sourceAppToken", "#cpUser.token#");
        } else if (TextUtils.equals(bizCode, Consts.BizCode.BIZ_NATIONAL_H5_YYTW)) {
            paramMap.put("mobile", "#umsUser.mobile#");
            //姓名
            paramMap.put("name", "#umsUser.name#");
            //userId
            paramMap.put("userID", "#umsUser.userSysId#");

            paramMap.put("sourceAppSysId", SOURCE_APP_SYS_ID);
            paramMap.put("sourceAppToken", "#cpUser.token#");
        } else if (TextUtils.equals(bizCode, Consts.BizCode.BIZ_NATIONAL_H5_REMAI)) {
            paramMap.put("mobile", "#umsUser.mobile#");
            //姓名
            paramMap.put("name", "#umsUser.name#");
            //userId
            paramMap.put("userID", "#umsUser.userSysId#");

            paramMap.put("sourceAppSysId", SOURCE_APP_SYS_ID);
            paramMap.put("sourceAppToken", "#cpUser.token#");
        } else if (TextUtils.equals(bizCode, Consts.BizCode.BIZ_LOCAL_EKAIPIAO)) {
            paramMap.put("sourceAppToken", "#cpUser.token#");
            paramMap.put("userID", UserInfoManager.getInstance().getUserSysId());
        } else {
            // Unlisted codes only overwrite keys the params already declare. For example,
            // {"token":"abc","x":"1"} becomes {"token":"#cpUser.token#","x":"1"}, and no mobile
            // key is added.
            if (paramMap != null && !paramMap.isEmpty()) {
                if (paramMap.containsKey("token")) {
                    paramMap.put("token", "#cpUser.token#");
                }

                if (paramMap.containsKey("mobile")) {
                    paramMap.put("mobile", "#umsUser.mobile#");
                }

                if (paramMap.containsKey("name")) {
                    paramMap.put("name", "#umsUser.name#");
                }

                if (paramMap.containsKey("userID")) {
                    paramMap.put("userID", "#umsUser.userSysId#");
                }

                if (paramMap.containsKey("sourceAppSysId")) {
                    paramMap.put("sourceAppSysId", SOURCE_APP_SYS_ID);
                }

                if (paramMap.containsKey("sourceAppToken")) {
                    paramMap.put("sourceAppToken", "#cpUser.token#");
                }
            }
        }

        return paramMap;
    }

    public static String addParamsRAW(BasePack biz, Map<String, Object> params) {
        String bizParams = biz.getParams();
        // Parsing uses Object values so that nested or non-string params survive the round trip;
        // whole numbers stay whole.
        Map<String, Object> paramterMap = gson.fromJson(bizParams, new TypeToken<Map<String, Object>>() {
        }.getType());
        // Null or empty pack params start from an empty map, so the caller's values alone make up
        // the result.
        if (paramterMap == null) {
            paramterMap = new HashMap<>();
        }

        // Caller values replace same-named keys from the pack.
        paramterMap.putAll(params);

        // These overwrites run after the merge, so identity keys supplied by the caller are
        // replaced too; for example, params {"mobile":"123"} ends as "#umsUser.mobile#".
        if (paramterMap.containsKey("token")) {
            paramterMap.put("token", "#cpUser.token#");
        }

        if (paramterMap.containsKey("mobile")) {
            paramterMap.put("mobile", "#umsUser.mobile#");
        }

        if (paramterMap.containsKey("name")) {
            paramterMap.put("name", "#umsUser.name#");
        }

        if (paramterMap.containsKey("userID")) {
            paramterMap.put("userID", "#umsUser.userSysId#");
        }

        if (paramterMap.containsKey("sourceAppSysId")) {
            paramterMap.put("sourceAppSysId", SOURCE_APP_SYS_ID);
        }

        if (paramterMap.containsKey("sourceAppToken")) {
            paramterMap.put("sourceAppToken", "#cpUser.token#");
        }
        // Unlike decorate, this never returns null: an empty pack and empty params serialize to
        // "{}".
        return gson.toJson(paramterMap);
    }
}
