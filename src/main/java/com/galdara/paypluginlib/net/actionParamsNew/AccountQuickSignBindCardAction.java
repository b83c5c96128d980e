/*
 * Binds a card once the user has the SMS code sent by AccountQuickSignSMSVerifyAction. The request
 * shares with that one the user, card, holder and certificate fields; the phone is named cardPhone
 * here and mobileNo there. It also adds authCode, bindFlag, signType and the bank fields. Each
 * value is set through its own setter, with no getters or checks, and the response is the plain
 * BaseResponse.
 */
package com.galdara.paypluginlib.net.actionParamsNew;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;

/**
 * Binds the card, confirmed by the SMS code (authCode).
 */
public class AccountQuickSignBindCardAction {

    public static class Request extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/account/sign/bind";
        }

        private String signParty;
        private String signType;
        private String userNo;
        /**
         * Called mobileNo in the SMS verify request.
         */
        private String cardPhone;
        private String cardNo;
        private String certType;
        private String certNo;
        /**
         * No values are defined here for bindFlag, signParty or signType; each is sent as the
         * caller sets it.
         */
        private String bindFlag;
        private String realName;
        /**
         * The SMS code that the verify step sent to the card's phone.
         */
        private String authCode;
        private String cardCvn2;
        /**
         * Neither cardCvn2 nor cardExpire is checked for length or format here. Like any setter
         * left uncalled, an unset field stays null.
         */
        private String cardExpire;
        private String cardType;
        private String bankCode;
        private String bankName;

        public void setSignParty(String signParty) {
            this.signParty = signParty;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setCardPhone(String cardPhone) {
            this.cardPhone = cardPhone;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public void setBindFlag(String bindFlag) {
            this.bindFlag = bindFlag;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setCardCvn2(String cardCvn2) {
            this.cardCvn2 = cardCvn2;
        }

        public void setCardExpire(String cardExpire) {
            this.cardExpire = cardExpire;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }

    /**
     * Has no extra fields, so the outcome is only the common response.
     */
    public static class Response extends BaseResponse {
    }
}
