/*
 * Declares, as nested types, the contracts the host app fills in, with IProcessDelegate at the
 * root. Its getters return the app's IOpenDynamicListProcess,
 * IOpenDynamicResourceHistoryKeyGenerateRule, IOpenDynamicProcessorDelegate and
 * IDynamicUmsDeviceAndPay. Location, User, Device and Client are value holders the delegate
 * returns. Results come back either as return values or through DynamicAPICallback,
 * IRequestCallback and ResourceNetProcessListener arguments.
 */
package com.dorsaza.opensdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.dorsaza.opensdk.activity.base.IDynamicBizActivity;
import com.dorsaza.opensdk.cons.DynamicResourceWorkspace;
import com.dorsaza.opensdk.cons.OpenOSType;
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
import com.dorsaza.opensdk.net.action.model.ExternalSession;
import com.dorsaza.opensdk.net.base.IRequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app implements and hands to the SDK through MyOpenManagerLoader.initApp.
 */
public final class OpenDelegateDefined {

    /**
     * OpenDelegateManager holds the app's instance, and the other nested interfaces are reached
     * from it through its getters.
     */
    public interface IProcessDelegate {
        /**
         * Returns a location at once, while getActiveLocation below also takes the load address, a
         * Handler and a DynamicAPICallback.
         */
        Location getLocation();

        Location getActiveLocation(String loadUrl, Handler handler, DynamicAPICallback apicallback);

        User getUser();

        Device getDevice();

        Client getClient();

        /**
         * Returns nothing, so the token or failure arrives through the IRequestCallback's
         * onSuccess, onError, onNetError or onTimeout.
         */
        void getDysmkToken(Context context, IRequestCallback apicallback);

        /**
         * Extra processors by request type, beside the built-in ones; may be null.
         */
        Map<String, Class<? extends IDynamicProcessor>> getExtDynamicProcessorMap();

        /**
         * Declared with throws Exception, so a caller must catch or pass on any failure of the
         * app's implementation.
         */
        ExternalSession getExternalSessionBean() throws Exception;

        /**
         * The bounded wildcard makes the compiler check that the returned class implements
         * IDynamicBizActivity.
         */
        Class<? extends IDynamicBizActivity> getOpenDynamicBizActivityClazz();

        /**
         * Returns the app's IOpenDynamicListProcess, which loads business lists and opens native
         * activities.
         */
        IOpenDynamicListProcess getDynamicUmsNet();

        /**
         * The returned rule supplies four history keys, one for each list kind.
         */
        IOpenDynamicResourceHistoryKeyGenerateRule getDynamicResourceHistoryKeyGenerateRule();

        /**
         * Native pages that a native:// address may name.
         */
        Map<String, Class<? extends Activity>> getDynamicOpenPageMap();

        IOpenDynamicProcessorDelegate getOpenDynamicProcessorDelegate();

        IDynamicUmsDeviceAndPay getDynamicUmsDeviceAndPay();

        /**
         * Looks up a configuration value by key, and what an unknown key returns is up to the app.
         */
        String getOpenConfigProperty(String key);

        /**
         * Takes only a Context and returns nothing, so any follow-up is left to the app.
         */
        void processUserInvalid(Context context);
    }

    /**
     * Every method but the two openNativeActivity overloads may throw before reporting. Each list
     * getter reports through a ResourceNetProcessListener typed by its own response interface.
     */
    public interface IOpenDynamicListProcess {
        void getRecommendBizList(ResourceNetProcessListener<IRecommendBizListResponse> listener) throws Exception;

        void getPersonalBizList(ResourceNetProcessListener<IPersonalBizListResponse> listener) throws Exception;

        /**
         * The new personal list is passed as one String.
         */
        void updatePersonalBizList(String list, ResourceNetProcessListener<IUpdatePersonalBizListResponse> listener) throws Exception;

        void getDisplayBizList(ResourceNetProcessListener<IDisplayBizListResponse> listener) throws Exception;

        /**
         * Unlike updateListByHistory and refreshList, its listener is a
         * ResourceManagerCheckUserInvalidMultiListener rather than a plain
         * ResourceManagerMultiListener.
         */
        void updateList(DynamicResourceWorkspace workspace, ResourceManagerCheckUserInvalidMultiListener listener) throws Exception;

        void updateListByHistory(DynamicResourceWorkspace workspace, ResourceManagerMultiListener listener) throws Exception;

        void refreshList(DynamicResourceWorkspace workspace, ResourceManagerMultiListener listener) throws Exception;

        /**
         * This overload takes any Context and gets no callback, whereas the next one needs an
         * Activity and also takes a DynamicAPICallback.
         */
        void openNativeActivity(Context context, Intent intent);

        void openNativeActivity(Activity activity, Intent intent, DynamicAPICallback apicallback);
    }

