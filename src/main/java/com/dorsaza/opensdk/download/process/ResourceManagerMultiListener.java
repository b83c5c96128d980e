/*
 * Four callbacks with no shown implementation: a resource with a progress tag and id, a total
 * progress id, finish, and an error.
 */
package com.dorsaza.opensdk.download.process;

import com.dorsaza.opensdk.download.model.Resource;

public interface ResourceManagerMultiListener {
    void onFinish();

    void onProgress(Resource res, String currentProgressTag, int currentProgressId);

    void onTotalProgress(int totalProgressId);

    void onUnableProcessError(String errorCode, Exception e);
}
