/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package com.chinaums.dalian;

import androidx.core.content.FileProvider;

public class UmsFileProvider extends FileProvider {
}
