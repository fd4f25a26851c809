package comment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.module.comment.item.ProductReviewView
import e.e.a.c.g

class CommentEditAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_comment_edit_recycler) {

    lateinit var productListener: ProductReviewView.ReviewActionListener
    /**
     * This one map instance is passed to every row's bind, along with that row's layoutPosition.
     */
    val imageStrings = HashMap<Int, String?>()

    override fun convert(helper: BaseViewHolder, item: Any) {
        val product = item as OrderBean.SkuListBean
        helper.getView<ProductReviewView>(R.id.productView).apply {
            this.bind(helper.layoutPosition, product, imageStrings)
            // joinToString uses the default ", " separator, so images [a, b] become "a, b".
            if (!product.images.isNullOrEmpty()) {
                imageString = product.images!!.joinToString()
            }
            // productListener must be assigned before the first bind, or reading the lateinit
            // property throws.
            this.productListener = this@CommentEditAdapter.productListener
        }
        g.a()
    }
}
