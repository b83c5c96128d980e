/*
 * Stand-in for the Matisse image picker library (see Matisse): where captured photos go; the
 * system picker does not use it.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
