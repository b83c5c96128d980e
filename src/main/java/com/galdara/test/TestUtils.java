package com.galdara.test;

import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.manager.SessionManager;
import com.galdara.paypluginlib.model.info.BindCardItemInfo;
import com.galdara.paypluginlib.model.info.CommonPayInfo;
import com.galdara.paypluginlib.model.info.UserInfo;

/**
 * Fixed sample payment, card and user data for tests. Nothing here is read from a device or
 * server.
 */
public class TestUtils {

    public static CommonPayInfo getTestCommonPayInfo() {
        CommonPayInfo mCommonPayInfo = new CommonPayInfo();
        mCommonPayInfo.setPayWay("银行卡付款");
        mCommonPayInfo.setAmount("100.00");
        mCommonPayInfo.setMobileNo("13900001111");
        mCommonPayInfo.setNeedSms(true);
        mCommonPayInfo.setSaleType("1");
        mCommonPayInfo.setBankName("中国银行");
        mCommonPayInfo.setBankCode("101034");
        mCommonPayInfo.setOrderNo("20144372957493275943759");
        mCommonPayInfo.setPayWay("银行卡付款");
        return mCommonPayInfo;
    }

    public static BindCardItemInfo getTestBindCardItemInfo() {
        BindCardItemInfo mBindCardItemInfo = new BindCardItemInfo();
        mBindCardItemInfo.bankCardNo = "123456789";
        mBindCardItemInfo.bankCode = "123123";
        mBindCardItemInfo.bankName = "中国银行";
        mBindCardItemInfo.cardPhone = "13900001111";
        mBindCardItemInfo.debitCreditFlag = "1";
        return mBindCardItemInfo;
    }

    public static UserInfo getTestUsrinfo() {

        UserInfo mUserInfo = new UserInfo();

        mUserInfo.userId = "110101199001010011";
        mUserInfo.phoneNo = "13900001111";
        mUserInfo.loginName = "13900001111";
        mUserInfo.realName = "测试用户";
        return mUserInfo;

    }

    /**
     * Fuller than getTestUsrinfo: it adds account and certificate fields.
     */
    public static UserInfo getTestAddBankCardUsrinfo() {

        UserInfo mUserInfo = new UserInfo();
        mUserInfo.userId = "000100000001";
        mUserInfo.accountNo = "1010000000000001";
        mUserInfo.phoneNo = "13900001111";
        mUserInfo.loginName = "13900001111";
        mUserInfo.realName = "测试用户";
        mUserInfo.certType = "01";
        mUserInfo.certNo = "110101199001010027";
        return mUserInfo;

    }


    /**
     * Builds a bind-card request for the user from getTestAddBankCardUsrinfo.
     */
    public static ExtPPLRequest.AddBankCardRequest getAddBankCardRequest() {
        // This must run first, because userNo and userName below are read back from the session.
        SessionManager.getInstance().setUserInfo(TestUtils.getTestAddBankCardUsrinfo());

        ExtPPLRequest.AddBankCardRequest data = new ExtPPLRequest.AddBankCardRequest();
        data.sourceTag = "2";
        data.businessType = "05";
        data.cardType = "2";
        data.userNo = SessionManager.getUserInfo().userId;
        data.userName = SessionManager.getUserInfo().loginName;
        return data;
    }
}
