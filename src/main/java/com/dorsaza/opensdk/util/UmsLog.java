package com.dorsaza.opensdk.util;

import com.chinaums.smartcity.commonlib.utils.LogUtils;

/**
 * The SDK's log: the common library's LogUtils ({} arguments) under the SDK's name.
 */
public class UmsLog extends LogUtils {
}
