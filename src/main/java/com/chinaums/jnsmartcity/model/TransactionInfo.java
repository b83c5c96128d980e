/*
 * Carries one payment transaction's request settings, and afterwards its results, between Android
 * components as a Parcelable. writeToParcel writes every field in a fixed sequence, and CREATOR
 * reads them back in the same sequence into a new instance. Adding, removing or reordering a field
 * must therefore change both sides together. Booleans travel as the strings "true" or "false" and
 * are parsed back with Boolean.valueOf. payResponse is a nested Parcelable that may be null.
 */
package com.chinaums.jnsmartcity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorsaza.opensdk.net.action.PayAction;

/**
 * 交易信息 Parcelable接口实现序列化
 */
public class TransactionInfo implements Parcelable {

    /**
     * The defaults here apply only to instances built in code; createFromParcel overwrites each of
     * them with the parcelled value.
     */
    public int transactionType = 1;
    public String msgType;
    public String orderId;   // 商户订单号,交易流水号
    public int amount;
    public int VoucherType;
    public String title = ""; // 金额头子
    public String voucher_title=""; //中转使用
    public String hint = "";  //金额下方描述文字
    public String tcUploadMsgType; //冲正时候的消费码
    public boolean supportOffline=false; //消费时候是否支持离线上送
    public boolean supportICCard=false;  //消费时候是否支持IC卡消费
    public boolean supportReversal=false; //消费时候是否上送冲正
    public boolean supportDowngrade=false; //消费时候是否支持磁条卡降级
    public boolean supportSaleSlip=false; //消费时候是否支持待机签名交易流程
    // 以下参数在交易返回后供UI使用
    public boolean isFromBiz = false; //是否来自业务中心
    public PayAction.PayResponse payResponse; //业务中心返回，打印需要里面的一些参数，剩余款等
    public String balance=""; // 交易剩余款。
    public String cardNo=""; // 刷卡后卡号 或者扫码后 authcode
    public String resultDesc;
    public String signFile; //签名文件
    public String signMobileNo; //签字送券的手机号 或者需要上送的会员手机号
    public String paySN; //交易成功后会有这个字段
    public String result;
    public String remark;

    public String callResultStatus;
    public boolean needPayResult = true; //支付完是否需要返回result给支付界面
    public String webPath="";
    public String param="";
    public String billsMID;

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(transactionType);
        parcel.writeString(msgType);
        parcel.writeString(orderId);
        parcel.writeInt(amount);
        parcel.writeInt(VoucherType);
        parcel.writeString(title);
        parcel.writeString(voucher_title);
        parcel.writeString(hint);
        parcel.writeString(tcUploadMsgType);
        // supportICCard is written before supportOffline, unlike the declaration order.
        // createFromParcel reads them in this same order, and that matching order is what matters.
        parcel.writeString(Boolean.toString(supportICCard));
        parcel.writeString(Boolean.toString(supportOffline));
        parcel.writeString(Boolean.toString(supportReversal));
        parcel.writeString(Boolean.toString(supportDowngrade));
        parcel.writeString(Boolean.toString(supportSaleSlip));
        parcel.writeString(Boolean.toString(isFromBiz));

        // writeParcelable writes a null marker when payResponse is null, and readParcelable then
        // returns null.
        parcel.writeParcelable(payResponse,i);
        parcel.writeString(balance);
        parcel.writeString(cardNo);
        parcel.writeString(resultDesc);
        parcel.writeString(signFile);
        parcel.writeString(signMobileNo);
        parcel.writeString(paySN);
        parcel.writeString(result);
        parcel.writeString(remark);
        parcel.writeString(callResultStatus);
        parcel.writeString(Boolean.toString(needPayResult));
        parcel.writeString(webPath);
        parcel.writeString(param);
        parcel.writeString(billsMID);
    }


    /**
     * Static CREATOR that Android requires to rebuild TransactionInfo objects and arrays from a
     * parcel.
     */
    public static final Parcelable.Creator<TransactionInfo> CREATOR = new Parcelable.Creator<TransactionInfo>() {
        @Override
        public TransactionInfo createFromParcel(Parcel parcel) {
            // Starts from a default instance, then assigns each field in the exact order
            // writeToParcel wrote it. One skipped or swapped read would shift every later value.
            TransactionInfo transactionInfo = new TransactionInfo();
            transactionInfo.transactionType = parcel.readInt();
            transactionInfo.msgType = parcel.readString();
            transactionInfo.orderId = parcel.readString();
            transactionInfo.amount = parcel.readInt();
            transactionInfo.VoucherType = parcel.readInt();
            transactionInfo.title = parcel.readString();
            transactionInfo.voucher_title = parcel.readString();
            transactionInfo.hint = parcel.readString();
            transactionInfo.tcUploadMsgType = parcel.readString();
            // Boolean.valueOf returns true only for the string "true", ignoring case, so a null
            // string read back gives false.
            transactionInfo.supportICCard = Boolean.valueOf(parcel.readString());
            transactionInfo.supportOffline = Boolean.valueOf(parcel.readString());
            transactionInfo.supportReversal = Boolean.valueOf(parcel.readString());
            transactionInfo.supportDowngrade = Boolean.valueOf(parcel.readString());
            transactionInfo.supportSaleSlip = Boolean.valueOf(parcel.readString());
            transactionInfo.isFromBiz = Boolean.valueOf(parcel.readString());

            // Loads payResponse with the class loader that loaded this app's anonymous CREATOR
            // class.
            transactionInfo.payResponse = parcel.readParcelable(TransactionInfo.CREATOR.getClass().getClassLoader());
            transactionInfo.balance = parcel.readString();
            transactionInfo.cardNo = parcel.readString();
            transactionInfo.resultDesc=parcel.readString();
            transactionInfo.signFile=parcel.readString();
            transactionInfo.signMobileNo=parcel.readString();
            transactionInfo.paySN=parcel.readString();
            transactionInfo.result=parcel.readString();
            transactionInfo.remark=parcel.readString();
            transactionInfo.callResultStatus=parcel.readString();
            // needPayResult also round-trips through its string form. Its field default of true
            // matters only for instances not read from a parcel.
            transactionInfo.needPayResult = Boolean.valueOf(parcel.readString());
            transactionInfo.webPath=parcel.readString();
            transactionInfo.param=parcel.readString();
            transactionInfo.billsMID=parcel.readString();
            return transactionInfo;
        }

        @Override
        public TransactionInfo[] newArray(int i) {
            // Returns an array of i null slots for the framework to fill.
            return new TransactionInfo[i];
        }
    };


}
