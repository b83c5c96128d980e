/*
 * Application subclass that installs MultiDex, keeps itself as a static singleton and starts the
 * app managers. onCreate starts crash handling and the four managers only when the agreeAuthority
 * preference is already true. initFirstManager runs the same startup without that check once the
 * user agrees. A stack of registered activities lets exit finish them all, destroy each manager
 * and then end the process.
 */
package com.chinaums.jnsmartcity.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDex;

import com.chinaums.jnsmartcity.manager.ConfigManager;
import com.chinaums.jnsmartcity.manager.DataManager;
import com.chinaums.jnsmartcity.manager.SpUtils;
import com.chinaums.jnsmartcity.manager.UserInfoManager;
import com.chinaums.jnsmartcity.manager.opensdk.OpenPlatformManager;
import com.chinaums.jnsmartcity.utils.LogUtils;

import java.util.Stack;

public class MyApplication extends Application
{

  private static MyApplication instance = null;
  private static Context appContext;

  private Stack<Activity> activities = new Stack<>();
  public boolean isCarshExit = false;

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
    // before any manager starts.
    MultiDex.install(this);
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    // Set before the managers start, so getInstance returns the framework-created object.
    instance = this;
    initManager();
  }


  //	是否已经同意协议
  public void initManager() {
    appContext = getApplicationContext();
    // Defaults to false, so on a fresh install nothing starts here until initFirstManager is
    // called.
    if (SpUtils.getBoolean(this, "agreeAuthority", false)){
      CrashHandler.getInstance().init(getAppContext());//启动异常捕捉
      DataManager.getInstance().init();
      ConfigManager.getInstance().init();
      OpenPlatformManager.getInstance().init();//第三方平台维护
      UserInfoManager.getInstance().init();
    }
  }


  //	同意协议后初始化异常捕捉和各管理器
  public void initFirstManager() {
    // Same sequence as initManager without the preference check; calling both would init each
    // manager twice.
    appContext = getApplicationContext();
    CrashHandler.getInstance().init(getAppContext());//启动异常捕捉
    DataManager.getInstance().init();
    ConfigManager.getInstance().init();
    OpenPlatformManager.getInstance().init();//第三方平台维护
    UserInfoManager.getInstance().init();
  }

  public synchronized static MyApplication getInstance()
  {
    if (null == instance)
    {
      instance = new MyApplication();
    }
    return instance;
  }

  public synchronized void addActivity(Activity activity)
  {
    if (activity != null && activities != null)
      activities.push(activity);
  }

  public synchronized void removeActivity(Activity activity)
  {
    if (activity != null && activities != null)
      activities.remove(activity);
  }

  public synchronized void finishActivities()
  {
    // Pops until empty, so activities finish with the most recently added first.
    while (activities != null && !activities.empty())
    {
      Activity activity = activities.pop();
      activity.finish();
    }
  }

  public static Context getAppContext()
  {
    return appContext;
  }

  public synchronized static void exit(int exitCode)
  {
    MyApplication.getInstance().finishActivities();
    // Built at exit time from each manager's singleton, in the same order they were initialized.
    managers = new IManager[]
            { DataManager.getInstance(), ConfigManager.getInstance(),
              OpenPlatformManager.getInstance(), UserInfoManager.getInstance() };
    for (IManager manager : managers)
    {
      manager.destroy();
    }

    // Runs only after every manager's destroy has returned.
    android.os.Process.killProcess(android.os.Process.myPid());

    System.exit(exitCode);
  }

  public static String getVersionName()
  {
    try
    {
      PackageInfo info = appContext.getPackageManager().getPackageInfo(
              appContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
      return info.versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      LogUtils.e("", e);
    }
    // Returned when the package lookup fails.
    return "0";
  }

  public boolean isCarshExit() {
    return isCarshExit;
  }

  public void setCarshExit(boolean isCarshExit) {
    this.isCarshExit = isCarshExit;
  }

  /**
   * Assigned only by exit; null until then.
   */
  private static IManager[] managers;


}
