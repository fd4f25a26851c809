/*
 * Binds each order SKU to a ProductReviewView row for writing a review, with one image map and one
 * action listener shared by all rows.
 */
package comment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.module.comment.item.ProductReviewView
import com.blankj.utilcode.util.LogUtils

class CommentEditAdapter : BaseQuickAdapter<OrderBean.SkuListBean, BaseViewHolder>(R.layout.item_comment_edit_recycler) {

    /**
     * Must be assigned before the first bind, because convert reads it and an unset lateinit
     * throws.
     */
    lateinit var productListener: ProductReviewView.ReviewActionListener
    /**
     * One map shared by every row and handed to bind along with the row's layout position; this
     * adapter never writes to it itself.
     */
    val imageStrings = HashMap<Int, String>()

    override fun convert(helper: BaseViewHolder, item: OrderBean.SkuListBean) {
        val product = item as OrderBean.SkuListBean
        helper.getView<ProductReviewView>(R.id.productView).apply {
            this.bind(helper.layoutPosition, product, imageStrings)
            // Rows that already hold images show them again on every bind.
            if (!product.images.isNullOrEmpty()) {
                setImageString(product.images!!)
            }
            this.setProductListener(this@CommentEditAdapter.productListener)
        }
        LogUtils.d()
    }
}
