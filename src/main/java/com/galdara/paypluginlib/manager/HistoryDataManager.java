package com.galdara.paypluginlib.manager;

import com.dorsaza.opensdk.manager.OpenHistoryDataManager;

/**
 * The plug-in's key/value history: the SDK's history store under this name.
 */
public class HistoryDataManager extends OpenHistoryDataManager {
}
