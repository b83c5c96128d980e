/*
 * Tests the scan-to-pay entry. With a QR code in the request, the amount is read from that code
 * and the field is locked. Otherwise a camera scanner is started for a code and the user types the
 * amount. Paying hands the order to the pay center in scan mode, and its result, or a cancelled
 * scan, ends in the caller's recall. Camera frames are fed through Robolectric's shadow camera,
 * with a QR picture drawn into an NV21 buffer.
 */
package com.galdara.paypluginlib.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.widget.EditText;

import com.chinaums.smartcity.commonlib.zxing.CaptureActivity;
import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.extInterface.ExtPPLAPI;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.model.info.CommonPayInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;

import standin.payserver.PayServerSetup;

@RunWith(RobolectricTestRunner.class)
public class ScanPayActivityTest extends PayFlowTest {

    /**
     * The amount parameter 1250 in this code appears on the screen as 12.50.
     */
    private static final String QR = "https://qr.test/pay?mrch=shop&amount=1250";

    @Before
    public void start() throws Exception {
        PayServerSetup.bind(flow.server, "u1", "6222021234567890123", "0");
    }


    /**
     * Starts scan pay as a caller does and opens the screen it starts; with a null code, that
     * screen starts the scanner in turn.
     */
    private ScanPayActivity open(String qrcode) throws Exception {
        ExtPPLRequest.ScanPayRequest request = new ExtPPLRequest.ScanPayRequest();
        request.userId = "u1";
        request.userName = "13900001111";
        request.accountNo = "1010000000000001";
        request.fastPayMrchCode = "M1";
        request.qrcode = qrcode;
        ExtPPLAPI.scanPay(flow.caller, ExtPPLAPI.toPPLString(request), flow::recall);
        return PayFlow.next(flow.caller, ScanPayActivity.class);
    }

    private static EditText amount(ScanPayActivity scan) {
        return scan.findViewById(R.id.ppl_edittext);
    }

    /** Pays the order on the pay center in scan mode and returns what the result page shows. */
    private CommonPayInfo payOnPayCenter(ScanPayActivity scan) throws Exception {
        scan.findViewById(R.id.ppl_btn_pay).performClick();
        // The scan screen starts the pay center for result, and the checks read its request code
        // and its sourcePage extra.
        ShadowActivity.IntentForResult center = PayFlow.started(scan);
        assertEquals(ViewConst.BIND_CARD, center.requestCode);
        assertEquals("scanPay", center.intent.getStringExtra("sourcePage"));
        PayCenterActivity pay = Robolectric.buildActivity(PayCenterActivity.class, center.intent).setup().get();
        // The pay way loads asynchronously, so it is awaited before confirming.
        PayFlow.waitFor(() -> PayFlow.payWay(pay).length() > 0);
        pay.findViewById(R.id.confirm_pay_btn).performClick();
        PayFlow.enterPin(pay, "123456");
        PayFlow.waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        return PayFlow.started(pay).intent.getParcelableExtra("commonPayInfo");
    }

    @Test
    public void aCodeInTheRequestIsPaidWithItsAmountAndCoupon() throws Exception {
        ScanPayActivity scan = open(QR);
        PayFlow.waitFor(() -> amount(scan).getText().length() > 0);
        assertEquals("12.50", amount(scan).getText().toString());
        // A code that carries an amount locks the field against editing.
        assertFalse(amount(scan).isEnabled());

        CommonPayInfo unpaid = payOnPayCenter(scan);
        assertEquals("error", unpaid.getPayResult());
        // In scan mode the server's refusal gains the prefix 失败：, so 余额不足，未完成支付 becomes
        // 失败：余额不足，未完成支付.
        assertEquals("失败：余额不足，未完成支付", unpaid.getErrorInfo());

        PayServerSetup.paid(flow.server);
        SystemClockTicks.pass();
        CommonPayInfo paid = payOnPayCenter(scan);
        assertEquals("success", paid.getPayResult());
        assertEquals("100", paid.getCouponInfo().getCouponAmt());
        // Runs main-looper work posted up to one second ahead; after the paid result, the scan
        // screen is finishing.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aFailedSecondScanKeepsTheEarlierCodeWithItsOrder() throws Exception {
        ScanPayActivity scan = open(QR);
        PayFlow.waitFor(() -> amount(scan).getText().length() > 0);
        // Cleared so that waitFor reacts only to the toast that the new scan result causes.
        org.robolectric.shadows.ShadowToast.reset();
        // A scanner result whose code is refused: the screen shows 无效的二维码.
        scan.onActivityResult(ViewConst.INPUT_CARD, 999, new android.content.Intent().putExtra("result", "https://qr.test/pay?x=1"));
        PayFlow.waitFor(() -> PayFlow.toast() != null);
        assertEquals("无效的二维码", PayFlow.toast());

        scan.findViewById(R.id.ppl_btn_pay).performClick();
        // dataTag holds the request JSON sent to the pay center, and its qrcode is still the first
        // code, QR.
        String sent = PayFlow.started(scan).intent.getStringExtra("dataTag");
        assertEquals(QR, com.galdara.netconnect.utils.Convert.fromJson(sent, ExtPPLRequest.ScanPayRequest.class).qrcode);
    }

