/*
 * Connects the app to a dynamic open-platform SDK and to the WeChat SDK. init() hands
 * MyOpenManagerLoader an environment, a dialog implementation and an IProcessDelegate whose
 * getters supply user, device and client data plus delegate objects built at the start of init().
 * Web pages run by the SDK call back through those delegates to open native screens, start
 * payments, turn payment results into responses, share links and launch or share WeChat mini
 * programs. The WeChat api field is created in init() and is used by every WeChat call, so init()
 * must run before any of them; destroy() only calls MyOpenManagerLoader.destroy().
 */
package com.chinaums.jnsmartcity.manager.opensdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.jnsmartcity.activity.base.BaseActivity;
import com.chinaums.jnsmartcity.activity.base.DynamicBizActivity;
import com.chinaums.jnsmartcity.app.IManager;
import com.chinaums.jnsmartcity.app.MyApplication;
import com.chinaums.jnsmartcity.cons.Common;
import com.chinaums.jnsmartcity.cons.Consts;
import com.chinaums.jnsmartcity.fragment.base.NativeInterceptionControl;
import com.chinaums.jnsmartcity.manager.ConfigManager;
import com.chinaums.jnsmartcity.manager.DataManager;
import com.chinaums.jnsmartcity.manager.GsonManager;
import com.chinaums.jnsmartcity.manager.UserInfoManager;
import com.chinaums.jnsmartcity.model.DriverInfo;
import com.chinaums.jnsmartcity.model.TransactionInfo;
import com.chinaums.jnsmartcity.model.info.UserInfoBean;
import com.chinaums.jnsmartcity.net.open.action.OpenBaseResponse;
import com.chinaums.jnsmartcity.net.open.utils.PayParamUtils;
import com.chinaums.jnsmartcity.unifypay.UnifyPayOrderParam;
import com.chinaums.jnsmartcity.utils.DeviceUtils;
import com.chinaums.jnsmartcity.utils.DialogUtil;
import com.chinaums.jnsmartcity.utils.LogUtils;
import com.chinaums.jnsmartcity.utils.business.BizPackPreconditionChecker;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.chinaums.smartcity.commonlib.utils.ByteUtils;
import com.chinaums.smartcity.commonlib.utils.ToastUtils;
import com.galdara.paypluginlib.net.API.Const;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dorsaza.opensdk.activity.base.IDynamicBizActivity;
import com.dorsaza.opensdk.activity.view.IDialog;
import com.dorsaza.opensdk.cons.DynamicResourceWorkspace;
import com.dorsaza.opensdk.cons.OpenConst;
import com.dorsaza.opensdk.cons.OpenEnvironment;
import com.dorsaza.opensdk.download.process.ResourceManagerCheckUserInvalidMultiListener;
import com.dorsaza.opensdk.download.process.ResourceManagerMultiListener;
import com.dorsaza.opensdk.download.process.ResourceNetProcessListener;
import com.dorsaza.opensdk.load.model.data.DynamicWebModel;
import com.dorsaza.opensdk.load.process.GetWXTokenProcessor;
import com.dorsaza.opensdk.load.process.HistoryDataProcessor;
import com.dorsaza.opensdk.load.process.IDynamicProcessor;
import com.dorsaza.opensdk.load.process.NetConnectProcessor;
import com.dorsaza.opensdk.load.process.OpenWXMiniAppProcessor;
import com.dorsaza.opensdk.load.process.ShareWXMiniAppProcessor;
import com.dorsaza.opensdk.load.process.delegate.OpenPayDelegateParamDefined;
import com.dorsaza.opensdk.load.process.delegate.OpenScanBarDelegateParamDefined;
import com.dorsaza.opensdk.load.process.listener.DynamicAPICallback;
import com.dorsaza.opensdk.load.view.AbsBizWebView;
import com.dorsaza.opensdk.manager.MyOpenManagerLoader;
import com.dorsaza.opensdk.manager.OpenDelegateDefined;
import com.dorsaza.opensdk.net.action.PayAction;
import com.dorsaza.opensdk.net.action.model.ExternalSession;
import com.dorsaza.opensdk.net.base.IRequestCallback;
import com.dorsaza.opensdk.util.Base64Encoder;
import com.dorsaza.opensdk.util.JsonUtils;
import com.dorsaza.opensdk.util.UmsConvertUtil;
import com.dorsaza.opensdk.util.UmsIntentDataUtils;
import com.dorsaza.opensdk.util.UmsStringUtils;
import com.unionpay.UPPayAssistEx;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide singleton driven through the IManager lifecycle: callers obtain it with
 * getInstance() and call init() once before using any SDK or WeChat path.
 */
