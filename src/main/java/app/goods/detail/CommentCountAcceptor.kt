/*
 * Receives a comment-count bean and passes it to the goods detail view as a successful result
 * tagged with type 8.
 */
package app.goods.detail

import com.dorlalio.dolamall.bean.comment.CommentNumBean
import com.dorlalio.dolamall.module.goods.detail.GoodsDetailPresenter
import io.reactivex.rxjava3.functions.Consumer

class CommentCountAcceptor<T: CommentNumBean>(private val presenter: GoodsDetailPresenter): Consumer<T> {
    override fun accept(t: T) {
        presenter.view.showData(true, 8, t)
    }
}
