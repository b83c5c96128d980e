/*
 * Request and response field sets for the generic pay action. PayRequest supplies its action URI
 * and version through overrides of NormalActVerRequest and fills several fields with defaults at
 * construction. PayResponse is a flat holder of transaction result fields on top of
 * PayBaseResponse, including a list of slip detail entries.
 */
package com.dorsaza.opensdk.net.action;

import com.dorsaza.opensdk.manager.OpenDelegateManager;
import com.dorsaza.opensdk.net.action.model.ActionCode;
import com.dorsaza.opensdk.net.action.model.CurrencyCode;
import com.dorsaza.opensdk.net.action.model.SignRemarkInfo;
import com.dorsaza.opensdk.net.base.NormalActVerRequest;
import com.dorsaza.opensdk.net.base.PayBaseResponse;

import java.util.List;

public class PayAction {


    public static class PayRequest extends NormalActVerRequest {

        public String dealerCode;
        public String personIdDataKsn;
        public String operator;
        public String pinKsn;
        public String paySerialNum;
        public String authRandomNum;
        public String saleType;
        public String billsMID;
        /**
         * Fixed 16-character default sent unless the caller overwrites it.
         */
        public String secControlInfo = "1600000000000000";
        public String boxId;
        /**
         * Defaults to the ISO 4217 numeric code held in CurrencyCode.RMB.
         */
        public String currencyCode = CurrencyCode.RMB;
        public String authData;
        public String remark;
        public String processCardCode;
        public String icCardSn;
        public String icCardData;
        public String icCardDataKsn;
        public String track2DataKsn;
        public String trackKsn;
        public String orderId;
        public String msgType;
        /**
         * Field initializers run right after super(), so building a PayRequest reads the current
         * user's mobile from the process delegate; if that lookup throws, construction fails.
         */
        public String mobileId = OpenDelegateManager.getProcessDelegate().getUser().getMobile();

        public PayRequest() throws Exception {
            super();
        }

        @Override
        public String getActionUri() {
            return ActionCode.ActionUri.MOBILE_GENERIC_PAY;
        }

        @Override
        public String getActionVersion() {
            return ActionCode.ActionVersion.V1;
        }

    }


    public static class PayResponse extends PayBaseResponse {

        public String refId;
        public String acceptTID;
        public String acceptMID;
        public String acqNo;
        public String issNo;
        public String amount;
        public String liquidationDate;
        public String currencyCode;
        public String voucherNo;
        public String icCardData;
        public String operType;
        public String billsMercName;
        public String billsMID;
        public String merchantId;
        public String merOrderId;
        public String orderId;
        public String serviceCode;
        public String billsTID;
        public String operator;
        public String acceptMercName;
        public String platformTransId;
        /**
         * Both no-signature fields start as "0" and keep that value unless something assigns them.
         */
        public String noSignAmount = "0";
        public String noSignFlag = "0";

        public String authNo;
        public String transTime;
        public String transDate;

        public String processCode;
        public String processCardDate;
        public String processCardTime;
        public String pAccount;
        public String liqDate;
        public String termId;
        public String orgId;
        public String expireDate;
        public String cutPaymentSn;
        public String salesSlip;
        public String dealDate;
        public String memo;
        public String txnType;
        /**
         * Slip detail entries, each carrying an id, name, value, font style and memo flag.
         */
        public List<SignRemarkInfo> salesSlipDetails;


        public String batchNo;
        public String voucherDate;
        public String voucherTime;
        public String icCardDataKsn;
        public String industryInfo;
        public String callResultStatus;
    }
}
