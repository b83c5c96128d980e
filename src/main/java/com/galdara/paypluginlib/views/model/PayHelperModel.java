/*
 * Remembers each user's last payment choice in HistoryDataManager and turns it back into either a
 * display label or a PayInfoModel. Each value is stored under a key made of the current user's
 * userId followed by a fixed suffix, so different users on one device keep separate choices.
 * savePayType writes these keys, and getPayType and getPayInfo read them back with "" as the
 * default.
 */
package com.galdara.paypluginlib.views.model;

import android.text.TextUtils;

import com.galdara.paypluginlib.manager.HistoryDataManager;
import com.galdara.paypluginlib.manager.SessionManager;
import com.galdara.paypluginlib.views.contract.PayHelperContract;

public class PayHelperModel implements PayHelperContract.Model {


    @Override
    public String getPayType(String channel) {
        // A missing key reads as "", which falls through to the default case below and yields "".
        String saleType = HistoryDataManager.getHistoryStringData(SessionManager.getUserInfo().userId + "ORDER_PAY_SALETYPE","");
        String bankName = HistoryDataManager.getHistoryStringData(SessionManager.getUserInfo().userId + "ORDER_PAY_BANK_NAME","");
        String cardNo = HistoryDataManager.getHistoryStringData(SessionManager.getUserInfo().userId + "ORDER_PAY_CARD_NUMBER","");

        String payType = "";
        // A label is returned only when the saved type and the channel agree. A saved type whose
        // channel substring is absent from channel, or a null or empty channel, gives "".
        switch (saleType){
            case "1"://绑定卡
                if(!TextUtils.isEmpty(channel) &&channel.contains("umspay")){
                    // Example: bankName "X Bank" with cardNo "6222001234" (length 10) gives
                    // substring(6) = "1234", so the label is "X Bank  尾号1234". A card number
                    // shorter than four characters leaves the label "".
                    if(cardNo.length() >= 4){
                        payType =  bankName+"  尾号"+  cardNo.substring(cardNo.length() - 4);
                    }
                }
                break;
            case "2"://账户余额
                if(!TextUtils.isEmpty(channel) &&channel.contains("umspay")){
                    payType = "账户余额";
                }
                break;
            case "3": //支付宝只有支付宝支持
                if(!TextUtils.isEmpty(channel) &&channel.contains("alipay")){
                    payType = "支付宝支付";
                }
                break;
            case "4"://微信只有微信支持
                if(!TextUtils.isEmpty(channel) &&channel.contains("wxpay")){
                    payType = "微信支付";
                }
                break;
            case "5":
                if(!TextUtils.isEmpty(channel) &&channel.contains("unionpay")){
                    payType = "云闪付";
                }
                break;
            default:
        }

        return payType;
    }

    @Override
    public void savePayType(String salesType) {
        // Only the sale type is overwritten here. The bank name and card number keep whatever the
        // three-argument overload last stored, and getPayType case "1" reads those older values.
        HistoryDataManager.setHistoryData(SessionManager.getUserInfo().userId + "ORDER_PAY_SALETYPE", salesType);

    }

    @Override
    public void savePayType(String salesType, String cardno, String bankName) {
        HistoryDataManager.setHistoryData(SessionManager.getUserInfo().userId + "ORDER_PAY_SALETYPE", salesType);
        HistoryDataManager.setHistoryData(SessionManager.getUserInfo().userId + "ORDER_PAY_BANK_NAME", bankName);
        HistoryDataManager.setHistoryData(SessionManager.getUserInfo().userId + "ORDER_PAY_CARD_NUMBER", cardno);
    }

    @Override
    public PayInfoModel getPayInfo() {
        String saleType = HistoryDataManager.getHistoryStringData(SessionManager.getUserInfo().userId + "ORDER_PAY_SALETYPE","");
        String bankName = HistoryDataManager.getHistoryStringData(SessionManager.getUserInfo().userId + "ORDER_PAY_BANK_NAME","");
        String cardNo = HistoryDataManager.getHistoryStringData(SessionManager.getUserInfo().userId + "ORDER_PAY_CARD_NUMBER","");
        // The saved sale-type code goes into PayInfoModel.payType, so that field holds a raw code
        // such as "1", not the label that getPayType builds.
        return new PayInfoModel(saleType,cardNo,bankName);
    }

    public static class  PayInfoModel{
        String payType;
        String cardNo;
        String bankName;

        public PayInfoModel(String payType, String cardNo, String bankName) {
            this.payType = payType;
            this.cardNo = cardNo;
            this.bankName = bankName;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}
