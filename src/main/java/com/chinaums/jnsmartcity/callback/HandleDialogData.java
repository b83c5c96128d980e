package com.chinaums.jnsmartcity.callback;

/**
 * 点击按钮的事件统一处理接口
 */
public interface HandleDialogData {
	
	/**
	 * 处理需要执行的操作
	 */
	public void handle();
}
