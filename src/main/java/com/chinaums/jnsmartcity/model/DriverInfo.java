/*
 * Driver description extending MPosDriver with an id, an identifier, a name and a printer support
 * flag.
 */
package com.chinaums.jnsmartcity.model;

import android.text.TextUtils;

import com.dorsaza.opensdk.device.model.MPosDriver;

public class DriverInfo extends MPosDriver {

    /**
     * 功能：比较两个DriverInfo的内容是否相同。
     * 参数：@return
     * 返回值： Boolean
     */
    public Boolean equals(DriverInfo driverInfo) {

        // Two drivers are equal when driverId matches and the identifier and name match under
        // TextUtils.equals, so two nulls count as equal; driverSupportPrinter is ignored. Because
        // it takes a DriverInfo, it overloads Object.equals and throws on a null argument.
        return this.driverId == driverInfo.driverId && TextUtils.equals(this.driverIdentifier, driverInfo.driverIdentifier) && TextUtils.equals(this.driverName, driverInfo.driverName);
    }

    /**
     * driver id
     */
    public int driverId;

    /**
     * 唯一标识
     */
    public String driverIdentifier;

    /**
     * 驱动名称
     */
    public String driverName;

    /**
     * 当前驱动程序是否支持打印。
     */
    public Boolean driverSupportPrinter;
}
