/*
 * Checks how WXEntryActivity turns WeChat answers into app events and plugin callbacks. Each test
 * registers a Waiting receiver on UmsEventBusUtils, delivers one answer through answer, and
 * unregisters the receiver at the end. A mini program answer yields one PayResultEvent carrying
 * its errCode. A cancel without extMsg reports code 1000 to the UnifyPayPlugin listener and yields
 * one event with null params. A SendAuth answer yields no event. Every case finishes the screen.
 */
package com.chinaums.dalianbuy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.chinaums.jnsmartcity.activity.splash.PayResultEvent;
import com.dorsaza.opensdk.util.UmsEventBusUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Collects the params of each PayResultEvent delivered to onEventMainThread, in arrival order.
     */
    public static class Waiting {
        final List<String> results = new ArrayList<>();

        public void onEventMainThread(PayResultEvent event) {
            results.add(event.getParams());
        }
    }

    /**
     * The WeChat SDK hands an answer to onResp only when WeChat itself (its signature) sent it,
     * and there is no WeChat app here, so the answer is handed to onResp as the SDK would.
     */
    static WXEntryActivity answer(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        // Runs work that onResp posted to the main thread, so its effects are in place before the
        // assertions.
        ShadowLooper.idleMainLooper();
        return entry;
    }

    @Test
    public void aMiniProgramAnswerBecomesThePayResult() {
        Waiting page = new Waiting();
        UmsEventBusUtils.register(page);
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // extMsg holds JSON. The expected result is its errCode value alone, so errStr does not
        // reach the event.
        resp.extMsg = "{\"errCode\":\"0000\",\"errStr\":\"ok\"}";
        WXEntryActivity entry = answer(resp);
        assertEquals(1, page.results.size());
        assertEquals("0000", page.results.get(0));
        assertTrue(entry.isFinishing());
        UmsEventBusUtils.unregister(page);
    }

    @Test
    public void aCancelWithoutExtraDataIsAFailureWithWeChatsCode() {
        Waiting page = new Waiting();
        UmsEventBusUtils.register(page);
        List<String> unify = new ArrayList<>();
        com.chinaums.pppay.unify.UnifyPayPlugin.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .setListener((code, info) -> unify.add(code));
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity entry = answer(resp);
        assertEquals(java.util.Collections.singletonList("1000"), unify);
        // singletonList(null) proves that exactly one event arrived and that its params were null.
        assertEquals(java.util.Collections.singletonList(null), page.results);
        assertTrue(entry.isFinishing());
        UmsEventBusUtils.unregister(page);
    }

    @Test
    public void anyOtherAnswerClosesTheScreen() {
        Waiting page = new Waiting();
        UmsEventBusUtils.register(page);
        WXEntryActivity entry = answer(new SendAuth.Resp());
        assertTrue(entry.isFinishing());
        assertEquals(0, page.results.size());
        UmsEventBusUtils.unregister(page);
    }
}
