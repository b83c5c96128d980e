/*
 * Keeps the current user's profile, a UserInfoBean, in memory and answers questions about it:
 * identity fields, verification level, blacklist status and the city to use. init registers the
 * manager with LoginStatusChangeManager so that a LOG_OUT event drops the profile, and destroy
 * unregisters it. Most field getters return the empty string when no profile is held.
 * setDyUserInfo also writes the profile as JSON under SpUtils.KEY_LOGIN_INFO, while setInfo only
 * changes memory. SpUtils reads getPhone to build its per-user keys.
 */
package com.chinaums.jnsmartcity.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chinaums.jnsmartcity.app.IManager;
import com.chinaums.jnsmartcity.app.MyApplication;
import com.chinaums.jnsmartcity.manager.logstatusmanager.ILoginStatusChangeObserver;
import com.chinaums.jnsmartcity.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.jnsmartcity.manager.logstatusmanager.LoginStatusModel;
import com.chinaums.jnsmartcity.model.info.UserInfoBean;
import com.chinaums.jnsmartcity.net.model.CityCode;

public class UserInfoManager implements ILoginStatusChangeObserver,IManager{

    public static final String LV_1 = "1";// 1已登录
    public static final String LV_2 = "2";// 2实名认证
    public static final String LV_3 = "3";// 3实名认证+绑银行卡

    private UserInfoBean info;
    /**
     * Eager singleton built at class load; that construction is also when the city fields below
     * are read from CityCode.
     */
    private static UserInfoManager instance = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return instance;
    }

    private UserInfoManager() {
    }

    public CityCode locatedCity;
    /**
     * Read once when the singleton is built and never reassigned in this class, so getCityCode
     * keeps returning this value or the default.
     */
    private CityCode selectedCity = CityCode.getSelectedCity();
    private CityCode defaultCity = CityCode.getDefaultCity();

    @Override
    public void init() {
        LoginStatusChangeManager.getInstance().registerObserver(this);
    }

    @Override
    public void destroy() {
        LoginStatusChangeManager.getInstance().unRegisterObserver(this);
    }

    /**
     * 如果用户选中启动城市为空  则会返回默认城市
     */
    public CityCode getCityCode() {
        if (selectedCity != null) {
            return selectedCity;
        }
        return defaultCity;
    }

    /**
     * Level "1" checks only the login state, not the profile; "2" and "3" check the profile's
     * identifyState. Any other level, including null, is refused.
     */
    public boolean checkPermission(String identifyType) {
        if (LV_1.equals(identifyType)) {
            return isLogin();
        } else if (LV_2.equals(identifyType)) {
            return isVARealNameAuth();
        } else if (LV_3.equals(identifyType)) {
            return isBankCardAuth();
        }
        return false;
    }

    /**
     * States "10", "11" and "12" count as verified. The bank-card check accepts only "11" and
     * "12", so every user who passes level 3 also passes level 2. With no profile, both checks
     * return false.
     */
    private boolean isVARealNameAuth() {
        return info != null
                && (TextUtils.equals("10", getInfo().getIdentifyState())
                || TextUtils
                .equals("11", getInfo().getIdentifyState()) || TextUtils
                .equals("12", getInfo().getIdentifyState()));
    }

    private boolean isBankCardAuth() {
        return info != null
                && (TextUtils.equals("11", getInfo().getIdentifyState()) || TextUtils
                .equals("12", getInfo().getIdentifyState()));
    }

    private boolean isLogin() {
        return LoginStatusChangeManager.isLogin();
    }

    /**
     * 是否黑名单用户
     */
    public boolean isBlackUser() {
        // Callers must hold a profile, because getInfo() is dereferenced without a null check. The
        // result is true only for the exact flag "1"; a null flag gives false.
        if (TextUtils.equals("1", getInfo().getIsBlackUser())) {
            return true;
        }
        return false;
    }

    public UserInfoBean getInfo() {
        return info;
    }

    public synchronized void setInfo(UserInfoBean info) {
        this.info = info;
    }

    public String getUserId() {
        if (info != null) {
            if (!TextUtils.isEmpty(info.getUserId())) {
                return info.getUserId();
            }
        }
        return "";
    }

    public String getRealName() {
        if (info != null) {
            if (!TextUtils.isEmpty(info.getCertifName())) {
                return info.getCertifName();
            }
        }
        return "";
    }

    public String getCertifID() {
        if (info != null) {
            if (!TextUtils.isEmpty(info.getCertifID())) {
                return info.getCertifID();
            }
        }
        return "";
    }


    public String getCertifType() {
        if (info != null) {
            if (!TextUtils.isEmpty(info.getCertifType())) {
                return info.getCertifType();
            }
        }
        return "";
    }

    public String getPhone() {
        if (info != null) {
            // Returns the bean's phone as it is, which may be null or empty. SpUtils treats both
            // of those the same through TextUtils.isEmpty.
            return info.getPhone();
        }
        return "";
    }

    public String getAccountNo() {
        if (info != null) {
            if (!TextUtils.isEmpty(info.getAccountNo())) {
                return info.getAccountNo();
            }
        }
        return "";
    }

    public String getUserNo() {
        if (info != null) {
            if (!TextUtils.isEmpty(info.getUsrSysId())) {
                return info.getUsrSysId();
            }
        }
        return "";
    }

    /**
     * 用户平台侧用户系统基础Id
     */
    public String getUserSysId() {
        // Unlike getUserNo, this returns the raw value, so a held profile with no system id can
        // yield null.
        if (info != null) {
            return info.getUsrSysId();
        }
        return "";
    }

    public UserInfoBean getDyUserInfo() {
        return info;
    }

    public synchronized void setDyUserInfo(UserInfoBean info) {
        this.info = info;
        SpUtils.saveString(MyApplication.getAppContext(), SpUtils.KEY_LOGIN_INFO, JSON.toJSONString(this.info));
    }


    @Override
    public void updateFun1(LoginStatusModel.eLoginStatus status) {
        // Only a logout drops the in-memory profile. Other statuses leave it in place, and the
        // JSON copy saved by setDyUserInfo is not removed here.
        if (status == LoginStatusModel.eLoginStatus.LOG_OUT) {
            info = null;
        }
    }

    public void clearInfo() {
        this.info = null;
    }

}
