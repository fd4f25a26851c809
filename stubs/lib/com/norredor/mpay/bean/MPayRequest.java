// Stand-in for a class of the MPay SDK that com.norredor.mpay copies (only its MpayTask is in the
// tree). Only the members MpayTask and the app call.
package com.norredor.mpay.bean;

import com.norredor.mpay.sdk.IMpayListener;

import java.util.Map;

/** A payment request: the merchant's parameters (payType, orderAmt, mercId, mercKey, ...) and the listener. */
public class MPayRequest {
    private Map parameter;
    private IMpayListener listener;

    public Map getParameter() {
        return parameter;
    }

    public void setParameter(Map parameter) {
        this.parameter = parameter;
    }

    public IMpayListener getListener() {
        return listener;
    }

    public void setListener(IMpayListener listener) {
        this.listener = listener;
    }
}
