/*
 * Tests user-info rules against the singleton managers. Permission levels depend on both the login
 * status and the bean's identify state. Saving a user stores it as JSON under the login-info key,
 * and a logout clears it. Per-user preference keys are prefixed with the user's phone. Because the
 * tests share singletons, the After method logs out and clears the info so one test's user never
 * reaches the next.
 */
package com.chinaums.jnsmartcity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.chinaums.jnsmartcity.app.MyApplication;
import com.chinaums.jnsmartcity.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.jnsmartcity.manager.logstatusmanager.LoginStatusModel;
import com.chinaums.jnsmartcity.model.info.UserInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    /**
     * Builds a user that differs between calls only by identify state; the black-user flag starts
     * as "0".
     */
    private static UserInfoBean user(String identifyState) {
        UserInfoBean bean = new UserInfoBean();
        bean.setUserId("u1");
        bean.setPhone("13900001111");
        bean.setIdentifyState(identifyState);
        bean.setIsBlackUser("0");
        return bean;
    }

    @After
    public void logOut() {
        LoginStatusChangeManager.getInstance().setStatus(LoginStatusModel.eLoginStatus.LOG_OUT);
        UserInfoManager.getInstance().setInfo(null);
    }

    @Test
    public void levelsFollowLoginAndIdentifyState() {
        UserInfoManager manager = UserInfoManager.getInstance();
        // Setting the info alone grants nothing: LV_1 stays false until the login status is set to
        // LOG_IN.
        manager.setInfo(user("10"));
        assertFalse(manager.checkPermission(UserInfoManager.LV_1));
        LoginStatusChangeManager.getInstance().setStatus(LoginStatusModel.eLoginStatus.LOG_IN);
        assertTrue(manager.checkPermission(UserInfoManager.LV_1));
        // With state "10", LV_1 and LV_2 pass but LV_3 does not. State "12" is needed for LV_3,
        // and an unknown level such as "4" is refused.
        assertTrue(manager.checkPermission(UserInfoManager.LV_2));
        assertFalse(manager.checkPermission(UserInfoManager.LV_3));
        manager.setInfo(user("12"));
        assertTrue(manager.checkPermission(UserInfoManager.LV_3));
        assertFalse(manager.checkPermission("4"));
        assertFalse(manager.isBlackUser());
        // isBlackUser reads the live bean returned by getInfo, so changing its flag in place flips
        // the answer.
        manager.getInfo().setIsBlackUser("1");
        assertTrue(manager.isBlackUser());
    }

    @Test
    public void theUserIsSavedAsJsonAndClearedOnLogout() {
        MyApplication app = MyApplication.getInstance();
        SpUtils.saveBoolean(app, "agreeAuthority", true);
        app.initManager();
        UserInfoManager manager = UserInfoManager.getInstance();
        manager.setDyUserInfo(user("11"));
        // Reads back the raw stored string and parses it with fastjson, which checks the stored
        // format and not just the in-memory bean.
        UserInfoBean saved = JSON.parseObject(SpUtils.getString(app, SpUtils.KEY_LOGIN_INFO), UserInfoBean.class);
        assertEquals("u1", saved.getUserId());

        LoginStatusChangeManager.getInstance().setStatus(LoginStatusModel.eLoginStatus.LOG_OUT);
        // Setting LOG_OUT on the status manager is enough to clear the user info. getUserId then
        // gives an empty string, not null.
        assertNull(manager.getInfo());
        assertEquals("", manager.getUserId());
    }

    @Test
    public void perUserKeysArePrefixedWithThePhone() {
        MyApplication app = MyApplication.getInstance();
        UserInfoManager.getInstance().setInfo(user("10"));
        SpUtils.saveStringWithUser(app, "card", "6222");
        // The stored key is the phone followed by the given key, and getStringWithUser rebuilds
        // the same prefix to read it back.
        assertEquals("6222", SpUtils.getString(app, "13900001111card"));
        assertEquals("6222", SpUtils.getStringWithUser(app, "card"));
        // With no user the prefix is dropped, so the per-user read falls back to the bare key.
        UserInfoManager.getInstance().setInfo(null);
        assertEquals(SpUtils.getString(app, "card"), SpUtils.getStringWithUser(app, "card"));
    }
}
