/*
 * Describes a payment order that can cross Android component boundaries either as a Parcelable or
 * through Java serialization. The outer object holds two nested parts, order Data and request
 * Info, and Data can in turn hold an AppPayRequest. Each Parcelable type writes its fields in a
 * fixed order, and its Parcel constructor reads them back in exactly that order; nested objects
 * are written with writeParcelable and read back with the nested class's loader. Adding or
 * reordering a field therefore needs the same change in both writeToParcel and the Parcel
 * constructor of that type.
 */
package com.chinaums.jnsmartcity.unifypay;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UnifyPayOrderParam implements Parcelable, Serializable {
    /**
     * Fixed serialization id; changing it makes earlier serialized instances unreadable by this
     * class.
     */
    private static final long serialVersionUID = 5076404125520585151L;
    private Data data;
    private Info info;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Public no-arg constructor leaves both parts null, for callers that fill them through the
     * setters.
     */
    public UnifyPayOrderParam() {

    }

    /**
     * Request metadata made of three strings, parcelled in the order action, requestId, type.
     */
    public static class Info implements Parcelable,
            Serializable {
        private static final long serialVersionUID = 3816655981588905523L;

        public String action;
        public String requestId;
        public String type;

        /**
         * Creator that Android uses to rebuild an Info from a Parcel and to allocate typed arrays.
         */
        public static final Parcelable.Creator<Info> CREATOR = new Parcelable.Creator<Info>() {
            public Info createFromParcel(Parcel in) {
                return new Info(in);
            }

            public Info[] newArray(int size) {
                return new Info[size];
            }
        };

        public Info() {
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument is not used; the strings go in declaration order, and writeString
         * keeps nulls so they read back as null.
         */
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(action);
            parcel.writeString(requestId);
            parcel.writeString(type);
        }

        /**
         * Must read in the same order writeToParcel wrote: action, requestId, type.
         */
        protected Info(Parcel parcel) {
            action = parcel.readString();
            requestId = parcel.readString();
            type = parcel.readString();
        }


    }

    /**
     * App payment request made only of strings, parcelled in declaration order from appid to tn.
     */
    public static class AppPayRequest implements Parcelable,
            Serializable {
        private static final long serialVersionUID = 3816655981588905523L;

        public String appid;
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
        public String tn;

        public static final Parcelable.Creator<AppPayRequest> CREATOR = new Parcelable.Creator<AppPayRequest>() {
            public AppPayRequest createFromParcel(Parcel in) {
                return new AppPayRequest(in);
            }

            public AppPayRequest[] newArray(int size) {
                return new AppPayRequest[size];
            }
        };

        public AppPayRequest() {
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes seven strings in the same order the Parcel constructor below reads them.
         */
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(appid);
            parcel.writeString(noncestr);
            parcel.writeString(partnerid);
            parcel.writeString(prepayid);
            parcel.writeString(sign);
            parcel.writeString(timestamp);
            parcel.writeString(tn);
        }

        protected AppPayRequest(Parcel parcel) {
            appid = parcel.readString();
            noncestr = parcel.readString();
            partnerid = parcel.readString();
            prepayid = parcel.readString();
            sign = parcel.readString();
            timestamp = parcel.readString();
            tn = parcel.readString();
        }

    }

    /**
     * Order details: twenty string fields followed by an optional nested AppPayRequest.
     */
    public static class Data implements Serializable,
            Parcelable {
        private static final long serialVersionUID = 5420899815817862426L;

        public String billNo;
        public String currencyCode;
        public String mid;
        public String msgType;
        public String rePay;
        public String supportContactless;
        public String supportDowngrade;
        public String supportICCard;
        public String supportRevert;
        public String supportSaleSlip;
        public String tid;
        public String totalAmount;
        public String transactionType;
        public String uri;
        public String FastPay;
        public String FastPayMcc;
        public String FastPayMrchName;
        public String UnionPay;
        public String AliPay;
        public String WxPay;
        /**
         * Because AppPayRequest is Serializable too, this nested object travels along when Data is
         * serialized with Java serialization.
         */
        public AppPayRequest appPayRequest;

        public Data() {

        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(billNo);
            parcel.writeString(currencyCode);
            parcel.writeString(mid);
            parcel.writeString(msgType);
            parcel.writeString(rePay);
            parcel.writeString(supportContactless);
            parcel.writeString(supportDowngrade);
            parcel.writeString(supportICCard);
            parcel.writeString(supportRevert);
            parcel.writeString(supportSaleSlip);
            parcel.writeString(tid);
            parcel.writeString(totalAmount);
            parcel.writeString(transactionType);
            parcel.writeString(uri);
            parcel.writeString(FastPay);
            parcel.writeString(FastPayMcc);
            parcel.writeString(FastPayMrchName);
            parcel.writeString(UnionPay);
            parcel.writeString(AliPay);
            parcel.writeString(WxPay);

            // Written last, after all twenty strings, with the same flags passed through; a null
            // here is recorded and read back as null.
            parcel.writeParcelable(appPayRequest, i);
        }

        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        protected Data(Parcel parcel) {
            billNo = parcel.readString();
            currencyCode = parcel.readString();
            mid = parcel.readString();
            msgType = parcel.readString();
            rePay = parcel.readString();
            supportContactless = parcel.readString();
            supportDowngrade = parcel.readString();
            supportICCard = parcel.readString();
            supportRevert = parcel.readString();
            supportSaleSlip = parcel.readString();
            tid = parcel.readString();
            totalAmount = parcel.readString();
            transactionType = parcel.readString();
            uri = parcel.readString();
            FastPay = parcel.readString();
            FastPayMcc = parcel.readString();
            FastPayMrchName = parcel.readString();
            UnionPay = parcel.readString();
            AliPay = parcel.readString();
            WxPay = parcel.readString();
            // Read last to mirror writeToParcel; the AppPayRequest class loader lets the Parcel
            // find the class named in the stream.
            appPayRequest = parcel.readParcelable(AppPayRequest.class.getClassLoader());
        }


    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes data before info; the Parcel constructor reads them in the same order, so swapping
     * them on one side only would mismatch the stream.
     */
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeParcelable(data, i);
        parcel.writeParcelable(info, i);
    }

    /**
     * Creator for the outer type, delegating to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<UnifyPayOrderParam> CREATOR = new Creator<UnifyPayOrderParam>() {
        @Override
        public UnifyPayOrderParam createFromParcel(Parcel parcel) {
            return new UnifyPayOrderParam(parcel);
        }

        @Override
        public UnifyPayOrderParam[] newArray(int i) {
            return new UnifyPayOrderParam[i];
        }
    };

    /**
     * Restores data and then info, each with its own class's loader so the nested types named in
     * the parcel can be resolved.
     */
    protected UnifyPayOrderParam(Parcel parcel) {
        data = parcel.readParcelable(Data.class.getClassLoader());
        info = parcel.readParcelable(Info.class.getClassLoader());
    }

}
