/*
 * Plain holder for one sales slip detail entry.
 */
package com.dorsaza.opensdk.net.action.model;

public class SignRemarkInfo {

	public String id;
	public String value;
	public String fontStyle;
	public String isMemoFlag;
	public String name;
}
