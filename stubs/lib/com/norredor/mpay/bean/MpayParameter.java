// Stand-in for a class of the MPay SDK that com.norredor.mpay copies (only its MpayTask is in the
// tree). Only the members MpayTask and the app call.
package com.norredor.mpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/** The order the wallet app or H5 page is asked to pay, as named values. */
public class MpayParameter extends HashMap<String, String> implements Parcelable {

    public MpayParameter() {
    }

    protected MpayParameter(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            put(in.readString(), in.readString());
        }
    }

    public void setOrderAmt(String orderAmt) {
        put("orderAmt", orderAmt);
    }

    public void setGoodsDetail(String goodsDetail) {
        put("goodsDetail", goodsDetail);
    }

    public void setMercName(String mercName) {
        put("mercName", mercName);
    }

    public void setOrderNo(String orderNo) {
        put("orderNo", orderNo);
    }

    public void setRemark(String remark) {
        put("remark", remark);
    }

    public void setH5Url(String h5Url) {
        put("h5Url", h5Url);
    }

    public void setPackageName(String packageName) {
        put("packageName", packageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size());
        for (Entry<String, String> entry : entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<MpayParameter> CREATOR = new Creator<MpayParameter>() {
        @Override
        public MpayParameter createFromParcel(Parcel in) {
            return new MpayParameter(in);
        }

        @Override
        public MpayParameter[] newArray(int size) {
            return new MpayParameter[size];
        }
    };
}
