package com.dorlalio.dolamall.app

import android.content.Context
import android.view.View
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.dorlalio.dolamall.app.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.util.SmartUtil

object AppRefreshFooterCreator : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        return ClassicsFooter(context).apply {
            // Sets h and i to 20dp square each. For example, at density 3.0 that is 60px. The
            // params are reassigned so that the new size is applied.
            val pointL: View = h
            val pointR: View = i
            val pointLParams = pointL.layoutParams
            val pointRParams = pointR.layoutParams
            val width = SmartUtil.dp2px(20f)
            pointLParams.width = width
            pointRParams.width = width
            val height = SmartUtil.dp2px(20f)
            pointLParams.height = height
            pointRParams.height = height
            pointL.layoutParams = pointLParams
            pointR.layoutParams = pointRParams
        }
    }
}
