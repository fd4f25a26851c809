// Stand-in for BGAQRCode's ZXingView (cn.bingoogolapple.qrcode.zxing, bingoogolapple), which no registry serves here.
// The ZXing-decoding scan view; like its QRCodeView base here, it has no camera and decodes nothing.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
