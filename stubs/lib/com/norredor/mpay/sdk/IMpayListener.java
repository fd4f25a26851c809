// Stand-in for a class of the MPay SDK that com.norredor.mpay copies (only its MpayTask is in the
// tree). Only the members MpayTask and the app call.
package com.norredor.mpay.sdk;

import com.norredor.mpay.bean.MpayResponse;

public interface IMpayListener {
    void onMpayResponse(MpayResponse response);
}
