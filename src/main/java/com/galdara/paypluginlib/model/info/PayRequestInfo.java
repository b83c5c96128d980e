package com.galdara.paypluginlib.model.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a pay channel needs to start a payment: the page (qrCode) of an Alipay payment, the
 * transaction number (tn) of a UnionPay one.
 */
public class PayRequestInfo implements Parcelable {
    public String qrCode;
    public String tn;

    public String getQrCode() {
        return qrCode;
    }

    public PayRequestInfo() {
    }

    protected PayRequestInfo(Parcel in) {
        qrCode = in.readString();
        tn = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qrCode);
        dest.writeString(tn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayRequestInfo> CREATOR = new Creator<PayRequestInfo>() {
        @Override
        public PayRequestInfo createFromParcel(Parcel in) {
            return new PayRequestInfo(in);
        }

        @Override
        public PayRequestInfo[] newArray(int size) {
            return new PayRequestInfo[size];
        }
    };
}