    /**
     * The getters take no arguments, so a key that varies, such as one per user, must come from
     * the implementation's own state.
     */
    public interface IOpenDynamicResourceHistoryKeyGenerateRule {
        String getKeyForRecommendBizList();

        String getKeyForPersonalBizList();

        String getKeyForDisplayBizList();

        String getKeyForDisplayAdsBizList();
    }

    /**
     * Most methods start work from an Activity with an int requestCode.
     * processShowPayCenterCallback, processPagePayCallback and processScanBarCallback return
     * results built from a resultCode and an Intent.
     */
    public interface IOpenDynamicProcessorDelegate {
        /**
         * The pay data and the extra are passed as strings, and the result goes to the
         * DynamicAPICallback.
         */
        void processPagePay(Activity context, int requestCode, String callPayServiceDataJson, String extra, DynamicAPICallback apicallback);

        void processShowPayCenter(Activity context, int requestCode, String payRequstJson, String extra, DynamicAPICallback apicallback);

        /**
         * Takes its input as a Bundle and, unlike processShowQuickPay, has no extra string.
         */
        void processYlzPay(Activity ac, int requestCode, Bundle bundle, DynamicAPICallback apicallback);

        void processShowQuickPay(Activity ac, int requestCode, Bundle bundle, String extra, DynamicAPICallback apicallback);

        void processUnifyPay(Activity activity, int requestCode, String stringExtra, DynamicAPICallback apicallback);

        /**
         * Returns a plain String, whereas processPagePayCallback returns a typed OpenPayResponse.
         */
        String processShowPayCenterCallback(int resultCode, Intent data, Context context);

        OpenPayDelegateParamDefined.OpenPayResponse processPagePayCallback(int resultCode, Intent data, Context context);

        /**
         * Takes neither an Activity nor a requestCode, and answers through IRequestCallback.
         */
        void processNetConnect(DynamicWebModel webModel, NetConnectProcessor.NetConnectRequestModel requestModel, IRequestCallback callback);

        void processPageElectricVoucher(Activity activity, int requestCode, OpenPayDelegateParamDefined.OpenPayRequest request);

        /**
         * Has no callback argument, and processScanBarCallback below turns a resultCode and Intent
         * into an OpenScanBarResponse.
         */
        void processScanBar(Activity activity, int requestCode, OpenScanBarDelegateParamDefined.OpenScanBarRequest request);

        /**
         * Passes an event id with string attributes and returns nothing.
         */
        void umengEvent(Activity activity, String eventId, HashMap<String, String> map);

        /**
         * Has the same parameters as showShareView.
         */
        void showShare(Activity activity, String data, DynamicAPICallback callback, int requestCode, String extra);

        void getThirdToken(Activity activity, String data, IRequestCallback callback);

        /**
         * Unlike getThirdToken, which gets a String, this takes its data as a fastjson JSONObject.
         */
        void verifyThirdToken(Activity activity, JSONObject jsonData, IRequestCallback callback);

        void showShareView(Activity activity, String data, DynamicAPICallback callback, int requestCode, String extra);

        void openWXMiniApp(Activity activity, int requestCode, OpenWXMiniAppProcessor.OpenWXMiniAppRequestModel requestModel);

        /**
         * Works synchronously, returning the result directly rather than through a callback.
         */
        String encryptPayPassword(String password);

        OpenScanBarDelegateParamDefined.OpenScanBarResponse processScanBarCallback(int resultCode, Intent intent);

        /**
         * Like openWXMiniApp and getWXToken, it takes a requestCode and a request model but no
         * callback.
         */
        void shareWXMiniApp(Activity activity, int requestCode, ShareWXMiniAppProcessor.ShareWXMiniAppRequestModel request);

        /**
         * Lets the app change the history key (for example per user); the callback gets the
         * request model back as JSON.
         */
        void changeHistoryKey(Activity activity, HistoryDataProcessor.HistoryDataRequestModel requestModel, IRequestCallback callback);

        void getWXToken(Activity activity, int requestCode, GetWXTokenProcessor.GetWXTokenRequestModel value);

        void navToMainPage(Activity activity);
    }

    /**
     * Declares no methods, so it only fixes the type that getDynamicUmsDeviceAndPay returns.
     */
    public interface IDynamicUmsDeviceAndPay {
    }

    /**
     * Declares no methods, so it only fixes the type parameter of getRecommendBizList's listener,
     * as the next three do for their own list methods.
     */
    public interface IRecommendBizListResponse {
    }

    public interface IPersonalBizListResponse {
    }

    public interface IUpdatePersonalBizListResponse {
    }

    public interface IDisplayBizListResponse {
    }

    /**
     * Declares no fields or methods.
     */
    public static class Location {
    }

    /**
     * Every field is a String with a setter, and getMobile is the only getter.
     */
    public static class User {
        private String userId;
        private String code;
        private String sessionId;
        private String realName;
        private String name;
        private String nickName;
        private String mobile;
        private String isAuth;
        private String certificateType;
        private String certificateNumber;
        private String address;
        private String ip;
        private String mac;

