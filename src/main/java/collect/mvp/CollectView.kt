/*
 * Receives one page of collection results together with its page number.
 */
package collect.mvp

import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.collect.CollectBean

interface CollectView : PresenterView {
    fun onCollectResult(isLoadMore: Boolean, pageNo: Int ,  result: CollectBean?)
}
