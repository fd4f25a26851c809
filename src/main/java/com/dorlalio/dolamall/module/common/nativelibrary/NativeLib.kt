package com.dorlalio.dolamall.module.common.nativelibrary

import android.content.Context

object NativeLib {

    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    external fun getEncryptOrDecryptSaleKey(context: Context): String

    /**
     * The library loads on first access to NativeLib, before any external call can run.
     */
    init {
        System.loadLibrary("native-lib")
    }
}
