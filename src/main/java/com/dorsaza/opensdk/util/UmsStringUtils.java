package com.dorsaza.opensdk.util;

import org.apache.commons.lang3.StringUtils;

/**
 * The SDK's string checks (isBlank, isNotBlank and the rest) from commons-lang3.
 */
public class UmsStringUtils extends StringUtils {
}
