/*
 * Represents a city with a name, a city code and a province code. It can rebuild the stored
 * selected city from a single SpUtils string or supply a fixed default.
 */
package com.chinaums.jnsmartcity.net.model;

import android.text.TextUtils;

import com.chinaums.jnsmartcity.app.MyApplication;
import com.chinaums.jnsmartcity.manager.SpUtils;
import com.chinaums.jnsmartcity.model.BasicModle;

/**
 * 城市码表
 */
public class CityCode extends BasicModle {

    private static final long serialVersionUID = 1L;

    /**
     * 城市名称
     */
    public String city_name;

    /**
     * 城市code
     */
    public String city_code;

    /**
     * 省份code
     */
    public String province_code;


    public CityCode() {
    }

    /**
     * Returns null when nothing is stored or when the text cannot be split into three parts. For
     * example, "A;1" throws ArrayIndexOutOfBoundsException when reading s[2], the exception is
     * caught, and the method returns null.
     */
    public static CityCode getSelectedCity() {
        try {
            String str = SpUtils.getString(MyApplication.getInstance(), SpUtils.KEY_SELECTED_CITY);
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            // stored as "name;code;provinceCode"
            String[] s = str.split(";");
            CityCode city = new CityCode();
            city.city_name = s[0];
            city.city_code = s[1];
            city.province_code = s[2];
            return city;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a new instance on each call, so a caller can change the result without affecting
     * other callers.
     */
    public static CityCode getDefaultCity() {
        CityCode code = new CityCode();
        code.city_name = "济宁市";
        code.city_code = "370800";
        code.province_code = "37";
        return code;
    }
}
