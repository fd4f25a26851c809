// Stand-in for the MPay SDK's MpayH5Activity, the MPay H5 checkout page (a billing host that cannot
// be had here). It shows the order it was given (extra "h5Parameter") and, when left, reports the
// outcome to MpayTask through the extra "messenger": not paid, unless a test made MpayService answer
// paid.
package com.norredor.mpay.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.TextView;

import com.norredor.mpay.bean.H5Parameter;

public class MpayH5Activity extends Activity {

    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        H5Parameter parameter = getIntent().getParcelableExtra("h5Parameter");
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        if (parameter != null) {
            text.setText(parameter.getMercName() + "\n" + parameter.getGoodsDetail() + "\n"
                    + parameter.getOrderNo() + "\n" + parameter.getOrderAmt());
        }
        setContentView(text);
    }

    @Override
    public void finish() {
        if (!reported) {
            reported = true;
            Messenger messenger = getIntent().getParcelableExtra("messenger");
            if (messenger != null) {
                try {
                    messenger.send(Message.obtain(null, 0, MpayService.outcome()));
                } catch (RemoteException e) {
                    // MpayTask is gone; nobody is left to tell.
                }
            }
        }
        super.finish();
    }
}
