/*
 * Asks which coupon a scan payment would earn. The request describes the account, card, device,
 * merchant, terminal and transaction through setters only. The response's Data holds couponInfo as
 * one encoded string, returned as received; nothing in this file decodes or checks it. CouponBean
 * holds one coupon's amount and description, and it is Parcelable so it can be carried in an
 * Intent or Bundle.
 */
package com.galdara.paypluginlib.net.actionParamsNew.scanpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.HttpResponseParams;

/**
 * The coupon that a scan payment with this card gets; couponInfo is a Base64 JSON list of
 * coupons.
 */
public class ScanPayQueryCouponInfoAction {

    public static class Request extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/union-adp/zs/query/couponInfo";
        }

        private String accountIdHash;
        private String bankCardNo;
        private String cardType;
        private String currencyCode;
        private String deviceID;
        private String deviceType;
        private String mrchId;
        private String mrchTypeCode;
        private String mrchName;
        private String phoneNo;
        private String realName;
        private String sourceIP;
        private String tid;
        /**
         * Kept as a string; nothing here fixes its unit or format.
         */
        private String txnAmt;
        /**
         * Each setter only stores its value; any field left unset stays null.
         */
        private String txnNo;

        public void setAccountIdHash(String accountIdHash) {
            this.accountIdHash = accountIdHash;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setMrchId(String mrchId) {
            this.mrchId = mrchId;
        }

        public void setMrchTypeCode(String mrchTypeCode) {
            this.mrchTypeCode = mrchTypeCode;
        }

        public void setMrchName(String mrchName) {
            this.mrchName = mrchName;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setSourceIP(String sourceIP) {
            this.sourceIP = sourceIP;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setTxnAmt(String txnAmt) {
            this.txnAmt = txnAmt;
        }

        public void setTxnNo(String txnNo) {
            this.txnNo = txnNo;
        }
    }

    public static class Response extends HttpResponseParams<Response.Data> {

        public static class Data {
            private String couponInfo;

            public String getCouponInfo() {
                // Returns the raw encoded string; null means the answer had no coupon info.
                return couponInfo;
            }
        }
    }

    /**
     * Its only constructor takes a Parcel, so this code builds instances only by unparcelling,
     * through CREATOR.
     */
    public static class CouponBean implements Parcelable {
        private String couponAmt;
        private String couponDesc;

        public String getCouponAmt() {
            return couponAmt;
        }

        public String getCouponDesc() {
            return couponDesc;
        }

        protected CouponBean(Parcel in) {
            // Reads in the same order that writeToParcel writes, amount then description. Changing
            // one order without the other would swap the two values.
            couponAmt = in.readString();
            couponDesc = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null, so an unset field comes back as null.
            dest.writeString(couponAmt);
            dest.writeString(couponDesc);
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Android looks up this public static final field named CREATOR to rebuild the object;
         * renaming it breaks unparcelling.
         */
        public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
            @Override
            public CouponBean createFromParcel(Parcel in) {
                return new CouponBean(in);
            }

            @Override
            public CouponBean[] newArray(int size) {
                return new CouponBean[size];
            }
        };
    }
}
