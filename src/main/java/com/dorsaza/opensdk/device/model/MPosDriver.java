/*
 * Holds a device's identity, versions, battery state and supported features, each in a public
 * mutable String field that starts as null.
 */
package com.dorsaza.opensdk.device.model;

public class MPosDriver {
    public String deviceId = null;
    public String sn = null;
    public String model = null;
    public String manufacturer = null;
    public String hardwareVersion = null;
    public String firmwareVersion = null;
    public String bootLoaderVersion = null;
    public String batteryLevel = null;
    /**
     * Yes/no flags from here on are Strings rather than booleans, so each stays null until
     * something explicitly fills it in.
     */
    public String isCharging = null;
    public String isOldDevice = null;
    public String isAIDLoaded = null;
    public String isRIDLoaded = null;
    public String isUsbConnected = null;
    public String isSupportedIC = null;
    public String isSupportedContactless = null;
    public String isSupportedPINPad = null;
    public String isSupportedPrinter = null;
    public String isSupportedLCD = null;
    public String isSupportedTrack1 = null;
    public String isSupportedTrack2 = null;
    public String isSupportedTrack3 = null;
    public String isSupportedBluetooth = null;
}
