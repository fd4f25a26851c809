// Stand-in for the MPay SDK's MpayService, the bridge to the MPay wallet app (a billing host that
// cannot be had here). Bound by MpayTask when the wallet app is installed; asked (what 0x006f) for the
// payment's outcome, it answers through replyTo. It answers unpaid; only a test's own call to
// setPaid(true) makes it answer paid.
package com.norredor.mpay.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.norredor.mpay.bean.MpayResponse;

public class MpayService extends Service {

    private static volatile boolean paid;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x006f && msg.replyTo != null) {
                try {
                    msg.replyTo.send(Message.obtain(null, 0, outcome()));
                } catch (RemoteException e) {
                    // The payer is gone; nobody is left to tell.
                }
            }
        }
    });

    /** For tests only: whether the wallet reports the order as paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** The wallet's answer: "0000" when paid, else a not-paid code. */
    static MpayResponse outcome() {
        MpayResponse response = new MpayResponse();
        if (paid) {
            response.setMsgCode("0000");
            response.setMsgInfo("success");
        } else {
            response.setMsgCode("msdk0002");
            response.setMsgInfo("not paid");
        }
        return response;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
