/*
 * Describes the call that looks up an order from a scanned QR code. The request sends qrCode to
 * the orderInfo path, and the response's data carries the transaction number, amount, currency and
 * payee details. Response, its DataBean and the nested PayeeInfoBean are all Parcelable. Each
 * writes its fields in a fixed order and reads them back in the same order in its Parcel
 * constructor, so the whole result can be put into a Parcel, such as an Intent extra.
 */
package com.galdara.paypluginlib.net.actionParamsNew.scanpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;

public class ScanPayQueryOrderInfoAction {
    public static class Request extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/union-adp/zs/query/orderInfo";
        }

        /**
         * The only field this request adds to the base parameters; callers set it through
         * setQrCode before sending.
         */
        private String qrCode;


        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }
    }

    public static class Response extends BaseResponse implements Parcelable {

        public DataBean data;


        public static class DataBean implements Parcelable {

            private String txnNo;//订单号
            private String txnAmt;//交易金额
            private String currencyCode;//交易币种
            private PayeeInfoBean payeeInfo;//收款方信息

            public String getTxnNo() {
                return txnNo;
            }

            public void setTxnNo(String txnNo) {
                this.txnNo = txnNo;
            }

            public String getTxnAmt() {
                return txnAmt;
            }

            public void setTxnAmt(String txnAmt) {
                this.txnAmt = txnAmt;
            }

            public String getCurrencyCode() {
                return currencyCode;
            }

            public void setCurrencyCode(String currencyCode) {
                this.currencyCode = currencyCode;
            }

            public PayeeInfoBean getPayeeInfo() {
                return payeeInfo;
            }

            public void setPayeeInfo(PayeeInfoBean payeeInfo) {
                this.payeeInfo = payeeInfo;
            }


            /**
             * Returns 0 because none of the fields is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order txnNo, txnAmt, currencyCode, payeeInfo must match the read order
                // in the Parcel constructor below; a new field has to be added at the same
                // position in both.
                dest.writeString(this.txnNo);
                dest.writeString(this.txnAmt);
                dest.writeString(this.currencyCode);
                dest.writeParcelable(this.payeeInfo, flags);
            }

            public DataBean() {
            }

            protected DataBean(Parcel in) {
                this.txnNo = in.readString();
                this.txnAmt = in.readString();
                this.currencyCode = in.readString();
                // readParcelable needs a class loader that can see PayeeInfoBean; a payeeInfo that
                // was null when written comes back as null.
                this.payeeInfo = in.readParcelable(PayeeInfoBean.class.getClassLoader());
            }

            /**
             * Android looks up this static CREATOR field by name when it rebuilds a DataBean from
             * a Parcel, including the readParcelable call in Response.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

            public static class PayeeInfoBean implements Parcelable {
                //收款方信息
                @SerializedName("termId")
                private String tid;
                /**
                 * Here the payee name arrives under the JSON key name, while ScanPayConfirmAction
                 * sends the same value under payeeName; termId, id and merCatCode are the same in
                 * both classes.
                 */
                @SerializedName("name")
                private String mrchName;
                @SerializedName("id")
                private String mrchID;
                @SerializedName("merCatCode")
                private String mrchTypeCode;

                public String getTid() {
                    return tid;
                }

                public void setTid(String tid) {
                    this.tid = tid;
                }

                public String getMrchName() {
                    return mrchName;
                }

                public void setMrchName(String mrchName) {
                    this.mrchName = mrchName;
                }

                public String getMrchTypeCode() {
                    return mrchTypeCode;
                }

                public String getMrchID() {
                    return mrchID;
                }

                public void setMrchID(String mrchID) {
                    this.mrchID = mrchID;
                }

                public void setMrchTypeCode(String mrchTypeCode) {
                    this.mrchTypeCode = mrchTypeCode;
                }

                public PayeeInfoBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes four strings in the order tid, mrchName, mrchID, mrchTypeCode; the
                    // Parcel constructor must read them in exactly this order, or values land in
                    // the wrong fields.
                    dest.writeString(this.tid);
                    dest.writeString(this.mrchName);
                    dest.writeString(this.mrchID);
                    dest.writeString(this.mrchTypeCode);
                }

                protected PayeeInfoBean(Parcel in) {
                    this.tid = in.readString();
                    this.mrchName = in.readString();
                    this.mrchID = in.readString();
                    this.mrchTypeCode = in.readString();
                }

                public static final Creator<PayeeInfoBean> CREATOR = new Creator<PayeeInfoBean>() {
                    @Override
                    public PayeeInfoBean createFromParcel(Parcel source) {
                        return new PayeeInfoBean(source);
                    }

                    @Override
                    public PayeeInfoBean[] newArray(int size) {
                        return new PayeeInfoBean[size];
                    }
                };
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only data goes into the parcel, so a Response rebuilt through CREATOR holds data and
            // no other state; the Parcel constructor reads it back.
            dest.writeParcelable(this.data, flags);
        }

        public Response() {
        }

        protected Response(Parcel in) {
            this.data = in.readParcelable(DataBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }


}
