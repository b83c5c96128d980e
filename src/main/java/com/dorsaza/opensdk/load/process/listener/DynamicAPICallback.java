package com.dorsaza.opensdk.load.process.listener;

import android.content.Intent;

/**
 * Hands a result (a code and its data) back to the processor that waits for it.
 */
public interface DynamicAPICallback {
    void onAPICallback(int resultCode, Intent data);
}
