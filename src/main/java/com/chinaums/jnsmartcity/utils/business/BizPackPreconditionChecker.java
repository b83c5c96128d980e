/*
 * Decides whether a business pack may be opened by running a fixed chain of checks, and reports
 * success only by posting an event. checkPreconditions tests connectivity first, then parses the
 * pack's JSON params into a string map and checks the login, blacklist, real-name, bank-card,
 * privacy-consent and online flags in that order. The first check that fails returns false. Some
 * checks show a toast or dialog before returning. Permission checks read the shared
 * UserInfoManager instance, and privacy consent is remembered per pack code in SpUtils. When every
 * check passes, a NOT_CHECK CheckResult carrying the caller's id is posted, which is what
 * PackOpenHelper waits for before opening the pack.
 */
package com.chinaums.jnsmartcity.utils.business;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinaums.jnsmartcity.cons.Common;
import com.chinaums.jnsmartcity.cons.Consts;
import com.chinaums.jnsmartcity.manager.SpUtils;
import com.chinaums.jnsmartcity.manager.UserInfoManager;
import com.chinaums.jnsmartcity.model.CheckResult;
import com.chinaums.jnsmartcity.viewcommand.ViewCommandManager;
import com.chinaums.smartcity.commonlib.utils.ToastUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorsaza.opensdk.download.model.BasePack;
import com.dorsaza.opensdk.util.UmsEventBusUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * biz执行的前置校验器
 */
public class BizPackPreconditionChecker {

    /**
     * 检测 biz 执行前的各项前置条件
     *
     * @return true 校验通过,false 被拦截
     */
    public static boolean checkPreconditions(Activity activity, BasePack bizPack, String id) {
        // Connectivity is tested only when an activity is given; with a null activity the flow
        // goes straight to the param checks.
        if (activity != null && !Common.isNetConnected(activity)) {
            ToastUtils.show(activity, "当前无网络，请联网后重试", Toast.LENGTH_SHORT);
            return false;
        }

        // Guava throws NullPointerException for a null pack, since every later step reads its code
        // or params.
        Preconditions.checkNotNull(bizPack, "bizpack cannot be null");
        // The map is null when params are null or empty, and is the empty HashMap when parsing
        // throws; every check helper below returns false in both cases, so such a pack passes all
        // flag checks.
        Map<String, String> paramsMap = getBizPackParaMap(bizPack);

        //是否需要登录
        if (checkNeedlogin(paramsMap)) {
            // Only for these four codes does a blocked login also unregister the view command
            // stored under id; other codes keep their command.
            if (TextUtils.equals(bizPack.getCode(), Consts.BizCode.BIZ_NATIONAL_BUS1) ||
                    TextUtils.equals(bizPack.getCode(), Consts.BizCode.BIZ_NATIONAL_BUS2) ||
                    TextUtils.equals(bizPack.getCode(), Consts.BizCode.BIZ_NATIONAL_BUS3) ||
                    TextUtils.equals(bizPack.getCode(), Consts.BizCode.BIZ_LOCAL_SD_JN_HYJN)) {
                ViewCommandManager.getInstance().unRegisterCommand(id);
            }
            // Returns without posting an event, so a listener waiting on id never opens the pack.
            return false;
        }

        //是否黑名单
        if (checkIsBlackName(paramsMap)) {

            ToastUtils.makeText(activity, "风险检测异常，如需访问该业务请联系客服人员。", Toast.LENGTH_LONG).show();
            return false;
        }

        //是否拦截 需要实名认证
        if (checkNeedRealName(paramsMap)) {
            return false;
        }

        //是否需要银行卡
        if (checkNeedCertification(paramsMap)) {
            return false;
        }

        if (checkNeedShowPrivacyAuth(paramsMap)) {
            final String code = bizPack.getCode();
            // Consent is stored per pack code, for example key ABC_privacy_auth for code ABC. Once
            // it is saved as true, this dialog is skipped for that code.
            boolean needPrivacyAuth = !SpUtils.getBoolean(activity, code + "_privacy_auth", false);
            if (needPrivacyAuth) {
                String confirmText = "同意";
                String cancelText = "不同意";
                Common.showPrivacyPolicyDialog2(activity,"服务授权", "授权 " + bizPack.getName() + " 获取以下信息为您服务：\r\n" +
                                "\r\n" +
                                "1.使用身份信息（姓名、手机号、身份证号）办理业务。\r\n" +
                                "2.基于业务请求创建支付订单。\r\n" +
                                "\r\n" +
                                "同意<a href='https://agreement.example/agreement/licenseAgreement/licenseAgreement.html'>《用户授权协议》</a>。",
                        confirmText, cancelText, 3, () -> {
                            SpUtils.saveBoolean(activity, code + "_privacy_auth", true);
                            auxiliaryUserAuthorize(activity, code);
                        }, () -> {
                        });

                // Returns false even while the dialog is showing, so agreeing only records
                // consent; the pack passes only when checkPreconditions is called again.
                return false;
            }
        }

        // True here means isOnline is "0", so the business is not yet available.
        if (checkNeedIsOnline(paramsMap)) {
            ToastUtils.show(activity, "该功能暂未开放，敬请期待", Toast.LENGTH_SHORT);
            return false;
        }

        // The id must equal the listener's checkId, or the event is ignored by
        // PackOpenHelper.checkCallback.
        postNotNeedCheckMsg(id);

        return true;
    }

