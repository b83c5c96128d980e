/*
 * Callback the host gives to ExtPPLAPI; it takes an int result code and a Bundle.
 */
package com.galdara.paypluginlib.extInterface;

import android.os.Bundle;

/**
 * 对外接口类
 */
public interface ExtPPLRecall {

    interface  CommonResultRecall{
        void commonResult(int resultCode, Bundle resultBundle);
    }
}
