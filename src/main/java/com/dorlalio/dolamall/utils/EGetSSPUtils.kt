package com.dorlalio.dolamall.utils

import com.blankj.utilcode.util.SPUtils
import common.util.AppUtils

/**
 * SharedPreferences Util
 */
object EGetSSPUtils {
    /**
     * The file name is the package name, resolved on first use. DorlaLioWebView reads its language
     * from a file of the same name.
     */
    private val spNameLazy = lazy { AppUtils.getApp().packageName }
    fun getSpName() = spNameLazy.value

    /**
     * Every accessor opens the same package-named file, so keys are shared with any other reader
     * of it.
     */
    fun getBoolean(key: String, default: Boolean): Boolean {
        return SPUtils.getInstance(getSpName()).getBoolean(key, default)
    }

    fun getString(key: String): String {
        return SPUtils.getInstance(getSpName()).getString(key)
    }

    fun putString2(key: String, value: String?) {
        SPUtils.getInstance(getSpName()).put(key, value)
    }

    fun putBoolean2(key: String, value: Boolean) {
        SPUtils.getInstance(getSpName()).put(key, value)
    }

    fun removeKey(key: String) {
        SPUtils.getInstance(getSpName()).remove(key)
    }
}
