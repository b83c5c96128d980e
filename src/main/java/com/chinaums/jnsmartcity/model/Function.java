/*
 * Holds a display name given as a resource id or a string, an icon id, and an Activity class or a
 * BasePack. Each constructor fills only some of these fields.
 */
package com.chinaums.jnsmartcity.model;

import android.app.Activity;

import com.dorsaza.opensdk.download.model.BasePack;

public class Function {
    public int nameResId;

    public String name;

    public int icon;

    public BasePack pack;

    public Class<? extends Activity> activity;

    /**
     * Fields a constructor does not set keep their defaults: 0 for nameResId and icon, and null
     * for name, pack and activity. For example, Function("x") has nameResId 0.
     */
    public Function(int nameResId, int icon, Class<? extends Activity> activity) {
        this.nameResId = nameResId;
        this.icon = icon;
        this.activity = activity;
    }

    public Function(int nameResId, Class<? extends Activity> activity) {
        this.nameResId = nameResId;
        this.activity = activity;
    }

    public Function(int nameResId) {
        this.nameResId = nameResId;
    }

    public Function(String name) {
        this.name = name;
    }

    public Function(BasePack pack, int nameResId, int icon) {
        this.nameResId = nameResId;
        this.icon = icon;
        this.pack = pack;
    }

}
