package app.goods.detail.callback

import com.dorlalio.dolamall.module.goods.detail.view.GoodsDetailCommentMoreLayout

/**
 * 选中键为 null 的标签
 */
class CommentMoreRunnable(private val layout: GoodsDetailCommentMoreLayout) : Runnable {
    override fun run() {
        // Throws unless tabs already holds an entry under the null key.
        val entry = layout.tabs[null]!!
        GoodsDetailCommentMoreLayout.selectTab(layout, null, entry)
    }
}
