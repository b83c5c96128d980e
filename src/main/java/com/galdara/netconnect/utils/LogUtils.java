package com.galdara.netconnect.utils;

/**
 * The network layer's log: the common library's LogUtils ({} arguments) under this package.
 */
public class LogUtils extends com.chinaums.smartcity.commonlib.utils.LogUtils {
}
