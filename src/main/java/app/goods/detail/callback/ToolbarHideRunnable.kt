/*
 * Runnable whose only effect, when run, is to set the toolbar's isTabScrolling flag back to false.
 */
package app.goods.detail.callback

import com.dorlalio.dolamall.module.goods.detail.view.GoodsDetailToolbar

/**
 * 重置标签滚动标记
 */
class ToolbarHideRunnable(private val toolbar: GoodsDetailToolbar,i:Int) : Runnable {
    override fun run() {
        toolbar.isTabScrolling = false
    }
}
