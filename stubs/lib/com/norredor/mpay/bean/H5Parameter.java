// Stand-in for a class of the MPay SDK that com.norredor.mpay copies (only its MpayTask is in the
// tree). Only the members MpayTask and the app call.
package com.norredor.mpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The order the MPay H5 checkout page shows. */
public class H5Parameter implements Parcelable {
    private String orderAmt;
    private String goodsDetail;
    private String mercName;
    private String orderNo;
    private String remark;
    private String h5Url;

    public H5Parameter() {
    }

    public H5Parameter(MpayParameter parameter) {
        orderAmt = parameter.get("orderAmt");
        goodsDetail = parameter.get("goodsDetail");
        mercName = parameter.get("mercName");
        orderNo = parameter.get("orderNo");
        remark = parameter.get("remark");
        h5Url = parameter.get("h5Url");
    }

    protected H5Parameter(Parcel in) {
        orderAmt = in.readString();
        goodsDetail = in.readString();
        mercName = in.readString();
        orderNo = in.readString();
        remark = in.readString();
        h5Url = in.readString();
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getMercName() {
        return mercName;
    }

    public void setMercName(String mercName) {
        this.mercName = mercName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderAmt);
        dest.writeString(goodsDetail);
        dest.writeString(mercName);
        dest.writeString(orderNo);
        dest.writeString(remark);
        dest.writeString(h5Url);
    }

    public static final Creator<H5Parameter> CREATOR = new Creator<H5Parameter>() {
        @Override
        public H5Parameter createFromParcel(Parcel in) {
            return new H5Parameter(in);
        }

        @Override
        public H5Parameter[] newArray(int size) {
            return new H5Parameter[size];
        }
    };
}
