/*
 * Lazily created process-wide singleton that, after init(Context), holds a stored random device
 * id, a snapshot of client identity from the process delegate, and a user-agent string built from
 * a WebView default plus that identity. The static getters read the current instance and return
 * null until init has run. destroy clears the fields and drops the singleton, so the next
 * getInstance yields a fresh, uninitialised instance.
 */
package com.dorsaza.opensdk.manager;

import android.content.Context;
import android.webkit.WebView;

import com.dorsaza.opensdk.util.UmsLog;
import com.dorsaza.opensdk.util.UmsStringUtils;

import org.apache.commons.lang3.RandomStringUtils;

public class OpenEnvManager implements IOpenManager {

    private static final String UUID = "uuid";
    private static final int UUIDLENGTH = 32;

    private static OpenEnvManager instance;


    private IOpenClientInfo clientInfo;
    private String uuid;
    private String userAgent;


    private OpenEnvManager() {
    }


    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static OpenEnvManager getInstance() {
        if (instance == null) {
            instance = new OpenEnvManager();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        this.uuid = getUuid(context);
        this.clientInfo = getClientInfo(context);
        // Must run after clientInfo is set, because getUserAgent reads it; if clientInfo is null
        // the resulting exception is logged and userAgent stays null.
        this.userAgent = getUserAgent(context);
    }

    @Override
    public void destroy() {
        this.userAgent = null;
        this.uuid = null;
        this.clientInfo = null;
        instance = null;
    }

    public static String getUuid() {
        return getInstance().uuid;
    }

    public static String getNetUserAgent() {
        return getInstance().userAgent;
    }

    public static IOpenClientInfo getClientInfo() {
        return getInstance().clientInfo;
    }

    /**
     * Appends the WebView's default user agent, a space, a fixed core tag, a space, then client
     * id, type and version joined by slashes with a fixed suffix. Returns null on a blank default
     * or any exception; the temporary WebView is destroyed whenever one was created.
     */
    private String getUserAgent(Context context) {
        WebView webview = null;
        try {
            StringBuilder sb = new StringBuilder();
            webview = new WebView(context);
            String userAgentWebSettings = webview.getSettings().getUserAgentString();
            if (UmsStringUtils.isBlank(userAgentWebSettings)) {
                return null;
            }
            sb.append(userAgentWebSettings);
            sb.append(" ");
            sb.append("UmsOpenCore/1.0.0");
            sb.append(" ");
            sb.append(clientInfo.getClientId());
            sb.append("/");
            sb.append(clientInfo.getClientType());
            sb.append("/");
            sb.append(clientInfo.getClientVersion());
            sb.append("/");
            sb.append("Mall/DaLian");
            return sb.toString();
        } catch (Exception e) {
            UmsLog.e("", e);
        } finally {
            if (webview != null) {
                try {
                    webview.destroy();
                } catch (Exception e) {
                    UmsLog.e("", e);
                }
            }
        }
        return null;
    }

    /**
     * Reuses the value stored under the key uuid; when blank, a new 32-digit numeric string is
     * generated and written back.
     */
    private String getUuid(Context context) {
        String uuidInHis = OpenHistoryDataManager.getHistoryStringData(UUID, null);
        if (UmsStringUtils.isBlank(uuidInHis)) {
            uuidInHis = RandomStringUtils.randomNumeric(UUIDLENGTH);
            OpenHistoryDataManager.setHistoryData(UUID, uuidInHis);
        }
        return uuidInHis;
    }

    /**
     * Captures sys code, type and version once in an anonymous IOpenClientInfo, so later client
     * changes are not seen; any exception is logged and null returned.
     */
    private IOpenClientInfo getClientInfo(Context context) {
        try {
            final String clientId = OpenDelegateManager.getProcessDelegate().getClient().getSysCode();
            final String clientType = OpenDelegateManager.getProcessDelegate().getClient().getType().toString();
            final String clientVersion = OpenDelegateManager.getProcessDelegate().getClient().getVersion();
            return new IOpenClientInfo() {

                @Override
                public String getClientId() {
                    return clientId;
                }

                @Override
                public String getClientType() {
                    return clientType;
                }

                @Override
                public String getClientVersion() {
                    return clientVersion;
                }
            };
        } catch (Exception e) {
            UmsLog.e("", e);
        }
        return null;
    }

}
