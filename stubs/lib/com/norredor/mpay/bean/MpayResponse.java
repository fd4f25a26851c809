// Stand-in for a class of the MPay SDK that com.norredor.mpay copies (only its MpayTask is in the
// tree). Only the members MpayTask and the app call.
package com.norredor.mpay.bean;

/** The outcome of a payment: msgCode contains "0000" when paid. */
public class MpayResponse {
    private String msgCode;
    private String msgInfo;
    private String body;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "MpayResponse{msgCode=" + msgCode + ", msgInfo=" + msgInfo + ", body=" + body + "}";
    }
}
