/*
 * Lifecycle contract for managers: init receives a Context, and destroy ends the manager.
 */
package com.galdara.paypluginlib.manager;

import android.content.Context;

public interface IManager {
    void init(Context context);
    void destroy();
}
