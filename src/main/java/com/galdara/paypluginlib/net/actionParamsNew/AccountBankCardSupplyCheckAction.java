/*
 * Checks a card number through a request that has setters only. The answer's data is a
 * BankCardSupplyCheckResult, whose fields have getters and no setters. Nothing in this file
 * validates the card number or suptFun before sending.
 */
package com.galdara.paypluginlib.net.actionParamsNew;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.HttpResponseParams;

/**
 * Whether a card number can be bound (suptFun "01"), and the card's bank and type.
 */
public class AccountBankCardSupplyCheckAction {

    public static class Request extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/account/card/check";
        }

        private String cardNo;
        /**
         * Names the function being checked for; the class comment gives "01" for binding.
         */
        private String suptFun;

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setSuptFun(String suptFun) {
            this.suptFun = suptFun;
        }
    }

    /**
     * The type argument makes the response's data a BankCardSupplyCheckResult.
     */
    public static class Response extends HttpResponseParams<BankCardSupplyCheckResult> {
    }

    public static class BankCardSupplyCheckResult {
        private boolean canSupt;
        private String bankCode;
        private String bankName;
        private String cardType;
        private String bankCardNo;

        /**
         * A boolean field defaults to false, so an answer that lacks the flag reads as not
         * supported.
         */
        public boolean getCanSupt() {
            return canSupt;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardType() {
            return cardType;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }
    }
}
