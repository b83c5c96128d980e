/*
 * Callback receiving integer progress updates during a network operation.
 */
package com.dorsaza.opensdk.net;

public interface IProgressUpdate {

    public void onProgressUpdate(int progress);
}
