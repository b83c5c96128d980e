/*
 * Mutable state for one payment as it moves between screens through a Parcel. It holds order
 * numbers, card and verification data, the chosen and supported pay ways, an optional coupon, and
 * the outcome. The Parcel constructor reads fields in the same order writeToParcel writes them,
 * and CREATOR connects the two. Both booleans start false, and each String stays null until set.
 */
package com.galdara.paypluginlib.model.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdara.paypluginlib.net.actionParamsNew.scanpay.ScanPayQueryCouponInfoAction;

public class CommonPayInfo implements Parcelable{

    /**
     * Written as an int right after the two flag bytes.
     */
    private int mode;//请求类型
    private String orderNo;//订单号
    private String merOrderNo;//商家客户创建的订单号
    private String mobileNo;// 手机号码
    private String authCode;// 验证码
    private String bankCode;// 银行编码
    private String bankName;// 银行名称
    private String cardNo;// 卡号
    private String passwd;// 支付密码
    private String saleType;// 售卖方式 1-买断制；2-计时制
    private String amount;// 支付金额 当选择金额年卡时，一般为“0”
    private String payWay;//支付方式
    private String payWayListStr;//支持的支付方式

    //支付优惠券
    private ScanPayQueryCouponInfoAction.CouponBean couponInfo;

    private String queryNeedSmsUrl;//快捷支付第一步，查询是否需要短信验证URL
    private String payResult;//支付结果 1：支付成功 2：支付失败
    private String errorInfo;//支付失败原因
    private boolean isNeedSms = false;//是否需要短信验证
    private boolean isSupportExtraPayType = false;//是否支持其他支付方式

    public String getMerOrderNo() {
        return merOrderNo;
    }

    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getPayResult() {
        return payResult;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isNeedSms() {
        return isNeedSms;
    }

    public void setNeedSms(boolean needSms) {
        isNeedSms = needSms;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getQueryNeedSmsUrl() {
        return queryNeedSmsUrl;
    }

    public void setQueryNeedSmsUrl(String queryNeedSmsUrl) {
        this.queryNeedSmsUrl = queryNeedSmsUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public boolean isSupportExtraPayType() {
        return isSupportExtraPayType;
    }

    public void setSupportExtraPayType(boolean supportExtraPayType) {
        isSupportExtraPayType = supportExtraPayType;
    }

    public String getPayWayListStr() {
        return payWayListStr;
    }

    public void setPayWayListStr(String payWayListStr) {
        this.payWayListStr = payWayListStr;
    }

    public ScanPayQueryCouponInfoAction.CouponBean getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(ScanPayQueryCouponInfoAction.CouponBean couponInfo) {
        this.couponInfo = couponInfo;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isNeedSms ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportExtraPayType ? (byte) 1 : (byte) 0);
        // Order: two flag bytes, mode, then 15 strings from orderNo to errorInfo, and the coupon
        // last. It must match the Parcel constructor field for field.
        dest.writeInt(this.mode);
        dest.writeString(this.orderNo);
        dest.writeString(this.merOrderNo);
        dest.writeString(this.mobileNo);
        dest.writeString(this.authCode);
        dest.writeString(this.bankCode);
        dest.writeString(this.bankName);
        dest.writeString(this.cardNo);
        dest.writeString(this.passwd);
        dest.writeString(this.saleType);
        dest.writeString(this.amount);
        dest.writeString(this.payWay);
        dest.writeString(this.payWayListStr);
        dest.writeString(this.queryNeedSmsUrl);
        dest.writeString(this.payResult);
        dest.writeString(this.errorInfo);
        // Nests the coupon as its own Parcelable and passes on the caller's flags.
        dest.writeParcelable(this.couponInfo, flags);
    }

    /**
     * Declared because a class with the Parcel constructor has no implicit no-arg constructor.
     */
    public CommonPayInfo() {
    }

    /**
     * Reads exactly in writeToParcel's order. A field moved on only one side makes every later
     * read land in the wrong field.
     */
    protected CommonPayInfo(Parcel in) {
        this.isNeedSms = in.readByte() != 0;
        this.isSupportExtraPayType = in.readByte() != 0;
        this.mode = in.readInt();
        this.orderNo = in.readString();
        this.merOrderNo = in.readString();
        this.mobileNo = in.readString();
        this.authCode = in.readString();
        this.bankCode = in.readString();
        this.bankName = in.readString();
        this.cardNo = in.readString();
        this.passwd = in.readString();
        this.saleType = in.readString();
        this.amount = in.readString();
        this.payWay = in.readString();
        this.payWayListStr = in.readString();
        this.queryNeedSmsUrl = in.readString();
        this.payResult = in.readString();
        this.errorInfo = in.readString();
        // CouponBean's class loader lets readParcelable find that class's CREATOR.
        this.couponInfo = in.readParcelable(ScanPayQueryCouponInfoAction.CouponBean.class.getClassLoader());
    }

    /**
     * Android's Parcelable mechanism finds this static field by its name, CREATOR.
     */
    public static final Creator<CommonPayInfo> CREATOR = new Creator<CommonPayInfo>() {
        @Override
        public CommonPayInfo createFromParcel(Parcel source) {
            return new CommonPayInfo(source);
        }

        @Override
        public CommonPayInfo[] newArray(int size) {
            return new CommonPayInfo[size];
        }
    };
}
