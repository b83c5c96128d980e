/*
 * Builds fixed sample model objects for running the payment and card flows without real user data.
 * Each method returns a new object. getAddBankCardRequest also installs a sample user in
 * SessionManager and reads userNo and userName back from it, so calling it changes shared session
 * state.
 */
package com.galdara.test;

import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.manager.SessionManager;
import com.galdara.paypluginlib.model.info.BindCardItemInfo;
import com.galdara.paypluginlib.model.info.CommonPayInfo;
import com.galdara.paypluginlib.model.info.UserInfo;

public class TestUtils {

    /**
     * A sample bank-card payment of "100.00" that requires an SMS step.
     */
    public static CommonPayInfo getTestCommonPayInfo() {
        CommonPayInfo commonPayInfo = new CommonPayInfo();
        commonPayInfo.setPayWay("银行卡付款");
        commonPayInfo.setAmount("100.00");
        commonPayInfo.setMobileNo("13900001111");
        commonPayInfo.setNeedSms(true);
        commonPayInfo.setSaleType("1");
        commonPayInfo.setBankName("中国银行");
        commonPayInfo.setBankCode("101034");
        commonPayInfo.setOrderNo("20144372957493275943759");
        return commonPayInfo;
    }

    /**
     * A sample bound card; debitCreditFlag "1" is passed through exactly as the card model stores
     * it.
     */
    public static BindCardItemInfo getTestBindCardItemInfo() {
        BindCardItemInfo bindCardItemInfo = new BindCardItemInfo();
        bindCardItemInfo.bankCardNo = "123456789";
        bindCardItemInfo.bankCode = "123123";
        bindCardItemInfo.bankName = "中国银行";
        bindCardItemInfo.cardPhone = "13900001111";
        bindCardItemInfo.debitCreditFlag = "1";
        return bindCardItemInfo;
    }

    /**
     * A minimal user with only identity, phone, login and name fields.
     */
    public static UserInfo getTestUsrinfo() {

        UserInfo userInfo = new UserInfo();

        userInfo.userId = "110101199001010011";
        userInfo.phoneNo = "13900001111";
        userInfo.loginName = "13900001111";
        userInfo.realName = "测试用户";
        return userInfo;

    }

    /**
     * A fuller user that adds account and certificate fields; getAddBankCardRequest installs this
     * one in the session.
     */
    public static UserInfo getTestAddBankCardUsrinfo() {

        UserInfo userInfo = new UserInfo();
        userInfo.userId = "000100000001";
        userInfo.accountNo = "1010000000000001";
        userInfo.phoneNo = "13900001111";
        userInfo.loginName = "13900001111";
        userInfo.realName = "测试用户";
        userInfo.certType = "01";
        userInfo.certNo = "110101199001010027";
        return userInfo;

    }


    public static ExtPPLRequest.AddBankCardRequest getAddBankCardRequest() {
        // This must run before the SessionManager reads below, or userNo and userName would come
        // from whichever user was set earlier.
        SessionManager.getInstance().setUserInfo(TestUtils.getTestAddBankCardUsrinfo());

        ExtPPLRequest.AddBankCardRequest data = new ExtPPLRequest.AddBankCardRequest();
        data.sourceTag = "2";
        data.businessType = "05";
        data.cardType = "2";
        // userNo takes the session user's userId, and userName takes its loginName.
        data.userNo = SessionManager.getUserInfo().userId;
        data.userName = SessionManager.getUserInfo().loginName;
        return data;
    }
}
