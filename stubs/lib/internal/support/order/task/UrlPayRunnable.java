// Stand-in for the MPay SDK's Alipay URL payment task (named internal.support.order.task.UrlPayRunnable
// in the copy; the SDK's own class is not in the tree). It hands the gateway's H5 URL to the Alipay
// SDK and reports Alipay's result code to MpayTask's listener on the main thread.
package internal.support.order.task;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.norredor.mpay.bean.MpayResponse;
import com.norredor.mpay.sdk.MpayTask;

public class UrlPayRunnable implements Runnable {
    private final MpayTask task;
    private final String url;

    public UrlPayRunnable(MpayTask task, String url) {
        this.task = task;
        this.url = url;
    }

    @Override
    public void run() {
        Activity activity = task.activity;
        boolean handled = new PayTask(activity).payInterceptorWithUrl(url, true, result -> {
            MpayResponse response = new MpayResponse();
            response.setMsgCode("9000".equals(result.getResultCode()) ? "0000" : "msdk0001");
            response.setMsgInfo(result.getResultCode());
            response.setBody(result.getReturnUrl());
            deliver(activity, response);
        });
        if (!handled) {
            MpayResponse response = new MpayResponse();
            response.setMsgCode("msdk0001");
            response.setMsgInfo("url not supported");
            deliver(activity, response);
        }
    }

    private static void deliver(Activity activity, MpayResponse response) {
        activity.runOnUiThread(() -> {
            if (MpayTask.listener != null) {
                MpayTask.listener.onMpayResponse(response);
            }
        });
    }
}
