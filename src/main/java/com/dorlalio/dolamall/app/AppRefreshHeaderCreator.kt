/*
 * Supplies the default pull-to-refresh header, a ClassicsHeader. Each creation also sets the
 * layout's primary colors to the transparent and 333333 color resources. It is registered in
 * DorlaLioApplication's companion initializer.
 */
package com.dorlalio.dolamall.app

import android.content.Context
import com.dorlalio.dolamall.R
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator

object AppRefreshHeaderCreator : DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        layout.setPrimaryColorsId(R.color.transparent ,R.color.color_333333)

        return ClassicsHeader(context)
    }
}
