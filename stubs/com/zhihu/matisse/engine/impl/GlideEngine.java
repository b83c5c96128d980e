/*
 * Stand-in for the Matisse image picker library (see Matisse): the thumbnail engine, which the
 * system picker does not need.
 */
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
