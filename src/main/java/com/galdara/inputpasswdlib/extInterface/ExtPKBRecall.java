package com.galdara.inputpasswdlib.extInterface;

import android.os.Bundle;

public class ExtPKBRecall {

    /**
     * Told the keyboard's result: 10010 with "encry_data", or 10012 when the user cancelled.
     */
    public interface CommonResultRecall {
        void comonResult(int resultCode, Bundle resultData);
    }
}
