/*
 * Update-check response that answers three questions: whether a newer app version exists, whether
 * to show a prompt, and whether the update is forced. isHasNewVersion compares the installed
 * version name with the server version, part by part.
 */
package com.dorlalio.dolamall.bean.update

import android.text.TextUtils
import common.util.AppUtils

class UpdateBean {
    var is_open: Int = 0//是否强制更新 0-否 1-是
    var version: String? = null//版本号
    var content: String? = null//更新内容
    var download_link: String? = null
    var is_check: Int = 1//值为1 时弹窗提示

    /**
     * 是否显示提示对话框
     */
    val isShowDialogWhenHasNewVersion: Boolean get() = (1 == is_check)

    /**
     * 是否为强制更新
     */
    val isForceUpdate: Boolean get() = (1 == this.is_open)


    /**
     * 下载地址
     */
    val downloadUrl: String? get() = download_link


    val isHasNewVersion: Boolean get() {
        val curVersion = AppUtils.getVersionName()
        // When either version string is empty, no update is reported.
        if (!TextUtils.isEmpty(curVersion) && !TextUtils.isEmpty(version)) {
            if (compareVersions(curVersion, version!!) < 0) {
                return true
            }


        }

        return false

    }

    /**
     * Compares dot-separated parts and pads the shorter list with "0". For example, "1.2" vs
     * "1.10" compares 2 with 10 and gives -1, while "1.0" vs "1" gives 0. If either part of a pair
     * is not a whole number, the pair is compared as text.
     */
    private fun compareVersions(a: String, b: String): Int {
        val pa = a.split(".")
        val pb = b.split(".")
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val sa = pa.getOrElse(i) { "0" }
            val sb = pb.getOrElse(i) { "0" }
            val na = sa.toLongOrNull()
            val nb = sb.toLongOrNull()
            val c = if (na != null && nb != null) na.compareTo(nb) else sa.compareTo(sb)
            if (c != 0) return c
        }
        return 0
    }
}
