/*
 * Reads the device addresses through java.net's NetworkInterface. Both methods log any exception
 * and fall back to an empty string.
 */
package com.chinaums.jnsmartcity.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's network address and Wi-Fi hardware address; "" when there is none.
 */
public class DeviceUtils {

    public static String getIp(Context context) {
        try {
            // The first non-loopback IPv4 address wins, in whatever order the system lists
            // interfaces; IPv6 addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("", e);
        }
        return "";
    }

    public static String getWifimac(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // No wlan0 interface, or one without a hardware address, gives a null array and so the
            // empty result.
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two lowercase hex digits joined by colons, so bytes 0x0A
                    // and 0xFF give "0a:ff"; a negative byte prints as its unsigned value.
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogUtils.e("", e);
        }
        return "";
    }
}
