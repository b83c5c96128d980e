package com.dorsaza.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.dorsaza.opensdk.load.model.data.DynamicWebModel;

/**
 * 定义动态页面请求处理器必须要实现的一些方法
 *
 */
public interface IDynamicProcessor {
	/**
	 * 请求同步还是异步
	 *
	 */
	public static enum DynamicRequestType{SYNCHRONIZED, ASYNCHRONIZED};

	/**
	 * 返回请求级别
	 */
	int getLevel();

	/**
	 * Overload of getLevel that takes a code string. How the level depends on it is left to each
	 * implementation.
	 */
	int getLevel(String bdcode);

	/**
	 * 是否是同步回报
	 * @return
	 */
	Boolean IsSynchronizedProcessor();

	/**
	 * 返回处理器类型
	 * @return
	 */
	public DynamicRequestType getProcessorType();
	
	/**
	 * 返回请求的类型
	 * @return
	 */
	public int getType();

	/**
	 * 开始执行该请求
	 * @param model 请求的活动数据类对象
	 */
	public void process(DynamicWebModel model) throws Exception;
	
	/**
	 * 接受请求回调的数据
	 * @param model 请求的活动数据类对象
	 * @param requestCode 请求码
	 * @param data 回调的数据
	 */
	public void onCallback(DynamicWebModel model, int requestCode, Intent data) throws Exception;
	
	/**
	 * 页面退出的处理
	 * @param parent
	 */
	public void onDestory(Activity parent) throws Exception;
}
