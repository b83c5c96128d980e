package com.galdara.paypluginlib.common;

/**
 * The plug-in's string checks: those of Apache Commons Lang.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
