/*
 * Extends Function with a sub name, boolean display flags (black text, certification, sub name,
 * arrow, count, tips) and a count string. Each of the twelve constructors delegates to one
 * Function constructor for the name, icon, activity or pack. It then sets only its own subset of
 * the extra fields, and any flag it leaves out stays false.
 */
package com.chinaums.jnsmartcity.model;

import android.app.Activity;

import com.dorsaza.opensdk.download.model.BasePack;

public class MoreTextFunction extends Function {
    public String subName;

	public boolean isTextBlack;

    public boolean isCert;

    public boolean hasSubName;

    public boolean hasArrow;

    public boolean hasCount;

    public String count;

    public boolean hasTips;

    /**
     * No flags are set here, so hasSubName is false even though a subName is given.
     */
    public MoreTextFunction(int nameResId, String subName) {
        super(nameResId);
        this.subName = subName;
    }

    public MoreTextFunction(String name, String subName) {
        super(name);
        this.subName = subName;
    }

    /**
     * Sets subName to an empty string rather than leaving it null. The icon-plus-activity
     * constructors without a subName argument do the same.
     */
    public MoreTextFunction(int nameResId, int icon, Class<? extends Activity> activity, boolean hasSubName, boolean hasArrow) {
        super(nameResId, icon, activity);
        this.subName = "";
        this.hasSubName = hasSubName;
        this.hasArrow = hasArrow;
    }

	/**
	 * Only constructor that sets isTextBlack.
	 */
	public MoreTextFunction(int nameResId, String subName, int icon, Class<? extends Activity> activity, boolean hasSubName, boolean hasArrow, boolean isTextBlack) {
        super(nameResId, icon, activity);
        this.subName = subName;
        this.hasSubName = hasSubName;
        this.hasArrow = hasArrow;
		this.isTextBlack = isTextBlack;
    }

	/**
	 * Only constructor that sets isCert. It uses the icon-less Function constructor, so icon is 0.
	 */
	public MoreTextFunction(int nameResId, String subName, Class<? extends Activity> activity, boolean hasSubName, boolean hasArrow, boolean isCert) {
        super(nameResId, activity);
        this.subName = subName;
        this.hasSubName = hasSubName;
        this.hasArrow = hasArrow;
        this.isCert = isCert;
    }

	public MoreTextFunction(int nameResId, String subName, Class<? extends Activity> activity, boolean hasSubName) {
        super(nameResId, activity);
        this.subName = subName;
        this.hasSubName = hasSubName;
    }

	/**
	 * Only constructor that sets hasCount and count; count stays null in all the others.
	 */
	public MoreTextFunction(int nameResId, int icon, Class<? extends Activity> activity, boolean hasSubName, boolean hasArrow, boolean hasCount, String count) {
        super(nameResId, icon, activity);
        this.subName = "";
        this.hasSubName = hasSubName;
        this.hasArrow = hasArrow;
        this.hasCount = hasCount;
        this.count = count;
    }
    public MoreTextFunction(int nameResId, String subName, int icon, Class<? extends Activity> activity, boolean hasSubName, boolean hasArrow) {
        super(nameResId, icon, activity);
        this.subName = subName;
        this.hasSubName = hasSubName;
        this.hasArrow = hasArrow;
    }

    /**
     * The pack-based constructors leave activity null, and hasTips is the only flag they set.
     */
    public MoreTextFunction(BasePack pack, int nameResId, String subName, int icon, boolean hasTips) {
        super(pack, nameResId, icon);
        this.subName = subName;
        this.hasTips = hasTips;
    }

    public MoreTextFunction(BasePack pack, int nameResId, int icon, boolean hasTips) {
        super(pack, nameResId, icon);
        this.subName = "";
        this.hasTips = hasTips;
    }

    public MoreTextFunction(int nameResId, String subName, int icon, Class<? extends Activity> activity, boolean hasTips) {
        super(nameResId, icon, activity);
        this.subName = subName;
        this.hasTips = hasTips;
    }
    public MoreTextFunction(int nameResId, int icon, Class<? extends Activity> activity, boolean hasTips) {
        super(nameResId, icon, activity);
        this.subName = "";
        this.hasTips = hasTips;
    }
}