        public void setUserId(String userId) { this.userId = userId; }
        public void setCode(String code) { this.code = code; }
        public void setSessionId(String sessionId) { this.sessionId = sessionId; }
        public void setRealName(String realName) { this.realName = realName; }
        public void setName(String name) { this.name = name; }
        public void setNickName(String nickName) { this.nickName = nickName; }
        public String getMobile() { return mobile; }
        public void setMobile(String mobile) { this.mobile = mobile; }
        public void setIsAuth(String isAuth) { this.isAuth = isAuth; }
        public void setCertificateType(String certificateType) { this.certificateType = certificateType; }
        public void setCertificateNumber(String certificateNumber) { this.certificateNumber = certificateNumber; }
        public void setAddress(String address) { this.address = address; }
        public void setIp(String ip) { this.ip = ip; }
        public void setMac(String mac) { this.mac = mac; }
    }

    /**
     * Every field is a String, yes/no flags such as isCharging and isSupportedIC included, and
     * only setters are declared.
     */
    public static class Device {
        private String driverId;
        private String driverName;
        private String model;
        private String manufacturer;
        private String hardwareVersion;
        private String firmwareVersion;
        private String batteryLevel;
        private String isCharging;
        private String isOldDevice;
        private String isAIDLoaded;
        private String isRIDLoaded;
        private String isUsbConnected;
        private String isSupportedIC;
        private String isSupportedPINPad;
        private String isSupportedPrinter;
        private String isSupportedLCD;
        private String isSupportedTrack1;
        private String isSupportedTrack2;
        private String isSupportedTrack3;
        private String isSupportedBluetooth;

        public void setDriverId(String driverId) { this.driverId = driverId; }
        public void setDriverName(String driverName) { this.driverName = driverName; }
        public void setModel(String model) { this.model = model; }
        public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }
        public void setHardwareVersion(String hardwareVersion) { this.hardwareVersion = hardwareVersion; }
        public void setFirmwareVersion(String firmwareVersion) { this.firmwareVersion = firmwareVersion; }
        public void setBatteryLevel(String batteryLevel) { this.batteryLevel = batteryLevel; }
        public void setIsCharging(String isCharging) { this.isCharging = isCharging; }
        public void setIsOldDevice(String isOldDevice) { this.isOldDevice = isOldDevice; }
        public void setIsAIDLoaded(String isAIDLoaded) { this.isAIDLoaded = isAIDLoaded; }
        public void setIsRIDLoaded(String isRIDLoaded) { this.isRIDLoaded = isRIDLoaded; }
        public void setIsUsbConnected(String isUsbConnected) { this.isUsbConnected = isUsbConnected; }
        public void setIsSupportedIC(String isSupportedIC) { this.isSupportedIC = isSupportedIC; }
        public void setIsSupportedPINPad(String isSupportedPINPad) { this.isSupportedPINPad = isSupportedPINPad; }
        public void setIsSupportedPrinter(String isSupportedPrinter) { this.isSupportedPrinter = isSupportedPrinter; }
        public void setIsSupportedLCD(String isSupportedLCD) { this.isSupportedLCD = isSupportedLCD; }
        public void setIsSupportedTrack1(String isSupportedTrack1) { this.isSupportedTrack1 = isSupportedTrack1; }
        public void setIsSupportedTrack2(String isSupportedTrack2) { this.isSupportedTrack2 = isSupportedTrack2; }
        public void setIsSupportedTrack3(String isSupportedTrack3) { this.isSupportedTrack3 = isSupportedTrack3; }
        public void setIsSupportedBluetooth(String isSupportedBluetooth) { this.isSupportedBluetooth = isSupportedBluetooth; }
    }

    /**
     * type is the only non-String field. sysCode, type, version and boxId have getters, while the
     * rest, screen sizes included, have only setters.
     */
    public static class Client {
        private String sysCode;
        private OpenOSType type;
        private String version;
        private String releaseState;
        private String appName;
        private String screenDisplayWidth;
        private String screenDisplayHeight;
        private String boxId;

        public String getSysCode() { return sysCode; }
        public void setSysCode(String sysCode) { this.sysCode = sysCode; }
        public OpenOSType getType() { return type; }
        public void setType(OpenOSType type) { this.type = type; }
        public String getVersion() { return version; }
        public void setVersion(String version) { this.version = version; }
        public void setReleaseState(String releaseState) { this.releaseState = releaseState; }
        public void setAppName(String appName) { this.appName = appName; }
        public void setScreenDisplayWidth(String screenDisplayWidth) { this.screenDisplayWidth = screenDisplayWidth; }
        public void setScreenDisplayHeight(String screenDisplayHeight) { this.screenDisplayHeight = screenDisplayHeight; }
        public String getBoxId() { return boxId; }
        public void setBoxId(String boxId) { this.boxId = boxId; }
    }
}