public class OpenPlatformManager implements IManager {
    /**
     * WeChat application id, used both when the IWXAPI is created and every time it is registered,
     * including re-registration from the refresh broadcast.
     */
    static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    /**
     * Created eagerly when the class loads, so getInstance() never returns null and needs no
     * locking.
     */
    private static OpenPlatformManager instance = new OpenPlatformManager();

    private OpenPlatformManager() {
    }

    public static OpenPlatformManager getInstance() {
        return instance;
    }

    /**
     * WeChat API handle, assigned only in init(). openWXMiniApp, shareWXMiniApp, getWXToken and
     * the refresh receiver dereference it, so calling them before init() throws
     * NullPointerException.
     */
    private IWXAPI api;

    @Override
    public void init() {
        // The three delegates and the page map are built once, before initApp, so each
        // IProcessDelegate getter below returns the same instance on every call instead of a new
        // object.
        final OpenDelegateDefined.IOpenDynamicListProcess openDynamicListProcess = getOpenDynamicListProcess();
        final OpenDelegateDefined.IOpenDynamicResourceHistoryKeyGenerateRule dynamicResourceHistoryKeyGenerateRule = getOpenDynamicResourceHistoryKeyGenerateRule();
        final OpenDelegateDefined.IOpenDynamicProcessorDelegate openDynamicProcessorDelegate = getOpenDynamicProcessorDelegate();
        final Map unmodifyOpenPageMap = getOpenPageMap();
        // The environment passed to the SDK comes from getOpenEnvironment, and the backend
        // environment comes from Common for the same environment string. The anonymous IDialog
        // routes SDK dialog requests to app UI helpers.
        MyOpenManagerLoader.initApp(MyApplication.getAppContext(), getOpenEnvironment(Common.currentEnvironment), false, Common.getOpenBackendEnvironment(Common.currentEnvironment), new IDialog() {
            @Override
            public void showInputPinDialog(Context context, String dev, String hint, String finger, String pswd, String tips, String password, final AbsBizWebView.DialogCallback callback) {

            }

            @Override
            public void showSelect(Context context, View tag, final String[] items, int checkedItem, final AbsBizWebView.CallWeb callWeb) {
                // Any negative index, for example -5, is normalised to -1, which AlertDialog
                // treats as no preselected item.
                if (checkedItem < 0) {
                    checkedItem = -1;
                }
                // The dialog is dismissed before the web callback runs, and which is the
                // zero-based index into items, so the page receives the position the user tapped.
                new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(items, checkedItem, (dialog, which) -> {
                    dialog.dismiss();
                    callWeb.onCallWeb(which);
                }).show();
            }

            @Override
            public void showHint(Context context, String hint) {
                ToastUtils.makeText(context, hint).show();
            }

            @Override
            public void showLoading(Context context, String msg, boolean click) {

            }

            @Override
            public void showDialogWithTitle(Context context, boolean test, String title, String content, String[] anInt, AtomicInteger atomicInteger, Runnable runnable) {
                DialogUtil.showDialogWithTitle(context, test, title, content, anInt, atomicInteger, runnable);
            }

            @Override
            public void cancelLoading(Context context) {
                // isAssignableFrom also matches subclasses of BaseActivity, so any such activity
                // dismisses its own loading view; other contexts fall back to the shared
                // DialogUtil loading dialog.
                if (BaseActivity.class.isAssignableFrom(context.getClass())) {
                    ((BaseActivity) context).dismissLoading();
                } else {
                    DialogUtil.cancelLoading();
                }
            }
        }, new OpenDelegateDefined.IProcessDelegate() {
            @Override
            public OpenDelegateDefined.Location getLocation() {
                return null;
            }

            @Override
            public OpenDelegateDefined.Location getActiveLocation(String loadUrl, Handler handler, DynamicAPICallback apicallback) {
                return null;
            }

            // A new User is built on each call from the current user info, so the SDK sees login
            // changes without re-initialising.
            @Override
            public OpenDelegateDefined.User getUser() {
                return getUserByAppUser(UserInfoManager.getInstance().getDyUserInfo());
            }

            @Override
            public OpenDelegateDefined.Device getDevice() {
                // Returns null when DataManager holds no driver info, because getDeviceByAppDevice
                // passes a null input straight through.
                return getDeviceByAppDevice(DataManager.getDriverInfo());
            }

            @Override
            public OpenDelegateDefined.Client getClient() {
                return getClientByAppClient();
            }

            @Override
            public void getDysmkToken(Context context, IRequestCallback apicallback) {

            }

            @Override
            public Map<String, Class<? extends IDynamicProcessor>> getExtDynamicProcessorMap() {
                return null;
            }

            @Override
            public ExternalSession getExternalSessionBean() throws Exception {
                return null;
            }

            @Override
            public Class<? extends IDynamicBizActivity> getOpenDynamicBizActivityClazz() {
                return DynamicBizActivity.class;
            }

            @Override
            public OpenDelegateDefined.IOpenDynamicListProcess getDynamicUmsNet() {
                return openDynamicListProcess;
            }

            @Override
            public OpenDelegateDefined.IOpenDynamicResourceHistoryKeyGenerateRule getDynamicResourceHistoryKeyGenerateRule() {
                return dynamicResourceHistoryKeyGenerateRule;
            }

            @Override
            public Map<String, Class<? extends Activity>> getDynamicOpenPageMap() {
                return unmodifyOpenPageMap;
            }

            @Override
            public OpenDelegateDefined.IOpenDynamicProcessorDelegate getOpenDynamicProcessorDelegate() {
                return openDynamicProcessorDelegate;
            }

            @Override
            public OpenDelegateDefined.IDynamicUmsDeviceAndPay getDynamicUmsDeviceAndPay() {
                return null;
            }

            @Override
            public String getOpenConfigProperty(String s) {
                return "";
            }

            @Override
            public void processUserInvalid(Context context) {

            }
        });

        // The third argument of createWXAPI enables signature checking in the WeChat SDK.
        // Registering the app id right away lets later sendReq calls reach WeChat.
        api = WXAPIFactory.createWXAPI(MyApplication.getAppContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);

        // Re-register with WeChat whenever it asks the app to refresh
        MyApplication.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(WX_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    public void destroy() {
        MyOpenManagerLoader.destroy();
    }

    /**
     * Compares the constant against the argument, so a null or unknown environment string does not
     * throw and maps to TEST. Only exact matches of the PROD or UAT constants select those
     * environments.
     */
    private OpenEnvironment getOpenEnvironment(String currentEnvironment) {
        if (OpenConst.Environment.PROD.equals(currentEnvironment)) {
            return OpenEnvironment.PROD;
        } else if (OpenConst.Environment.UAT.equals(currentEnvironment)) {
            return OpenEnvironment.UAT;
        } else {
            return OpenEnvironment.TEST;
        }
    }


    /**
     * With a null user, every profile field is set to an empty string so the SDK never reads
     * nulls. Ip and mac are still filled from the device, and the session id is left at its
     * default.
     */
    private OpenDelegateDefined.User getUserByAppUser(UserInfoBean u) {
        final OpenDelegateDefined.User user = new OpenDelegateDefined.User();
        try {
            if (u == null) {
                user.setUserId("");
                user.setCode("");
                user.setRealName("");
                user.setName("");
                user.setNickName("");
                user.setMobile("");
                user.setIsAuth("");
                user.setCertificateType("");
                user.setCertificateNumber("");
                user.setAddress("");
                user.setIp(DeviceUtils.getIp(MyApplication.getAppContext()));
                user.setMac(DeviceUtils.getWifimac(MyApplication.getAppContext()));
                return user;
            }
            // Name is filled from the user id as well, so Name and UserId hold the same value.
            // Code takes the system user id.
            user.setUserId(u.getUserId());
            user.setCode(u.getUsrSysId());
            user.setSessionId(ByteUtils.byteArray2HexString(Base64Encoder.decode("")));
            user.setRealName(u.getCertifName());
            user.setName(u.getUserId());
            user.setNickName("");
            user.setMobile(u.getPhone());
            user.setIsAuth(u.getIdentifyState());
            user.setCertificateType(u.getCertifType());
            user.setCertificateNumber(u.getCertifID());
            user.setAddress("");
            user.setIp(DeviceUtils.getIp(MyApplication.getAppContext()));
            user.setMac(DeviceUtils.getWifimac(MyApplication.getAppContext()));
        } catch (Exception e) {
            LogUtils.e("", e);
        }
        return user;
    }

    /**
     * Assembles the client description from static configuration and the screen size held in
     * DataManager. If any getter throws, the fields set so far are kept and the object is still
     * returned.
     */
    private OpenDelegateDefined.Client getClientByAppClient() {
        final OpenDelegateDefined.Client client = new OpenDelegateDefined.Client();
        try {
            client.setSysCode(Consts.OpenConf.SYS_CODE);
            client.setType(ConfigManager.getOpenOSType());
            client.setVersion(ConfigManager.getAppVersion());
            client.setReleaseState(ConfigManager.getReleaseType());
            client.setAppName(ConfigManager.getAppName());
            // Screen width and height are stored as strings, for example 1080 becomes "1080".
            client.setScreenDisplayWidth(String.valueOf(DataManager.getScreen_width()));
            client.setScreenDisplayHeight(String.valueOf(DataManager.getScreen_height()));
            client.setBoxId(Common.mDeviceId);
        } catch (Exception e) {
            LogUtils.e("", e);
        }
        return client;
    }

    /**
     * Public mapping from the app's DriverInfo to the SDK Device: null input yields null. An
     * exception during copying is logged and the partly filled device is returned.
     */
    public OpenDelegateDefined.Device getDeviceByAppDevice(DriverInfo driverInfo) {
        OpenDelegateDefined.Device device = null;
        if (driverInfo == null) {
            return null;
        }
        try {
            device = new OpenDelegateDefined.Device();
            // driverId is converted with String.valueOf because the SDK Device stores it as a
            // string.
            device.setDriverId(String.valueOf(driverInfo.driverId));
            device.setDriverName(driverInfo.driverName);
            device.setModel(driverInfo.model);
            device.setIsSupportedLCD(driverInfo.isSupportedLCD);
            device.setIsUsbConnected(driverInfo.isUsbConnected);
            device.setIsSupportedIC(driverInfo.isSupportedIC);
            device.setIsSupportedBluetooth(driverInfo.isSupportedBluetooth);
            device.setIsSupportedPrinter(driverInfo.isSupportedPrinter);
            device.setIsSupportedTrack2(driverInfo.isSupportedTrack2);
            device.setIsSupportedTrack1(driverInfo.isSupportedTrack1);
            device.setIsOldDevice(driverInfo.isOldDevice);
            device.setManufacturer(driverInfo.manufacturer);
            device.setBatteryLevel(driverInfo.batteryLevel);
            device.setIsSupportedTrack3(driverInfo.isSupportedTrack3);
            device.setFirmwareVersion(driverInfo.firmwareVersion);
            device.setIsSupportedPINPad(driverInfo.isSupportedPINPad);
            device.setIsCharging(driverInfo.isCharging);
            device.setHardwareVersion(driverInfo.hardwareVersion);
            device.setIsAIDLoaded(driverInfo.isAIDLoaded);
            device.setIsRIDLoaded(driverInfo.isRIDLoaded);
        } catch (Exception e) {
            LogUtils.e("", e);
        }
        return device;
    }

    /**
     * All four history keys come back as the empty string, so every biz-list cache slot the SDK
     * keys with these rules shares the same key.
     */
    private OpenDelegateDefined.IOpenDynamicResourceHistoryKeyGenerateRule getOpenDynamicResourceHistoryKeyGenerateRule() {
        return new OpenDelegateDefined.IOpenDynamicResourceHistoryKeyGenerateRule() {
            @Override
            public String getKeyForRecommendBizList() {
                return "";
            }

            @Override
            public String getKeyForPersonalBizList() {
                return "";
            }

            @Override
            public String getKeyForDisplayBizList() {
                return "";
            }

            @Override
            public String getKeyForDisplayAdsBizList() {
                return "";
            }
        };
    }

    /**
     * List-process delegate: the four remote list fetches throw a checked exception with a fixed
     * message, the update and refresh hooks return without doing anything, and only the two
     * openNativeActivity overloads act.
     */
    private OpenDelegateDefined.IOpenDynamicListProcess getOpenDynamicListProcess() {
        return new OpenDelegateDefined.IOpenDynamicListProcess() {
            @Override
            public void getRecommendBizList(ResourceNetProcessListener<OpenDelegateDefined.IRecommendBizListResponse> iRecommendBizListResponseResourceNetProcessListener) throws Exception {
                throw new Exception("无实现");
            }

            @Override
            public void getPersonalBizList(ResourceNetProcessListener<OpenDelegateDefined.IPersonalBizListResponse> iPersonalBizListResponseResourceNetProcessListener) throws Exception {
                throw new Exception("无实现");
            }

            @Override
            public void updatePersonalBizList(String s, ResourceNetProcessListener<OpenDelegateDefined.IUpdatePersonalBizListResponse> iUpdatePersonalBizListResponseResourceNetProcessListener) throws Exception {
                throw new Exception("无实现");
            }

            @Override
            public void getDisplayBizList(ResourceNetProcessListener<OpenDelegateDefined.IDisplayBizListResponse> iDisplayBizListResponseResourceNetProcessListener) throws Exception {
                throw new Exception("无实现");
            }

            @Override
            public void updateList(DynamicResourceWorkspace dynamicResourceWorkspace, ResourceManagerCheckUserInvalidMultiListener resourceManagerCheckUserInvalidMultiListener) throws Exception {

            }

            @Override
            public void updateListByHistory(DynamicResourceWorkspace dynamicResourceWorkspace, ResourceManagerMultiListener resourceManagerMultiListener) throws Exception {

            }

            @Override
            public void refreshList(DynamicResourceWorkspace dynamicResourceWorkspace, ResourceManagerMultiListener resourceManagerMultiListener) throws Exception {

            }

            // Requires context to be an Activity, because it is cast unconditionally. If either
            // precondition checker returns true for the intent's needLogin or needAccountState
            // extras, nothing is started.
            @Override
            public void openNativeActivity(Context context, Intent intent) {
                String needLogin = intent.getStringExtra("needLogin");
                String needAccountState = intent.getStringExtra("needAccountState");
                if (BizPackPreconditionChecker.checkNeedLogin(needLogin) || BizPackPreconditionChecker.checkNeedCertification(needAccountState)) {
                    return;
                }
                String bizId = intent.getStringExtra("bizCode");
                Activity activity = (Activity) context;
                NativeInterceptionControl fragmentNativeInterceptionControl = NativeInterceptionControl.getInstance(activity);
                // An empty or missing bizCode skips interception entirely. When interception
                // applies, handleEvent runs but the intent is still started afterwards.
                if (!TextUtils.isEmpty(bizId) && fragmentNativeInterceptionControl.interception(bizId)) {
                    fragmentNativeInterceptionControl.handleEvent(activity, bizId);
                }
                context.startActivity(intent);
            }

            // Same precondition and interception flow as the Context overload. The callback is
            // attached to the activity even when the preconditions stop the launch.
            @Override
            public void openNativeActivity(Activity activity, Intent intent, DynamicAPICallback apicallback) {
                String needLogin = intent.getStringExtra("needLogin");
                String needAccountState = intent.getStringExtra("needAccountState");
                if (!BizPackPreconditionChecker.checkNeedLogin(needLogin) && !BizPackPreconditionChecker.checkNeedCertification(needAccountState)) {
                    String bizId = intent.getStringExtra("bizCode");
                    NativeInterceptionControl fragmentNativeInterceptionControl = NativeInterceptionControl.getInstance(activity);
                    if (!TextUtils.isEmpty(bizId) && fragmentNativeInterceptionControl.interception(bizId)) {
                        fragmentNativeInterceptionControl.handleEvent(activity, bizId);
                    }
                    activity.startActivity(intent);
                }
                // Requires the activity to be a BaseActivity, because of the unconditional cast.
                // Storing the callback there is how the later result of the started screen can be
                // reported back to the page.
                BaseActivity dynamicActivity = (BaseActivity) activity;
                dynamicActivity.setDynamicAPICallback(apicallback);
            }
        };
    }

    /**
     * No pages are registered, and the map is wrapped unmodifiable, so any attempt by the SDK to
     * put an entry throws UnsupportedOperationException.
     */
    private Map<String, Class<? extends Activity>> getOpenPageMap() {
        Map<String, Class<? extends Activity>> openPageMap = new HashMap();
        return Collections.unmodifiableMap(openPageMap);
    }

    private OpenDelegateDefined.IOpenDynamicProcessorDelegate getOpenDynamicProcessorDelegate() {
        return new OpenDelegateDefined.IOpenDynamicProcessorDelegate() {
            @Override
            public void processPagePay(final Activity context, int requestCode, String callPayServiceDataJson, String extra, DynamicAPICallback apicallback) {


            }

            @Override
            public void processShowPayCenter(final Activity context, int requestCode, String payRequstJson, String extra, DynamicAPICallback apicallback) {


            }

            @Override
            public void processYlzPay(Activity ac, int requestCode, Bundle bundle, DynamicAPICallback apicallback) {

            }

            @Override
            public void processShowQuickPay(Activity ac, int requestCode, Bundle bundle, String extra, DynamicAPICallback apicallback) {
            }

            // An empty order string is reported at once with code 1013. Otherwise the JSON is read
            // twice: Gson fills UnifyPayOrderParam, used only for the UAC token, and fastjson
            // gives a map whose data.targetSys picks the channel.
            @Override
            public void processUnifyPay(Activity activity, int requestCode, String stringExtra, DynamicAPICallback apicallback) {
                try {
                    if (TextUtils.isEmpty(stringExtra)) {
                        apicallback.onAPICallback(1, Common.createResponse("1013", "订单数据为空"));
                        return;
                    }
                    LogUtils.e("content:" + stringExtra);
                    UnifyPayOrderParam unifyPayOrderParam = GsonManager.gson.fromJson(stringExtra, UnifyPayOrderParam.class);
                    try {
                        UnifyPayRequest unifyPayRequest = new UnifyPayRequest();
                        // Channel 04 is preset here, and each matching branch below sets the
                        // channel it needs.
                        unifyPayRequest.payChannel = "04";
                        String backTargetSys = "Alipay 2.0";
                        // The values are fastjson JSONObjects, so data.targetSys is read by nested
                        // get calls. A missing data or targetSys throws NullPointerException,
                        // which the inner catch reports as code 2000.
                        HashMap<String, JSONObject> hashMap = JSON.parseObject(stringExtra, HashMap.class);
                        // Comparisons ignore case. A match with backTargetSys sends channel 04
                        // with data.appPayRequest as the payload, and the next literal sends
                        // channel 01 with the same payload. Any other targetSys matches no branch,
                        // so no payment starts and no callback is made.
                        if (backTargetSys.equalsIgnoreCase(hashMap.get("data").get("targetSys").toString())) {
                            unifyPayRequest.payChannel = "04";
                            unifyPayRequest.payData = hashMap.get("data").get("appPayRequest").toString();
                            UnifyPayPlugin.getInstance(activity).sendPayRequest(unifyPayRequest);
                        } else if ("WXPay".equalsIgnoreCase(hashMap.get("data").get("targetSys").toString())) {
                            unifyPayRequest.payChannel = "01";
                            unifyPayRequest.payData = hashMap.get("data").get("appPayRequest").toString();
                            UnifyPayPlugin.getInstance(activity).sendPayRequest(unifyPayRequest);
                        } else if ("UAC".equalsIgnoreCase(hashMap.get("data").get("targetSys").toString())) {
                            // This path does not use UnifyPayPlugin. It passes the tn from the
                            // Gson-parsed order to UPPayAssistEx.startPay, with the environment
                            // taken from Const.unionPayEnv.
                            UPPayAssistEx.startPay(activity, null, null, unifyPayOrderParam.getData().appPayRequest.tn, Const.unionPayEnv.value());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        apicallback.onAPICallback(1, Common.createResponse("2000", e.getMessage()));
                    }
                } catch (Exception e) {
                    apicallback.onAPICallback(1, Common.createResponse("2000", e.getMessage()));
                }

            }


            // A null intent yields an empty string. Otherwise the result extra is returned as is,
            // which is null if the extra is absent.
            @Override
            public String processShowPayCenterCallback(int i, Intent data, Context context) {
                if (data == null) {
                    return "";
                }
                return data.getStringExtra("result");
            }

            // Checks the returned intent in a fixed order, and the first match wins: no intent
            // means cancel, an orderError extra means error, and a result extra is mapped from its
            // errCode. Next come parcelable transaction info and a transaction list, and finally
            // the raw resdata string.
            @Override
            public OpenPayDelegateParamDefined.OpenPayResponse processPagePayCallback(int resultCode, final Intent data, Context context) {
                OpenPayDelegateParamDefined.OpenPayResponse response = new OpenPayDelegateParamDefined.OpenPayResponse();
                response.resultCode = resultCode;
                if (data == null) {
                    response.openTransactionResult = PayParamUtils.getOpenTransactionResult("", "支付取消", "cancel");
                    return response;
                }
                // orderError holds JSON whose errCode and errInfo are copied into an error result.
                if (UmsStringUtils.isNotBlank(data.getStringExtra("orderError"))) {
                    JSONObject jsonObject = JSON.parseObject(data.getStringExtra("orderError"));
                    response.openTransactionResult = PayParamUtils.getOpenTransactionResult(jsonObject.getString("errCode"), jsonObject.getString("errInfo"), "error");
                    return response;
                }
                if (UmsStringUtils.isNotBlank(data.getStringExtra("result"))) {
                    JSONObject jsonObject = JSON.parseObject(data.getStringExtra("result"));
                    String errCode = jsonObject.getString("errCode");
                    String errInfo = jsonObject.getString("errInfo");
                    // errCode 0000 maps to success, 1000 to cancel and any other code to error. A
                    // blank errCode leaves openTransactionResult null, and the response is still
                    // returned.
                    if (UmsStringUtils.isNotBlank(errCode)) {
                        if ("0000".equals(errCode)) {
                            response.openTransactionResult = PayParamUtils.getOpenTransactionResult(jsonObject.getString("errCode"), jsonObject.getString("errInfo"), "success");
                        } else if ("1000".equals(errCode)) {
                            response.openTransactionResult = PayParamUtils.getOpenTransactionResult(jsonObject.getString("errCode"), jsonObject.getString("errInfo"), "cancel");
                        } else {
                            response.openTransactionResult = PayParamUtils.getOpenTransactionResult(jsonObject.getString("errCode"), jsonObject.getString("errInfo"), "error");
                        }
                    }
                    return response;
                }
                // Reads the single transaction, the extra-message bundle and the transaction list
                // from fixed keys. Each may be absent, and the code below only needs them when
                // present.
                TransactionInfo transationInfo = (TransactionInfo) UmsIntentDataUtils.getParcelableExtra(data, Consts.TRANSACTION_INFO);
                Bundle morePayMessage = (Bundle) UmsIntentDataUtils.getParcelableExtra(data, Consts.TRANSACTION_INFO_BASIC);
                ArrayList transactionInfoList = (ArrayList) UmsIntentDataUtils.getSerializableExtra(data, Consts.TRANSACTION_INFO_LIST);
                if (transationInfo != null) {
                    // The error code is left empty; description and status come from the
                    // transaction itself, and its payResponse is attached.
                    response.openTransactionResult = PayParamUtils.getOpenTransactionResult("", transationInfo.resultDesc, transationInfo.callResultStatus);
                    response.openTransactionResult.payResponse = transationInfo.payResponse;
                }
                // The bundle is converted to the open response map before the list is added, so
                // the Transactions entry goes into the same map.
                response.openResponseMap = UmsConvertUtil.convertBundle2Map(morePayMessage);
                if (transactionInfoList != null) {
                    JSONArray transactionInfoArray = new JSONArray();
                    for (int i = 0; i < transactionInfoList.size(); i++) {
                        // Each list element is converted by fastjson into a JSONObject. For
                        // example, two TransactionInfo entries become a two-element Transactions
                        // array.
                        transactionInfoArray.add((JSONObject) JSON.toJSON(transactionInfoList.get(i)));
                    }
                    response.openResponseMap.put("Transactions", transactionInfoArray);
                }
                // When a TransactionInfo was present, its result is final. Only without one does
                // the code fall through to the resdata string.
                if (response.openTransactionResult != null) {
                    return response;
                }
                // A blank resdata is read as no answer from the payment side and is reported as a
                // timeout with code 0001.
                if (UmsStringUtils.isBlank(data.getStringExtra("resdata"))) {
                    response.openTransactionResult = PayParamUtils.getOpenTransactionResult("0001", "支付超时或断网", "timeout");
                    return response;
                }
                // Success with code 0000 is set first, then resdata is parsed into a PayResponse.
                // If parsing throws, the result is replaced by an error whose message is the raw
                // resdata.
                try {
                    response.openTransactionResult = PayParamUtils.getOpenTransactionResult("0000",
                            "支付成功", "success");
                    response.openTransactionResult.payResponse = JsonUtils.fromJsonString(data.getStringExtra("resdata"), PayAction.PayResponse.class);
                } catch (Exception e) {
                    LogUtils.e("", e);
                    response.openTransactionResult = PayParamUtils.getOpenTransactionResult("0001", data.getStringExtra("resdata"), "error");
                }
                return response;
            }

            @Override
            public void processNetConnect(DynamicWebModel webModel, NetConnectProcessor.NetConnectRequestModel requestModel, IRequestCallback callback) {

            }

            @Override
            public void processPageElectricVoucher(Activity activity, int i, OpenPayDelegateParamDefined.OpenPayRequest openPayRequest) {

            }

            @Override
            public void processScanBar(Activity activity, int i, OpenScanBarDelegateParamDefined.OpenScanBarRequest openScanBarRequest) {

            }

            @Override
            public void umengEvent(Activity activity, String s, HashMap<String, String> hashMap) {

            }

            @Override
            public void showShare(Activity activity, String s, DynamicAPICallback dynamicAPICallback, int i, String s1) {

            }

            @Override
            public void getThirdToken(Activity activity, String s, IRequestCallback callback) {

            }

            @Override
            public void verifyThirdToken(Activity activity, JSONObject jsonData, IRequestCallback callback) {

            }

            // A null activity returns silently. The JSON string s must contain shareUrl, title,
            // picPath and context, which become the link, title, thumbnail and description of a
            // web share sent to the WeChat platform through the UMeng ShareAction.
            @Override
            public void showShareView(Activity activity, String s, DynamicAPICallback dynamicAPICallback, int i, String s1) {
                if (activity == null) {
                    return;
                }
                JSONObject jsonObject = JsonUtils.convert2Json(s);
                String shareUrl = jsonObject.getString("shareUrl");
                String title = jsonObject.getString("title");

                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(title);//标题
                web.setThumb(new UMImage(activity, jsonObject.getString("picPath")));  //缩略图
                web.setDescription(jsonObject.getString("context"));//描述

                new ShareAction(activity)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform)
                        .share();
            }

            @Override
            public void openWXMiniApp(Activity activity, int requestCode, OpenWXMiniAppProcessor.OpenWXMiniAppRequestModel requestModel) {
                // Uses the mini program's original id as userName and always opens the release
                // build. The request goes out through the shared api, so this only works after
                // init().
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = requestModel.getMiniAppOrigAppId(); // 填小程序原始id
                req.path = requestModel.getPageUrl();                  //拉起小程序页面的路径

                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
                api.sendReq(req);
            }

            @Override
            public String encryptPayPassword(String s) {
                return "";
            }


            @Override
            public OpenScanBarDelegateParamDefined.OpenScanBarResponse processScanBarCallback(int i, Intent intent) {
                return new OpenScanBarDelegateParamDefined.OpenScanBarResponse();
            }

            @Override
            public void shareWXMiniApp(final Activity activity, int requestCode, final ShareWXMiniAppProcessor.ShareWXMiniAppRequestModel shareWXMiniAppRequest) {

                // Downloading the thumbnail is blocking network I/O, which Android does not allow
                // on the main thread, so it runs on a new thread. Only the WeChat send is posted
                // back to the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // create mini program
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = shareWXMiniAppRequest.getWebpageUrl();
                        miniProgramObj.miniprogramType = shareWXMiniAppRequest.getMiniprogramType();
                        miniProgramObj.userName = shareWXMiniAppRequest.getUserName();
                        miniProgramObj.path = shareWXMiniAppRequest.getPath();
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        msg.title = shareWXMiniAppRequest.getTitle();
                        msg.description = shareWXMiniAppRequest.getDescription();
                        // thumbData is null when the download fails, since getFile swallows every
                        // error, and the share is still sent.
                        msg.thumbData = getFile(shareWXMiniAppRequest.getThumbData());

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                // The transaction id is the "miniProgram" prefix plus the current
                                // millisecond, which makes each share request id distinct in time.
                                req.transaction = buildTransaction("miniProgram");
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                                api.sendReq(req);
                            }
                        });
                    }
                }).start();
            }

            // Makes history storage per user by prefixing the current user id: user "u1" with key
            // "list" gives "u1list". A null user id would give "nulllist" through string
            // concatenation. The changed model is echoed back as raw JSON through onSuccess,
            // synchronously.
            @Override
            public void changeHistoryKey(Activity activity, HistoryDataProcessor.HistoryDataRequestModel requestModel, IRequestCallback callback) {
                OpenBaseResponse resp = new OpenBaseResponse();
                requestModel.setKey(UserInfoManager.getInstance().getUserId() + requestModel.getKey());
                resp._rawJson = JSON.toJSONString(requestModel);
                callback.onSuccess(activity, resp);
            }

            @Override
            public void getWXToken(Activity activity, int requestCode, GetWXTokenProcessor.GetWXTokenRequestModel value) {
                // Sends a WeChat login authorisation request with the snsapi_userinfo scope and a
                // fixed state value. Nothing is returned here, because the authorisation result
                // does not come back through this method.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
            }

            @Override
            public void navToMainPage(Activity activity) {
                // Ignores a null activity or one already finishing, so finish() is never called
                // twice on the same activity.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        };
    }

    /**
     * A null type yields only the millisecond timestamp. Otherwise the type is prefixed, so
     * "miniProgram" at time 1234 gives "miniProgram1234".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Fetches the whole body of url with a GET and a 4000 ms connect timeout; no read timeout is
     * set. Any exception, including a malformed or null URL or an HTTP error status, makes it
     * return null instead of throwing.
     */
    private byte[] getFile(String url) {
        byte[] result = null;
        HttpURLConnection connection = null;
        try {

            URL url1 = new URL(url);
            connection = (HttpURLConnection) url1.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(4000);

            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads in 2048-byte chunks until read returns -1; for example, a 5000-byte image
            // arrives as 2048, 2048 and 904 bytes.
            byte[] data = new byte[1024 * 2];

            int len = 0;
            while ((len = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, len);
            }
            inputStream.close();
            result = byteArrayOutputStream.toByteArray();

        } catch (Exception e) {
            result = null;
        } finally {
            // Disconnecting also closes the stream that an error left open.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    private void startShareWXMiniApp(String str) {

    }
}