    /** An NV21 frame whose picture is a QR code of the text. */
    static byte[] frame(String text, int size) throws Exception {
        // The buffer is a luma plane of size*size bytes followed by size*size/2 chroma bytes, all
        // set to 128. Dark modules get luma 0 and light ones 255. For size 200 that is 40000 plus
        // 20000, or 60000 bytes.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] yuv = new byte[size * size * 3 / 2];
        Arrays.fill(yuv, (byte) 128);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                yuv[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return yuv;
    }

    @Test
    public void withoutACodeTheCameraReadsOneAndTheAmountIsTyped() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera so the scanner has one to open.
        ShadowCamera.addCameraInfo(0, back);
        ScanPayActivity scan = open(null);
        ShadowActivity.IntentForResult scanner = PayFlow.started(scan);
        // Without a code, the scan screen starts the scanner for result with ViewConst.INPUT_CARD.
        assertEquals(ViewConst.INPUT_CARD, scanner.requestCode);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanner.intent).setup().get();
        // Reads the scanner's camera field by reflection so the preview size can be set.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Parameters parameters = camera.getParameters();
        // 200x200 matches the frame size used below; the decoder reads frames at the preview size.
        parameters.setPreviewSize(200, 200);
        camera.setParameters(parameters);
        // An all-zero buffer of 60000 bytes, the same length as a 200x200 NV21 frame, holds no
        // code, so the scanner stays open.
        shadowOf(camera).invokePreviewCallback(new byte[200 * 300]);
        assertFalse(capture.isFinishing());
        // This frame is a real QR picture, so the scanner finishes with RESULT_SCANNED.
        shadowOf(camera).invokePreviewCallback(frame("https://qr.test/pay?mrch=shop", 200));
        assertTrue(capture.isFinishing());
        assertEquals(CaptureActivity.RESULT_SCANNED, shadowOf(capture).getResultCode());

        shadowOf(scan).receiveResult(scanner.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // With this code, which has no amount parameter, the amount field opens enabled and empty.
        PayFlow.waitFor(() -> amount(scan).isEnabled());
        assertEquals("", amount(scan).getText().toString());
        amount(scan).setText("8.5");
        scan.findViewById(R.id.ppl_btn_pay).performClick();
        // Pressing pay rewrites the typed 8.5 with two decimals as 8.50.
        assertEquals("8.50", amount(scan).getText().toString());
    }

    @Test
    public void aCancelledScanEndsInItsRecall() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ScanPayActivity scan = open(null);
        ShadowActivity.IntentForResult scanner = PayFlow.started(scan);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanner.intent).setup().get();
        // Back on the scanner sets its result, which is fed to the scan screen; it then recalls
        // 用户取消扫码 with ViewConst.PAY_RESULT and finishes.
        capture.onBackPressed();
        shadowOf(scan).receiveResult(scanner.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals(ViewConst.PAY_RESULT, flow.recallCode);
        assertEquals("用户取消扫码", flow.recallData.getString("error_Info"));
        assertTrue(scan.isFinishing());
    }
}
