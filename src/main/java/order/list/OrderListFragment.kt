/*
 * Shows a paged list of orders filtered by the fragment's "type" argument, and turns each row's
 * buttons into navigation or presenter calls. Paging starts in loadPage, which asks
 * OrderListPresenter for a page. The presenter answers through showOrders, which fills or extends
 * OrderCommonAdapter and turns load-more on or off on the SmartRefreshLayout. A confirmed receipt
 * and any refresh-type OrderEvent both restart the list by calling autoRefresh. setupRecyclerView
 * must run before showOrders, because it creates the lateinit adapter.
 */
package order.list

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ViewIds
import app.recycler.BaseRecyclerFragment
import app.order.adapter.OrderCommonAdapter
import app.order.paytype.UploadVoucherDialog
import com.blankj.utilcode.util.LogUtils
import com.classic.common.MultipleStatusView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.bean.order.event.OrderEvent
import com.dorlalio.dolamall.module.comment.edit.CommentEditActivity
import com.dorlalio.dolamall.module.order.base.OrderCancelActivity
import com.dorlalio.dolamall.module.order.details.OrderDetailsActivity
import com.dorlalio.dolamall.module.order.item.OrderButtonView
import com.dorlalio.dolamall.module.pay.CommonPayActivity
import com.dorlalio.dolamall.module.pay.bank.BankTransferActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe

class OrderListFragment : BaseRecyclerFragment<OrderListPresenter>(), OrderListView, OrderButtonView.OrderButtonCallback {

    /**
     * Assigned in setupRecyclerView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderCommonAdapter: OrderCommonAdapter


    override fun loadPage(pageNo: Int) {
        requirePresenter().loadOrders(pageNo)
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        orderCommonAdapter = OrderCommonAdapter()
        recyclerView.adapter = orderCommonAdapter
        // Makes this fragment the adapter's button callback, so the on…Click methods below receive
        // taps from the rows.
        orderCommonAdapter.listener = this
        orderCommonAdapter.setOnItemClickListener { adapter, _, position ->
            val order = adapter.data[position] as OrderBean
            // Both the context and the order's sn are forced non-null, so a fragment without a
            // context or an order without sn throws here.
            OrderDetailsActivity.start(context!!, order.sn!!)
        }
    }

    override fun onCancelClick(position: Int, data: OrderBean) {
        val context = context!!
        val intent = Intent(context, OrderCancelActivity::class.java).putExtra("mData", data)
        context.startActivity(intent)
    }

    /**
     * 支付
     */
    override fun onPayClick(position: Int, data: OrderBean) {
        // A null sn is sent as "0".
        CommonPayActivity.start(activity!!, data.sn ?: "0", 2)
    }

    /**
     * 确认收货
     */
    override fun onReceiveClick(position: Int, data: OrderBean) {
        // The presenter's success callback reaches finishRefresh, which reloads the whole list
        // instead of updating this row.
        requirePresenter().confirmReceipt(position, data.sn ?: "0")
    }

    override fun onRefundClick(position: Int, data: OrderBean) {
        TODO("Not yet implemented")
    }

    override fun onVoucherClick(position: Int, payMethod: Int, data: OrderBean) {
        // When orderIsRelation() is true, the bank-transfer screen opens only from the confirm
        // button of UploadVoucherDialog; otherwise it opens at once. payMethod 2 becomes true in
        // the third argument, and any other value becomes false.
        if (data.orderIsRelation()) {
            val dialog = UploadVoucherDialog(activity!!)
            dialog.confirmListener = View.OnClickListener {
                BankTransferActivity.start(context!!, data, payMethod == 2, 2)
            }
            dialog.show()
        } else {
            BankTransferActivity.start(context!!, data, payMethod == 2, 2)
        }
    }

    override fun onDetailsClick(position: Int, data: OrderBean) {
        // Opens the same screen as tapping the row itself.
        OrderDetailsActivity.start(context!!, data.sn!!)
    }

    override fun onCommentClick(position: Int, data: OrderBean) {
        val context = context!!
        val intent = Intent(context, CommentEditActivity::class.java)
        // The order goes under "mData", the same extra key that onCancelClick uses for
        // OrderCancelActivity.
        intent.putExtra("mData", data)
        context.startActivity(intent)
    }

    override fun getPresenter(): OrderListPresenter {
        // Each call builds a new presenter bound to this fragment, with a fresh OrderListModelImpl
        // as its model.
        return OrderListPresenterImpl(this)
    }

    /**
     * The presenter sends this as order_status; without a "type" argument the list asks for "ALL".
     */
    override fun getOrderType(): String = arguments?.getString("type") ?: "ALL"

    override fun onOrderLoaded(success: Boolean, order: OrderBean?) {

    }

    override fun finishRefresh(position: Int, type: String) {
        // Ignores position and type and starts the refresh layout's auto refresh, if the view
        // still exists.
        view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.autoRefresh()
    }

    override fun showOrders(success: Boolean, pageNo: Int, list: List<OrderBean>?) {
        // Called before branching, so the success, empty and failure paths all pass through it.
        finishLoading()
        if (success) {
            // An empty or null first page shows the empty state with the no-order hint and turns
            // off load-more. An empty later page falls through and keeps the rows already shown.
            if (pageNo == startPage && (list.isNullOrEmpty())) {
                requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showEmpty()
                val emptyView: View? =
                    requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                        .findViewById(R.id.empty_view)
                emptyView?.findViewById<TextView>(R.id.no_network_view_tv)?.text = getString(R.string.hint_no_order)
                requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
                return
            }
            requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showContent()
            if (pageNo == startPage) {
                // The first page replaces the adapter's rows, and later pages append to them; a
                // null later page adds nothing.
                orderCommonAdapter.setList(list)
            } else if (list != null) {
                orderCommonAdapter.addData(list)
            }
            // The model asks for 20 rows per page, so load-more stays on only after a full page.
            // For example, 20 rows turn it on and 7 rows turn it off.
            if((list?.size?:0) < 20){
                requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
            }else{
                requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(true)
            }
        } else {
            pageFailed()
            // A failure on any page, first or later, switches the whole view to the error state.
            requireView().findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showError()
        }
    }

    /**
     * Receives posted OrderEvents, such as the one the presenter's cancelOrder posts. Only events
     * whose isRefreshOrderInfoType() is true reload the list.
     */
    @Subscribe
    fun onEvent(event: OrderEvent) {
        LogUtils.d("event========")
        if (event.isRefreshOrderInfoType()) {
            view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.autoRefresh()
        }
    }


    override fun isEventBusEnabled(): Boolean {
        return true
    }
}
