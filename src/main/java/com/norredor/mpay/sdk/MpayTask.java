/*
 * Sends a merchant payment order to a gateway and routes the reply to a payment screen. `pay`
 * checks the caller's parameter map, adds currency, version and timestamp, and signs it with an
 * MD5 digest over the form-encoded fields plus the merchant key. `OrderTask` then posts the order
 * off the UI thread and, on a success code, dispatches by the static `payType`: to `mpay`, to a
 * `UrlPayRunnable` on a new thread, or to the H5 page. Shared static state (`instance`,
 * `listener`, `requesting`, `payType`) ties the task to the object from `getInstance`, so callers
 * get that instance first, call `pay`, and call `release` when done. Results reach the listener
 * directly on failure or later through `ReplyHandler`'s messenger.
 */
package com.norredor.mpay.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.norredor.mpay.bean.H5Parameter;
import com.norredor.mpay.bean.MPayRequest;
import com.norredor.mpay.bean.MpayParameter;
import com.norredor.mpay.bean.MpayResponse;
import internal.support.order.form.FormEncoder;
import internal.support.order.task.UrlPayRunnable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MpayTask {
    /**
     * Shared object that `getInstance` creates or replaces; `OrderTask.onPostExecute` calls into
     * it after a successful order.
     */
    public static volatile MpayTask instance;
    /**
     * Static, so one listener serves every instance; `pay` overwrites it on each call and
     * `release` may clear it.
     */
    public static IMpayListener listener;
    /**
     * Set in `onPreExecute` and cleared in `onPostExecute` or `onCancelled`; while it is true,
     * `pay` starts no new order and the listener gets no callback for that call.
     */
    public static boolean requesting;
    public WeakReference<Activity> activityRef;
    /**
     * Strong copy taken from `activityRef` by `pay` and `mpay`; used by the service callback and
     * `startH5Activity`, and nulled by `release`.
     */
    public Activity activity;
    /**
     * Copied from the order's "payType" entry; `onPostExecute` switches on it to pick the payment
     * route.
     */
    public static String payType;
    /**
     * Built by `mpay`; it is launched at once when already bound, otherwise from
     * `onServiceConnected`.
     */
    public Intent payIntent;
    /**
     * True only between `onServiceConnected` and a disconnect or `release`, while `bindRequested`
     * lets `release` unbind even if the connection never completed.
     */
    public boolean bound;
    private boolean bindRequested;
    public Messenger serviceMessenger;
    /**
     * Wraps a `ReplyHandler`; it is sent both as the service message's `replyTo` and inside the H5
     * extras, so both routes report to the same listener.
     */
    public Messenger replyMessenger;
    /**
     * The last parameters given to `mpay`, kept so a failed service send can fall back to the H5
     * page with the same order.
     */
    public MpayParameter params;
    /**
     * Runs one order request: a connectivity check on the UI thread, the POST in the background,
     * then parsing and dispatch back on the UI thread.
     */
    public static class OrderTask extends AsyncTask<Map, Integer, Object> {
        public WeakReference<Activity> activityRef;

        /**
         * Each constructor fills exactly one of the two fields, which `onPostExecute` uses to tell
         * success from failure.
         */
        public class Result {
            public Exception exception;
            public String body;

            public Result(String body) {
                this.body = body;
            }

            public Result(Exception e) {
                exception = e;
            }
        }

        @Override
        public void onPreExecute() {
            requesting = true;
            ConnectivityManager connectivityManager = (ConnectivityManager) activityRef.get().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                // Cancelling makes `doInBackground` return null and routes completion to
                // `onCancelled` instead of `onPostExecute`, so the network response sent here is
                // the only callback.
                cancel(true);
                MpayResponse response = new MpayResponse();
                response.setMsgCode("msdk0001");
                response.setMsgInfo("network not connectivity");
                listener.onMpayResponse(response);
            }
        }

        public OrderTask(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Result doInBackground(Map... params) {
            Result result = null;
            // Only the first map is posted; if the task is cancelled or has no map, the result
            // stays null, which `onPostExecute` reports as a bare "exception".
            if (!isCancelled() && params != null && params.length > 0) {
                try {
                    // A null body, from a missing input stream, is turned into an `IOException` so
                    // it is reported like a transport failure.
                    String body = postOrder(params[0]);
                    if (body == null)
                        throw new IOException("No response received.");
                    result = new Result(body);
                } catch (IOException e) {
                    result = new Result(e);
                }
            }
            return result;
        }

        // Posts the signed order form and returns the raw response body.
        public final String postOrder(Map parameter) throws IOException {
            // The gateway's host, like the app's other hosts, is the base-URL setting when that is given.
            URL url = new URL(System.getProperty("dolamall.baseUrl", "https://api.payment-gateway.example") + "/upg/v2/createAppOrder");
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            String result = null;
            try {
                urlConnection = (HttpURLConnection) url.openConnection();
                // Both limits are 30 seconds; a timeout surfaces as an `IOException` and becomes
                // an exception `Result`.
                urlConnection.setReadTimeout(30000);
                urlConnection.setConnectTimeout(30000);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setUseCaches(false);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Uses the same `FormEncoder` that `pay` used to build the signature source, so
                // the posted fields match what was signed.
                String body = FormEncoder.encode(parameter);
                OutputStream outputStream = urlConnection.getOutputStream();
                outputStream.write(body.getBytes());
                outputStream.flush();
                outputStream.close();
                urlConnection.connect();
                int code = urlConnection.getResponseCode();
                // Any status other than 200, redirects included, becomes an `IOException` carrying
                // the code, and the body is not read.
                if (code != HttpURLConnection.HTTP_OK)
                    throw new IOException("HTTP error code: " + code);
                inputStream = urlConnection.getInputStream();
                if (inputStream != null) {
                    ByteArrayOutputStream builder = new ByteArrayOutputStream();
                    // Collects all raw bytes in 500-byte chunks and decodes UTF-8 only once at the
                    // end, so a multi-byte character split across chunks still decodes whole.
                    byte[] buffer = new byte[500];
                    int r = 0;
                    while ((r = inputStream.read(buffer)) != -1) {
                        builder.write(buffer, 0, r);
                    }
                    result = builder.toString("utf-8");
                }
            } finally {
                if (inputStream != null)
                    inputStream.close();
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            // Cleared before any listener call or route starts, so a new `pay` issued from a
            // callback is not skipped.
            requesting = false;
            Result result = (Result) o;
            MpayResponse response = new MpayResponse();
            try {
                if (result != null) {
                    if (result.body != null) {
                        // A body that is not JSON, or lacks "msgCd", throws `JSONException`, which
                        // the catch below reports with the error text in the body.
                        JSONObject jsonObject = new JSONObject(result.body);
                        String msgCode = jsonObject.getString("msgCd");
                        response.setMsgCode(msgCode);
                        // A substring test: "0000" and, for example, "AB0000" both count as
                        // success.
                        if (msgCode.contains("0000")) {
                            // All five body fields are required; a missing one throws and goes to
                            // the `JSONException` path.
                            JSONObject bodyObject = jsonObject.getJSONObject("body");
                            String h5Url = bodyObject.getString("params");
                            String inOrderNo = bodyObject.getString("inOrderNo");
                            String goodsDetail = bodyObject.getString("goodsDetail");
                            String mercName = bodyObject.getString("mercName");
                            String orderAmt = bodyObject.getString("orderAmt");
                            // Other pay types, WeChat included, are not handled here.
                            switch (payType) {
                                // None of these cases calls the listener, and a value matching no
                                // case also ends with no callback, because the return below
                                // follows the switch.
                                case "MPAY":
                                    // Repackages the order with an empty remark for `mpay`, which
                                    // chooses between the installed app and the H5 page.
                                    MpayParameter parameter = new MpayParameter();
                                    parameter.setOrderAmt(orderAmt);
                                    parameter.setGoodsDetail(goodsDetail);
                                    parameter.setMercName(mercName);
                                    parameter.setOrderNo(inOrderNo);
                                    parameter.setRemark("");
                                    parameter.setH5Url(h5Url);
                                    instance.mpay(parameter);
                                    break;
                                case "ALIPAY":
                                    new Thread(new UrlPayRunnable(instance, h5Url)).start();
                                    break;
                                case "H5":
                                    // This route goes straight to the H5 page without checking for
                                    // the app.
                                    H5Parameter h5parameter = new H5Parameter();
                                    h5parameter.setOrderAmt(orderAmt);
                                    h5parameter.setGoodsDetail(goodsDetail);
                                    h5parameter.setMercName(mercName);
                                    h5parameter.setOrderNo(inOrderNo);
                                    h5parameter.setRemark("");
                                    h5parameter.setH5Url(h5Url);
                                    instance.startH5Activity(h5parameter);
                                    break;
                            }
                            // The success path leaves the final result to the chosen route, such
                            // as a message to `ReplyHandler`.
                            return;
                        } else {
                            // The server's code is replaced with "msdk0001"; only its "msgInfo"
                            // text reaches the listener.
                            response = new MpayResponse();
                            response.setMsgCode("msdk0001");
                            response.setMsgInfo(jsonObject.getString("msgInfo"));
                        }
                        listener.onMpayResponse(response);
                        return;
                    } else {
                        // The exception's text goes into the response body so the caller can see
                        // the transport error.
                        Exception e = result.exception;
                        e.toString();
                        e.printStackTrace();
                        response = new MpayResponse();
                        response.setMsgCode("msdk0001");
                        response.setMsgInfo("exception");
                        response.setBody(e.toString());
                        listener.onMpayResponse(response);
                        return;
                    }
                }
                // Reached only when `result` is null, which means the task had no map or was
                // cancelled before posting.
                response = new MpayResponse();
                response.setMsgCode("msdk0001");
                response.setMsgInfo("exception");
                listener.onMpayResponse(response);
            } catch (JSONException e) {
                e.printStackTrace();
                response = new MpayResponse();
                response.setMsgCode("msdk0001");
                response.setMsgInfo("exception");
                response.setBody(e.toString());
                listener.onMpayResponse(response);
            }
        }

        @Override
        public void onCancelled() {
            // A cancelled task never reaches onPostExecute, so allow new requests here.
            requesting = false;
        }
    }

    /**
     * Delivers service and H5-page replies to the static listener on the thread whose `Looper`
     * created it; once `release` has nulled the listener, replies are dropped.
     */
    public static class ReplyHandler extends Handler {
        WeakReference<Activity> activityRef;

        public ReplyHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message is expected to carry an `MpayResponse` in `obj`.
            MpayResponse response = (MpayResponse) msg.obj;
            response.toString();
            if (listener != null)
                listener.onMpayResponse(response);
        }
    }

    /**
     * On connect it stores the service messenger, starts the app's payment activity, then sends a
     * message whose `replyTo` lets the service answer through `ReplyHandler`.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            bound = true;
            activity.startActivity(payIntent);
            Message message = Message.obtain();
            message.what = 0x006f;
            message.replyTo = replyMessenger;
            try {
                if (bound)
                    serviceMessenger.send(message);
            } catch (RemoteException e) {
                // If the send fails, the saved `params` go to the H5 page instead.
                H5Parameter h5Parameter = new H5Parameter(params);
                startH5Activity(h5Parameter);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
            bound = false;
        }
    };

    public static String getVersion() {
        // Matches the "version" value `pay` adds to every order.
        return "2.0.0";
    }

    @Deprecated
    public static String getVersoin() {
        // Returns the same value as `getVersion`.
        return "2.0.0";
    }

    public MpayTask(Activity activity) {
        activityRef = new WeakReference<>(activity);
        replyMessenger = new Messenger(new ReplyHandler(activity));
    }


    /**
     * Double-checked creation on the volatile field; afterwards, if the held activity was
     * collected, a new instance replaces it for this activity. If the old activity is still alive,
     * the argument is ignored and the old instance is returned.
     */
    public static MpayTask getInstance(Activity activity) {
        if (instance == null) {
            synchronized (MpayTask.class) {
                if (instance == null)
                    instance = new MpayTask(activity);
            }
        }
        if (instance.activityRef.get() == null) {
            instance = new MpayTask(activity);
        }
        return instance;
    }

    public final void startH5Activity(H5Parameter h5Parameter) {
        // Relies on `activity` having been set by `pay` or `mpay`.
        Intent intent = new Intent(activity, MpayH5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("h5Parameter", h5Parameter);
        // Passes the reply messenger so the H5 page can report back to `ReplyHandler`.
        bundle.putParcelable("messenger", replyMessenger);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void mpay(MpayParameter params) {
        // Stamps the caller's package name into the parameters, then launches the app's payment
        // activity if it resolves, otherwise the H5 page.
        activity = activityRef.get();
        String packageName = activity.getPackageName();
        params.setPackageName(packageName);
        this.params = params;
        payIntent = new Intent();
        ComponentName cn = new ComponentName("com.norredor.mpay", "com.norredor.mpay.activity.MpaySdkActivity");
        payIntent.setComponent(cn);
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", params);
        payIntent.putExtras(bundle);
        // Together these flags start the payment activity in a fresh task, clearing any existing
        // task it belongs to.
        payIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        payIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager manager = activity.getPackageManager();
        List list = manager.queryIntentActivities(payIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // Use the installed wallet app when available, otherwise fall back to the H5 page.
        if (list.size() > 0) {
            if (bound) {
                activity.startActivity(payIntent);
            } else {
                Intent serviceIntent = new Intent();
                serviceIntent.setAction("com.norredor.mpaysdk.ACTION_BIND");
                // The service component uses the caller's own package name, not the payment app's.
                ComponentName serviceComponentName = new ComponentName(packageName, "com.norredor.mpay.sdk.MpayService");
                serviceIntent.setComponent(serviceComponentName);
                // Binding through the application context keeps the connection independent of the
                // activity; `release` unbinds through the same context.
                activity.getApplicationContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                bindRequested = true;

            }
        } else {
            H5Parameter h5Parameter = new H5Parameter(params);
            startH5Activity(h5Parameter);
        }

    }

    /**
     * Builds single-quoted pseudo-JSON, for example {a=1, b=2} gives {'a':'1','b':'2'} in key-set
     * order; values are inserted unescaped, and a null or empty map yields "null".
     */
    public static String mapToJson(MpayTask mpayTask, Map map) {
        String json = "null";
        if (map != null && !map.isEmpty()) {
            json = "{";
            for (Object objectKey : map.keySet()) {
                json += "'" + objectKey + "':'";
                json += (String) map.get(objectKey);
                json += "',";
            }
            // Drops the trailing comma left by the last entry.
            json = json.substring(0, json.length() - 1);
            json += "}";
        }
        return json;
    }

    /**
     * Adds fields to the caller's own map before copying it, so "ccy", "version" and "timestamp"
     * stay in it after the call.
     */
    public void pay(MPayRequest payRequest) {
        Map parameter = payRequest.getParameter();
        if (parameter == null)
            throw new RuntimeException("Parameter can not be null");
        listener = payRequest.getListener();
        if (listener == null)
            throw new RuntimeException("MpayListener can not be null");
        payType = (String) parameter.get("payType");
        if (payType == null)
            throw new RuntimeException("PaymentType can not be null");
        activity = activityRef.get();
        if (activity == null)
            throw new RuntimeException("Context can not be null");
        parameter.put("ccy", "USD");
        parameter.put("version", "2.0.0");
        // Local-time pattern yyyy-MM-dd HH:mm:ss in the device's default time zone.
        parameter.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        String signString = "";
        Map<String, String> parameterMap = new HashMap<>();
        for (Iterator<String> iterator = parameter.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            String value = (String) parameter.get(key);
            // The key match ignores case; for example, a remark of "A+B 50%" becomes "AB 50".
            if (key.equalsIgnoreCase("goodsDetail") || key.equalsIgnoreCase("remark")) {
                if (value.contains("+"))
                    value = value.replace("+", "");
                if (value.contains("%"))
                    value = value.replace("%", "");
            }
            parameterMap.put(key, value);
        }
        // The merchant key only feeds the signature and is never sent.
        String mercKey = (String) parameterMap.remove("mercKey");
        // Holds only the fields covered by the signature.
        HashMap<String, String> filterMap = new HashMap();
        if (parameterMap.size() > 0) {
            for (Object o : parameterMap.keySet()) {
                String unsignedParameter = (String) o;
                Object value = parameterMap.get(unsignedParameter);
                // Leaves out any signature fields already present, the merchant key in any case,
                // and null values, so the signature covers only order data.
                if (!unsignedParameter.equalsIgnoreCase("sign") && !unsignedParameter.equalsIgnoreCase("signType") && !unsignedParameter.equalsIgnoreCase("sign_type") && !unsignedParameter.equalsIgnoreCase("mercKey") && value != null) {
                    filterMap.put(unsignedParameter, value.toString());
                }
            }
        }
        String map2String = FormEncoder.encode(filterMap);
        // The merchant key is appended directly after the encoded fields, with no separator.
        String signSource = map2String + mercKey;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] sign = messageDigest.digest(signSource.getBytes());
            StringBuffer hexString = new StringBuffer();
            // Turns each signed byte into two hex digits: a byte of -3 becomes 253 and then "fd",
            // and 5 becomes "05", giving 32 characters in all.
            for (int i = 0; i < sign.length; i++) {
                int x = sign[i];
                if (x < 0) {
                    x = x + 256;
                }
                if (x < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(x));
            }
            signString = hexString.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Added after hashing, so they are sent but not signed; the merchant key is not in the
        // map.
        parameterMap.put("signType", "MD5");
        parameterMap.put("sign", signString);
        // While an order is in flight, this call returns without sending or calling back.
        if (!requesting)
            new OrderTask(activity).execute(parameterMap);
    }

    public void release() {
        // Acts only if a bind was requested or completed; on the H5-only route, `activity` and
        // `listener` are left as they were.
        if (bound || bindRequested) {
            bound = false;
            bindRequested = false;
            Context applicationContext = activity.getApplicationContext();
            applicationContext.unbindService(serviceConnection);
            activity = null;
            listener = null;
        }
    }

    public void setListener(IMpayListener listener) {
        // Writes the static field, so the new listener applies to every instance.
        this.listener = listener;
    }
}
