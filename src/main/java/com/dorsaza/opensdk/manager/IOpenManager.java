/*
 * Lifecycle for an SDK manager: init with a Context, then destroy.
 */
package com.dorsaza.opensdk.manager;

import android.content.Context;

public interface IOpenManager {

    void init(Context context);

    void destroy();
}
