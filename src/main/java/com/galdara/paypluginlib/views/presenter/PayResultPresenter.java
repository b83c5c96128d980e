/*
 * Reads the CommonPayInfo that the launching intent carries under "commonPayInfo" and hands it to
 * the result view through getCommonPayInfo.
 */
package com.galdara.paypluginlib.views.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.galdara.paypluginlib.common.CommonUtils;
import com.galdara.paypluginlib.model.info.CommonPayInfo;
import com.galdara.paypluginlib.mvpbase.RxPresenter;
import com.galdara.paypluginlib.views.contract.PayResultContract;

public class PayResultPresenter extends RxPresenter<PayResultContract.View> implements PayResultContract.Presenter {


    CommonPayInfo commonPayInfo;
    public CommonPayInfo getCommonPayInfo(){
        return commonPayInfo;
    }
    /**
     * The bundle is checked before getParcelable is called on it, and the parcelable is checked
     * before getCommonPayInfo can return it.
     */
    public PayResultPresenter(Activity activity){
        super(activity);
        Bundle bundle = activity.getIntent().getExtras();
        CommonUtils.checkNotNull(bundle,"bundle data is null");
        commonPayInfo = bundle.getParcelable("commonPayInfo");
        CommonUtils.checkNotNull(commonPayInfo,"CommonPayInfo data is null");
    }
}
