/*
 * Lifecycle contract for app-wide managers: init on startup, destroy on exit.
 */
package com.chinaums.jnsmartcity.app;

public interface IManager
{

  public void init();

  public void destroy();
}