    private static void auxiliaryUserAuthorize(Activity activity, String appId) {
    }

    /**
     * 解析biz params中参数
     */
    private static Map<String, String> getBizPackParaMap(BasePack bizPack) {
        // Kept as the result only when fromJson throws; a successful parse replaces it.
        Map<String, String> map = new HashMap<>();
        String paramStr = bizPack.getParams();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        try {
            // Gson returns null for null or empty input, so the caller can receive null rather
            // than an empty map.
            map = gson.fromJson(paramStr, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * 是否需要登陆
     */
    private static boolean checkNeedlogin(Map<String, String> map) {
        if (map == null) return false;
        String itemValue = map.get("needLogin");
        return checkNeedLogin(itemValue);
    }

    /**
     * 是否拦截 其中有一项是1  并且是黑名单即为黑名单
     */
    private static boolean checkIsBlackName(Map<String, String> map) {

        if (map == null) return false;
        String needIdentifyState = map.get("needIdentifyState");
        String needAccountState = map.get("needAccountState");
        // Either flag set to "1" blocks a blacklisted user. For example, needAccountState "0",
        // needIdentifyState "1" and a blacklisted user gives true, while a blacklisted user with
        // neither flag at "1" passes.
        if (needAccountState != null) {
            if (TextUtils.equals(needAccountState, "1") && UserInfoManager.getInstance().isBlackUser()) {
                return true;
            }
        }

        if (needIdentifyState != null) {
            if (TextUtils.equals(needIdentifyState, "1") && UserInfoManager.getInstance().isBlackUser()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否需要实名认证
     */
    private static boolean checkNeedRealName(Map<String, String> map) {
        if (map == null) return false;
        String itemValue = map.get("needIdentifyState");
        return checkNeedCertification(itemValue);
    }

    /**
     * 是否需要银行卡信息
     */
    private static boolean checkNeedCertification(Map<String, String> map) {
        if (map == null) return false;
        String itemValue = map.get("needAccountState");
        return checkNeedBankCardAuth(itemValue);
    }

    /**
     * 是否需要显示隐私策略
     */
    private static boolean checkNeedShowPrivacyAuth(Map<String, String> map) {
        if (map == null) return false;
        if (TextUtils.equals(map.get("needPrivacyAuth"), "1")) {
            return true;
        }
        return false;
    }

    /**
     * 是否未上线
     */
    private static boolean checkNeedIsOnline(Map<String, String> map) {
        if (map == null) return false;
        String itemValue = map.get("isOnline");
        return checkIsOnline(itemValue);
    }

    private static void postNotNeedCheckMsg(String id) {
        CheckResult event = new CheckResult();
        event.type = Consts.CheckType.NOT_CHECK;
        event.id = id;
        UmsEventBusUtils.post(event);
    }

    /**
     * 根据传入的校验条件 返回校验结果
     *
     * @param condition 校验条件 "1"：开启
     * @return true 需要登录
     */
    public static boolean checkNeedLogin(String condition) {
        // Only the exact string "1" enables the check; null, "0" or "true" all return false, and
        // "1" returns true only when LV_1 permission is missing.
        if (condition != null) {
            if (TextUtils.equals(condition, "1")) {
                return !UserInfoManager.getInstance().checkPermission(UserInfoManager.LV_1);
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 根据传入的校验条件 返回校验结果
     *
     * @param condition 校验条件 "1"：开启
     * @return true 需要实名认证
     */
    public static boolean checkNeedCertification(String condition) {
        // "1" plus missing LV_2 permission gives true; any other value gives false.
        return condition != null && TextUtils.equals(condition, "1")
                && !UserInfoManager.getInstance().checkPermission(UserInfoManager.LV_2);
    }

    /**
     * 根据传入的校验条件 返回校验结果
     *
     * @param condition 校验条件 "1"：开启
     * @return true 需要银行卡认证
     */
    public static boolean checkNeedBankCardAuth(String condition) {
        // Same rule as above, but against LV_3 permission.
        return condition != null && TextUtils.equals(condition, "1")
                && !UserInfoManager.getInstance().checkPermission(UserInfoManager.LV_3);
    }

    /**
     * 根据传入的校验条件 返回校验结果
     *
     * @param condition 校验条件 "0"：未上线
     * @return true 未上线
     */
    public static boolean checkIsOnline(String condition) {
        // "0" returns true (not online); null, "1" or any other value returns false.
        return condition != null && TextUtils.equals(condition, "0");
    }
}
