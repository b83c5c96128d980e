package com.dorsaza.opensdk.download.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dorsaza.opensdk.SdkTestSupport;
import com.dorsaza.opensdk.cons.DynamicAsynPrepareFlag;
import com.dorsaza.opensdk.download.model.Resource;
import com.dorsaza.opensdk.manager.OpenHistoryDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicResourceManagerTest {

    private static final String LIST = "[{\"code\":\"BIZ-1\",\"name\":\"Bus\",\"params\":\"{}\",\"openUrl\":\"https://bus.test/\"}]";

    @Test
    public void packsStoredInHistoryAreFoundByCode() throws Exception {
        SdkTestSupport.init(RuntimeEnvironment.getApplication());
        DynamicResourceManager manager = DynamicResourceManager.getInstance();
        OpenHistoryDataManager.setHistoryData("k_" + DynamicResourceManager.HISTORY_KEY, LIST);
        final int[] finished = {0};
        manager.initResourceByHistory(RuntimeEnvironment.getApplication(), new ResourceManagerMultiListener() {
            public void onFinish() {
                finished[0]++;
            }

            public void onProgress(Resource res, String tag, int id) {
            }

            public void onTotalProgress(int total) {
            }

            public void onUnableProcessError(String errorCode, Exception e) {
            }
        });
        assertEquals(1, finished[0]);
        assertEquals("Bus", manager.getBiz("BIZ-1").getName());
        try {
            manager.getBiz("BIZ-2");
            fail();
        } catch (Exception expected) {
            assertEquals("未找到业务：BIZ-2", expected.getMessage());
        }
    }

    @Test
    public void preparationSwitchesToThePreparedWorkspace() throws Exception {
        SdkTestSupport.init(RuntimeEnvironment.getApplication());
        DynamicResourceManager manager = DynamicResourceManager.getInstance();
        manager.destroy();
        manager.init(RuntimeEnvironment.getApplication());
        OpenHistoryDataManager.setHistoryData("k_" + DynamicResourceManager.HISTORY_KEY, LIST);
        assertEquals(DynamicAsynPrepareFlag.Ready, manager.getFlag());
        manager.asynPrepare();
        for (int i = 0; i < 100 && manager.getFlag() == DynamicAsynPrepareFlag.Preparing; i++) {
            Thread.sleep(20);
        }
        assertEquals(DynamicAsynPrepareFlag.Prepared, manager.getFlag());
        assertEquals("BIZ-1", manager.getBiz("BIZ-1").getCode());
    }
}
