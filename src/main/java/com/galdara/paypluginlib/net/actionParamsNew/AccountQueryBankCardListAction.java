/*
 * Asks for a user's bound cards, keyed by userNo alone. The response's data holds a count and a
 * list of BankCardData. Every response field is read through a getter and has no setter.
 */
package com.galdara.paypluginlib.net.actionParamsNew;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.HttpResponseParams;

import java.util.List;

/**
 * The user's bound cards.
 */
public class AccountQueryBankCardListAction {

    public static class Request extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/account/card/list";
        }

        private String userNo;

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }

    public static class Response extends HttpResponseParams<BankCardListData> {
    }

    public static class BankCardListData {
        /**
         * A separate field from the list; nothing here checks it against the list's size.
         */
        private int count;
        private List<BankCardData> list;

        public int getCount() {
            return count;
        }

        /**
         * Returns the list as it is held, so the result is null if the answer had no list.
         */
        public List<BankCardData> getList() {
            return list;
        }
    }

    public static class BankCardData {
        private String bankName;
        private String bankCode;
        private String cardNo;
        private String cardType;
        private String bindDate;
        /**
         * An int, so an absent value reads as 0. bindDate is kept as unparsed text.
         */
        private int cardOrder;

        public String getBankName() {
            return bankName;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public String getBindDate() {
            return bindDate;
        }

        public int getCardOrder() {
            return cardOrder;
        }
    }
}
