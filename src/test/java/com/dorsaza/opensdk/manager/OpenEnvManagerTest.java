/*
 * Checks that the device uuid and stored history data survive tearing the SDK down and
 * initialising it again, and that the network user agent ends with the client description. destroy
 * drops the loaded state, so getUuid is null until init runs again.
 */
package com.dorsaza.opensdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorsaza.opensdk.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenEnvManagerTest {

    @Test
    public void uuidAndHistorySurviveARestartAndUserAgentNamesTheClient() {
        SdkTestSupport.init(RuntimeEnvironment.getApplication());
        String uuid = OpenEnvManager.getUuid();
        // The uuid is exactly 32 decimal digits.
        assertTrue(uuid.matches("\\d{32}"));
        assertTrue(OpenEnvManager.getNetUserAgent(), OpenEnvManager.getNetUserAgent().endsWith(" UmsOpenCore/1.0.0 53005000/ANDROID_PHONE/1.0.0/Mall/DaLian"));
        OpenHistoryDataManager.setHistoryData("city", "dl");

        // Because getUuid is null after destroy, the matching uuid after re-init has to come from
        // storage rather than from memory.
        MyOpenManagerLoader.destroy();
        assertEquals(null, OpenEnvManager.getUuid());
        SdkTestSupport.init(RuntimeEnvironment.getApplication());
        assertEquals(uuid, OpenEnvManager.getUuid());
        assertEquals("dl", OpenHistoryDataManager.getHistoryStringData("city", null));
    }
}
