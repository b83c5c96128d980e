/*
 * Identity the client reports: id, type and version, all as strings.
 */
package com.dorsaza.opensdk.manager;

public interface IOpenClientInfo {

    String getClientId();

    String getClientType();

    String getClientVersion();
}
