/*
 * A lazily created shared instance holds a map from business codes to activity classes.
 * interception reports whether a code is a key in that map. The constructor fills in the two keys,
 * and getInstance is the only way to get the instance. Each getInstance call replaces the stored
 * activity with the one passed in, so the instance keeps only the most recent caller. That
 * reference is weak, so a finished activity can still be collected.
 */
package com.chinaums.jnsmartcity.fragment.base;

import android.app.Activity;

import com.chinaums.dalian.MainWebActivity;
import com.chinaums.jnsmartcity.cons.Consts;
import com.dorsaza.opensdk.download.model.BasePack;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class NativeInterceptionControl {
    private static NativeInterceptionControl instance = null;
    /**
     * Only the keys are checked by interception. The mapped class may be null.
     */
    private HashMap<String, Class<? extends Activity>> nativeMap = new HashMap<>();
    // Weak, so the shared instance does not keep a finished activity alive.
    private WeakReference<Activity> context;

    public void setContext(Activity context) {
        this.context = new WeakReference<>(context);
    }

    private NativeInterceptionControl(Activity context) {
        nativeMap.put(Consts.BizCode.BIZ_LOCAL_SD_JN_QMH, MainWebActivity.class);
        // A null value still counts as present, because interception uses containsKey.
        nativeMap.put(Consts.BizCode.BIZ_NATIONAL_ESSC, null);
        this.context = new WeakReference<>(context);
    }

    /**
     * Synchronized, so two threads making the first call still create only one instance. The
     * constructor's context matters only on that first call, and setContext overwrites it on every
     * call.
     */
    public static synchronized NativeInterceptionControl getInstance(Activity context) {
        if (instance == null) {
            instance = new NativeInterceptionControl(context);
        }
        instance.setContext(context);
        return instance;
    }

    /**
     * Returns true only for the QMH and ESSC codes added in the constructor. Any other code,
     * including null, gives false.
     */
    public boolean interception(String bizCode) {
        return nativeMap.containsKey(bizCode);
    }

    public void handleEvent(Activity context, BasePack pack) {
        switch (pack.getCode()) {
            case Consts.BizCode.BIZ_LOCAL_SD_JN_QMH:
            case Consts.BizCode.BIZ_NATIONAL_ESSC:
            case Consts.BizCode.BIZ_LOCAL_EKAIPIAO:
                break;
        }
    }

    public void handleEvent(Activity context, String bizCode) {
        switch (bizCode) {
            case Consts.BizCode.BIZ_LOCAL_SD_JN_QMH:
            case Consts.BizCode.BIZ_NATIONAL_ESSC:
            case Consts.BizCode.BIZ_LOCAL_EKAIPIAO:
                break;
        }
    }
}
