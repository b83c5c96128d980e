/*
 * Asks which banks allow binding, filtered by cardType and suptFun. The answer is a DataBean with
 * an item count and one SupportBankDetailBean per bank. Request fields can only be set, and
 * response fields can only be read.
 */
package com.galdara.paypluginlib.net.actionParamsNew;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.HttpResponseParams;

import java.util.List;

/**
 * The banks whose cards can be bound, and which card types each supports (suptCardType: "0"
 * debit, "1" credit, "2" both).
 */
public class GetSupportCardAction {

    public static class RequestParams extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/account/card/support";
        }

        private String cardType;
        private String suptFun;

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setSuptFun(String suptFun) {
            this.suptFun = suptFun;
        }
    }

    public static class ResponseParams extends HttpResponseParams<ResponseParams.DataBean> {

        public static class DataBean {
            /**
             * Held as a String rather than a number, so it must be parsed before any arithmetic;
             * nothing ties it to the list's size.
             */
            private String itemCount;
            private List<SupportBankDetailBean> supportBankDetail;

            public String getItemCount() {
                return itemCount;
            }

            public List<SupportBankDetailBean> getSupportBankDetail() {
                // Null when the answer has no list.
                return supportBankDetail;
            }

            public static class SupportBankDetailBean {
                private String bankName;
                private String suptCardType;

                public String getBankName() {
                    return bankName;
                }

                public String getSuptCardType() {
                    // Matching a card against a bank: a debit card fits a bank whose value is "0"
                    // or "2", and a credit card fits one whose value is "1" or "2".
                    return suptCardType;
                }
            }
        }
    }
}
