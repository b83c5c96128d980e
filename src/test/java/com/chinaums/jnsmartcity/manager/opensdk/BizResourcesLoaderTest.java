/*
 * Checks that preparing business data from a stored history list moves the resource manager's flag
 * from Ready through Preparing to Prepared. After that, packs can be looked up by code. Loading
 * from history alone makes the same pack available again after the app is restarted. A code
 * missing from the list makes getBiz throw, with a message that includes the code.
 */
package com.chinaums.jnsmartcity.manager.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.chinaums.jnsmartcity.activity.base.PageDriver;
import com.dorsaza.opensdk.cons.DynamicAsynPrepareFlag;
import com.dorsaza.opensdk.download.process.DynamicResourceManager;
import com.dorsaza.opensdk.manager.OpenHistoryDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BizResourcesLoaderTest {

    /**
     * Holds one pack in the history list; its name and open URL are what the lookups below must
     * return.
     */
    private static final String LIST = "[{\"code\":\"BIZ-1\",\"name\":\"Bus\",\"params\":\"{}\",\"openUrl\":\"https://bus.test/\"}]";

    @Test
    public void preparationRunsToItsFlagAndHistoryPacksAreFoundByCode() throws Exception {
        PageDriver.startApp();
        DynamicResourceManager manager = DynamicResourceManager.getInstance();
        OpenHistoryDataManager.setHistoryData(DynamicResourceManager.HISTORY_KEY, LIST);
        assertEquals(DynamicAsynPrepareFlag.Ready, manager.getFlag());
        BizResourcesLoader.getInstance().doPrepareBizData(RuntimeEnvironment.getApplication());
        // Preparation runs off the test thread, so the loop polls the flag every 20 ms for at most
        // 100 rounds, about two seconds, before the final check.
        for (int i = 0; i < 100 && manager.getFlag() == DynamicAsynPrepareFlag.Preparing; i++) {
            Thread.sleep(20);
        }
        assertEquals(DynamicAsynPrepareFlag.Prepared, manager.getFlag());
        assertEquals("Bus", manager.getBiz("BIZ-1").getName());

        // Restarts the app so that the lookup below depends only on loading from history.
        PageDriver.startApp();
        BizResourcesLoader.getInstance().initResourceByHistory(RuntimeEnvironment.getApplication(), null);
        assertEquals("https://bus.test/", manager.getBiz("BIZ-1").getOpenUrl());
        try {
            manager.getBiz("BIZ-2");
            fail();
        } catch (Exception expected) {
            assertEquals("未找到业务：BIZ-2", expected.getMessage());
        }
    }
}
