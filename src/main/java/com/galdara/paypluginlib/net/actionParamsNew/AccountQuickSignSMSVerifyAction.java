/*
 * First step of binding a card. The request holds the user, card, holder and certificate details,
 * and the response is the plain BaseResponse. The code sent by this step is later given as
 * authCode to AccountQuickSignBindCardAction, whose request repeats most of these fields.
 */
package com.galdara.paypluginlib.net.actionParamsNew;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;

/**
 * Sends the SMS code that confirms binding a card, to the card's phone.
 */
public class AccountQuickSignSMSVerifyAction {

    public static class Request extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/account/sign/sms";
        }

        private String userNo;
        private String signParty;
        /**
         * The card's phone, which receives the code; the bind request calls it cardPhone.
         */
        private String mobileNo;
        private String cardNo;
        private String realName;
        private String cardType;
        private String certType;
        private String certNo;
        private String cardCvn2;
        /**
         * cardCvn2 and cardExpire are only stored. No format check is made, and an unset one stays
         * null.
         */
        private String cardExpire;

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setSignParty(String signParty) {
            this.signParty = signParty;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public void setCardCvn2(String cardCvn2) {
            this.cardCvn2 = cardCvn2;
        }

        public void setCardExpire(String cardExpire) {
            this.cardExpire = cardExpire;
        }
    }

    /**
     * Carries only the common result; the code itself arrives by SMS, not in this answer.
     */
    public static class Response extends BaseResponse {
    }
}
