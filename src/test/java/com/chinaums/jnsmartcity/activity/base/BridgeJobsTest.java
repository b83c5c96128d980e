package com.chinaums.jnsmartcity.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.dalian.MainWebActivity;
import com.chinaums.dalianbuy.wxapi.WXEntryActivity;
import com.chinaums.jnsmartcity.R;
import com.chinaums.jnsmartcity.manager.UserInfoManager;
import com.chinaums.jnsmartcity.manager.opensdk.OpenPlatformManager;
import com.chinaums.jnsmartcity.model.info.UserInfoBean;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayStandInActivity;
import com.dorsaza.opensdk.activity.ProxyActivity;
import com.dorsaza.opensdk.cons.OpenEnvironment;
import com.dorsaza.opensdk.manager.MyOpenManagerLoader;
import com.dorsaza.opensdk.manager.OpenDelegateManager;
import com.dorsaza.opensdk.manager.OpenEnvManager;
import com.dorsaza.opensdk.manager.OpenHistoryDataManager;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPPayStandInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {

    /**
     * The page every test opens; relative addresses in forward requests are resolved against it.
     */
    private static final String HOME = "https://pages.test/home.html";

    /**
     * Builds a type 3102 request whose data carries the target system and an appPayRequest with tn
     * TN1 and prepayid P1; the answer is later looked up by the callbackId.
     */
    private static String pay(String id, String targetSys) {
        return "{\"type\":3102,\"callbackId\":\"" + id + "\",\"data\":{\"targetSys\":\"" + targetSys
                + "\",\"appPayRequest\":{\"tn\":\"TN1\",\"prepayid\":\"P1\"}}}";
    }

    @Test
    public void unifyPayGoesToTheStandInsWhichAnswerUnpaid() {
        PageDriver page = PageDriver.open(HOME);
        page.send(pay("ali", "Alipay 2.0"));
        UnifyPayStandInActivity cashier = page.answerStartedScreen(UnifyPayStandInActivity.class);
        assertEquals("04", cashier.getIntent().getStringExtra("payChannel"));
        JSONObject answer = page.answer("ali");
        assertEquals("error", answer.getString("status"));
        assertEquals("支付失败", answer.getString("errInfo"));

        page.send(pay("wx", "WXPay"));
        assertEquals("01", page.answerStartedScreen(UnifyPayStandInActivity.class).getIntent().getStringExtra("payChannel"));
        assertEquals("支付失败", page.answer("wx").getString("errInfo"));

        page.send(pay("uac", "UAC"));
        // The page shows its loading view while it waits: the wallet's result still reaches the payment.
        page.send("{\"type\":5006,\"callbackId\":\"l\",\"data\":{\"isShow\":1}}");
        UPPayStandInActivity wallet = page.answerStartedScreen(UPPayStandInActivity.class);
        assertEquals("TN1", wallet.getIntent().getStringExtra("tn"));
        assertEquals("01", wallet.getIntent().getStringExtra("mode"));
        assertEquals("支付失败", page.answer("uac").getString("errInfo"));
    }

    @Test
    public void anEmptyOrderIsRefusedWith1013() {
        PageDriver.startApp();
        Intent[] result = new Intent[1];
        // An empty order string goes straight to processUnifyPay; the callback keeps the result
        // intent, whose result extra is JSON carrying errCode 1013.
        OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate()
                .processUnifyPay(new Activity(), 3102, "", (code, data) -> result[0] = data);
        assertEquals("1013", com.alibaba.fastjson.JSON.parseObject(result[0].getStringExtra("result")).getString("errCode"));
    }

    @Test
    public void aPaidMiniProgramAnswerFromWeChatGivesThePageSuccess() {
        PageDriver page = PageDriver.open(HOME);
        page.send(pay("wx", "WXPay"));
        // Discards the started pay screen without answering it, so the only answer comes from the
        // WeChat response below.
        shadowOf(page.activity).getNextStartedActivityForResult();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // WXEntryActivity turns an extMsg with errCode 0000 into a success for the waiting
        // payment.
        resp.extMsg = "{\"errCode\":\"0000\",\"errStr\":\"ok\"}";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        assertEquals("success", page.answer("wx").getString("status"));
    }

    @Test
    public void aForwardedPageOpensForResultAndItsResultReachesTheFirstPage() {
        PageDriver page = PageDriver.open(HOME);
        page.send("{\"type\":3104,\"callbackId\":\"f\",\"data\":{\"url\":\"next.html?bottomToolbar=true\"}}");
        ShadowActivity.IntentForResult next = shadowOf(page.activity).getNextStartedActivityForResult();
        // The relative next.html is resolved against HOME. bottomToolbar=true in the address turns
        // on is.need.foot, and needBackHome is set to false.
        assertEquals(3001, next.requestCode);
        assertEquals(DynamicBizActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(HOME, next.intent.getStringExtra("from"));
        assertEquals("https://pages.test/next.html?bottomToolbar=true", next.intent.getStringExtra("to"));
        assertTrue(next.intent.getBooleanExtra("is.need.foot", false));
        assertFalse(next.intent.getBooleanExtra("needBackHome", true));

        // The result code here is 1000, not RESULT_OK, yet the page still gets success with the
        // result extra parsed as its data.
        shadowOf(page.activity).receiveResult(next.intent, 1000, new Intent().putExtra("result", "{\"picked\":\"A\"}"));
        JSONObject answer = page.answer("f");
        assertEquals("success", answer.getString("status"));
        assertEquals("A", answer.getJSONObject("data").getString("picked"));

        // A target that is no address is answered with an error and opens nothing.
        assertEquals("error", page.ask("x", "{\"type\":3104,\"callbackId\":\"x\",\"data\":{\"url\":\"next page.html\"}}").getString("status"));
        assertNull(shadowOf(page.activity).getNextStartedActivityForResult());

        page.send("{\"type\":3104,\"callbackId\":\"n\",\"data\":{\"url\":\"native://com.chinaums.dalian.MainWebActivity"
                + "?helpCode=99&title=%E5%B8%AE%E5%8A%A9&url=https%3A%2F%2Fpages.test%2Fhelp.html%3Fa%3D1\"}}");
        Intent nativePage = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), nativePage.getComponent().getClassName());
        MainWebActivity help = Robolectric.buildActivity(MainWebActivity.class, nativePage).setup().get();
        assertEquals("帮助", ((TextView) help.findViewById(R.id.tv_titleText)).getText().toString());
        assertEquals("https://pages.test/help.html?a=1", shadowOf((WebView) help.findViewById(R.id.help_webview)).getLastLoadedUrl());
    }

    @Test
    public void payResultsComingBackFromAForwardedPageAreAnswered() {
        PageDriver page = PageDriver.open(HOME);
        page.send("{\"type\":3002,\"callbackId\":\"p\",\"data\":{\"order\":\"1\"}}");
        // A 3002 request gets no answer on its own; it waits until a result of that type comes
        // back.
        assertNull(page.script());
        page.send("{\"type\":3104,\"callbackId\":\"f\",\"data\":{\"url\":\"pay.html\"}}");
        Intent next = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        // A forwarded page that returns type 3002 with errCode 0000 answers the waiting request
        // exactly once, with success.
        shadowOf(page.activity).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("type", 3002)
                .putExtra("result", "{\"errCode\":\"0000\",\"errInfo\":\"支付成功\"}"));
        List<String> answers = page.scripts();
        assertEquals(answers.toString(), 1, answers.size());
        assertTrue(answers.toString(), answers.get(0).contains("\"callResultStatus\":\"success\""));

        page.send("{\"type\":3104,\"callbackId\":\"c\",\"data\":{\"url\":\"center.html\"}}");
        next = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        // A 3005 result still yields exactly one answer carrying the result's errInfo, although no
        // 3005 request was sent in this test.
        shadowOf(page.activity).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("type", 3005)
                .putExtra("result", "{\"errCode\":\"1001\",\"errInfo\":\"余额不足\"}"));
        answers = page.scripts();
        assertEquals(answers.toString(), 1, answers.size());
        assertTrue(answers.toString(), answers.get(0).contains("余额不足"));
    }

    @Test
    public void unknownTypesAndFailingRequestsAnswerErrors() {
        PageDriver page = PageDriver.open(HOME);
        // An unknown type gets an error whose errInfo names the type, and a 1008 request without
        // data also ends in an error.
        JSONObject unknown = page.ask("u", "{\"type\":9999,\"callbackId\":\"u\"}");
        assertEquals("error", unknown.getString("status"));
        assertEquals("不支持的请求类型：9999", unknown.getString("errInfo"));
        assertEquals("error", page.ask("h", "{\"type\":1008,\"callbackId\":\"h\"}").getString("status"));
    }

    @Test
    public void loadingViewRefreshAndShare() {
        PageDriver page = PageDriver.open(HOME);
        page.send("{\"type\":5006,\"callbackId\":\"l\",\"data\":{\"isShow\":1}}");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The same dialog is hidden again rather than replaced.
        page.send("{\"type\":5006,\"callbackId\":\"l\",\"data\":{\"isShow\":0}}");
        assertFalse(loading.isShowing());

        page.send("{\"type\":7008,\"callbackId\":\"r\"}");
        assertEquals(1, shadowOf(page.web()).getReloadInvocations());

        // Clearing the log first makes sentToWeChat count only the share request.
        ShadowLog.clear();
        // The picture path points at no file, yet the share succeeds and is sent once.
        JSONObject shared = page.ask("s", "{\"type\":8054,\"callbackId\":\"s\",\"data\":{\"shareUrl\":\"https://pages.test/a\",\"title\":\"A\",\"picPath\":\"/no/pic.png\",\"context\":\"d\"}}");
        assertEquals("success", shared.getString("status"));
        assertEquals(1, sentToWeChat());
    }

    private static long sentToWeChat() {
        // Counts the sendReq log lines written under the WeChat SDK's tag; the tests use this
        // count to measure the requests handed to WeChat.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().filter(l -> l.msg.startsWith("sendReq")).count();
    }

    @Test
    public void weChatRequestsAreBuiltFromThePageAndTheThumbnailIsFetched() throws Exception {
        CountDownLatch fetched = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, which is read back below to build the
        // thumbnail address. The handler serves three bytes and then releases the latch.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/thumb.png", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[]{1, 2, 3});
            exchange.close();
            fetched.countDown();
        });
        server.start();
        try {
            PageDriver page = PageDriver.open(HOME);
            ShadowLog.clear();
            assertEquals("success", page.ask("m", "{\"type\":8051,\"callbackId\":\"m\",\"data\":{\"miniAppOrigAppId\":\"gh_1\"}}").getString("status"));
            String thumb = "http://127.0.0.1:" + server.getAddress().getPort() + "/thumb.png";
            assertEquals("success", page.ask("w", "{\"type\":8052,\"callbackId\":\"w\",\"data\":{\"userName\":\"gh_1\",\"path\":\"p\",\"title\":\"t\",\"thumbData\":\"" + thumb + "\"}}").getString("status"));
            // Waits up to five seconds for the thumbnail fetch to reach the server.
            assertTrue(fetched.await(5, TimeUnit.SECONDS));
            page.send("{\"type\":8053,\"callbackId\":\"t\"}");
            // Polls for up to 100 × 20 ms = 2 s until three sendReq lines are logged, idling the
            // main looper each round so that work posted after the fetch can run.
            for (int i = 0; i < 100 && sentToWeChat() < 3; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // The real WeChat SDK got the three requests; without a WeChat app it sends none.
            assertEquals(3, sentToWeChat());
        } finally {
            // Stops the server at once, even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void historyIsKeptPerUser() {
        PageDriver page = PageDriver.open(HOME);
        UserInfoBean user = new UserInfoBean();
        user.setUserId("u1");
        UserInfoManager.getInstance().setInfo(user);
        page.ask("s", "{\"type\":1008,\"callbackId\":\"s\",\"data\":{\"action\":\"set\",\"key\":\"city\",\"value\":\"dl\"}}");
        // The value is stored under the user id joined to the key: u1 + city = u1city.
        assertEquals("dl", OpenHistoryDataManager.getHistoryStringData("u1city", null));
        assertEquals("dl", page.ask("g", "{\"type\":1008,\"callbackId\":\"g\",\"data\":{\"action\":\"get\",\"key\":\"city\"}}")
                .getJSONObject("data").getString("value"));
        // Clears the user so that later tests start without one.
        UserInfoManager.getInstance().setInfo(null);
    }

    @Test
    public void fileInputsChooseImagesInTheProxyScreen() {
        PageDriver page = PageDriver.open(HOME);
        Uri[][] chosen = new Uri[2][];
        boolean[] answered = new boolean[2];
        // Two rounds: the first picks an image and the second cancels the picker.
        for (int i = 0; i < 2; i++) {
            final int n = i;
            shadowOf(page.web()).getWebChromeClient().onShowFileChooser(page.web(), uris -> {
                chosen[n] = uris;
                answered[n] = true;
            }, null);
            // Each file chooser starts ProxyActivity, which in turn starts a GET_CONTENT picker
            // for a result.
            Intent proxyIntent = shadowOf(page.activity).getNextStartedActivity();
            ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, proxyIntent).setup().get();
            ShadowActivity.IntentForResult picker = shadowOf(proxy).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
            if (n == 0) {
                shadowOf(proxy).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
            } else {
                shadowOf(proxy).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
            }
            // The proxy finishes after either outcome.
            assertTrue(proxy.isFinishing());
        }
        assertEquals(Uri.parse("content://media/1"), chosen[0][0]);
        assertTrue(answered[1]);
        // A cancelled pick still answers the callback, with null.
        assertNull(chosen[1]);
    }

    @Test
    public void aPhotoTakenWhileTheProxyScreenWasRecreatedReachesThePage() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The media store row that points at the photo's file (the system's media store keeps
        // such rows; Robolectric's refuses the file column).
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, new android.content.ContentProvider() {
            public boolean onCreate() { return true; }
            public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri uri) { return null; }
            // Insert answers with the given uri plus row id 1; every other operation does nothing.
            public Uri insert(Uri uri, android.content.ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
        });
        PageDriver page = PageDriver.open(HOME);
        Uri[][] chosen = new Uri[1][];
        shadowOf(page.web()).getWebChromeClient().onShowFileChooser(page.web(), uris -> chosen[0] = uris,
                new android.webkit.WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                    // Image accept types with capture enabled make the proxy start the camera
                    // rather than a picker.
                    public boolean isCaptureEnabled() { return true; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
        org.robolectric.android.controller.ActivityController<ProxyActivity> controller
                = Robolectric.buildActivity(ProxyActivity.class, shadowOf(page.activity).getNextStartedActivity()).setup();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(controller.get()).getNextStartedActivityForResult().intent.getAction());
        // The private field cameraFielPath holds the path of the photo file the proxy later
        // answers with; it is read before the screen is recreated.
        java.io.File photo = new java.io.File((String) org.robolectric.util.ReflectionHelpers.getField(controller.get(), "cameraFielPath"));
        while (shadowOf(controller.get()).getNextStartedActivityForResult() != null) {
            // Only what the recreated screen starts is looked at below.
        }

        // The system recreates the screen while the camera is in front; the camera takes the photo.
        controller.recreate();
        // The recreated screen must not start the camera a second time.
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
        assertTrue(photo.createNewFile());
        // The camera's result carries no data, so the proxy answers with the path it kept across
        // recreation.
        shadowOf(controller.get()).callOnActivityResult(ProxyActivity.REQUEST_TAKE_CAMERA, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(photo), chosen[0][0]);
    }

    @Test
    public void theSdkRunsInTheAppsEnvironment() {
        PageDriver.startApp();
        // After startApp the SDK runs in the production environment and uses the app's user agent
        // suffix.
        assertEquals(OpenEnvironment.PROD, MyOpenManagerLoader.getEnvironment());
        assertEquals("prod", MyOpenManagerLoader.getBackendEnvironment());
        assertTrue(OpenEnvManager.getNetUserAgent().endsWith("53005000/ANDROID_PHONE/1.0.0/Mall/DaLian"));
        assertNotNull(OpenPlatformManager.getInstance());
    }
}
