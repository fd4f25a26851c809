/*
 * Bottom dialog that lists contact options, one row per ContractServiceBean. onContentReady wires
 * the cancel button and sets up the list with a vertical layout and the dialog's adapter. The
 * adapter keeps a reference back to this dialog, so each row's ContractServiceClickListener can
 * use its context and dismiss it.
 */
package app.goods.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.goods.ContractServiceBean
import com.dorlalio.dolamall.module.common.view.MaxHeightRecyclerView
import app.base.BaseListAdapter
import app.dialog.BaseDialog
import app.res.ids.ViewIds
import app.util.ViewUtils

class ContractServiceDialog(context: Context) : BaseDialog(context, R.style.bottom_dialog) {

    /**
     * Built with this dialog as its owner, so row clicks can reach adapter.dialog and
     * adapter.context.
     */
    val adapter: ContractServiceAdapter = ContractServiceAdapter(this, R.layout.adapter_contract_service, null)

    val serviceList: MutableList<ContractServiceBean> = mutableListOf()

    override fun getContentViewLayout(): Int {
        return R.layout.dialog_contract_service
    }

    override fun isBottomGravity(): Boolean {
        return true
    }

    override fun onContentReady() {
        // 取消
        findViewById<TextView>(ViewIds.contractServiceCancel).setOnClickListener { dismiss() }

        // 内容列表
        findViewById<MaxHeightRecyclerView>(ViewIds.contractServiceList).run {
            layoutManager = LinearLayoutManager(this@ContractServiceDialog.context, RecyclerView.VERTICAL, false)
            // The qualified name is needed because inside run the bare name adapter refers to the
            // RecyclerView's own property.
            adapter = this@ContractServiceDialog.adapter
        }
    }

    class ContractServiceAdapter(val dialog: ContractServiceDialog, layoutRes: Int, data: MutableList<ContractServiceBean>?) :
            BaseListAdapter<ContractServiceBean>(layoutRes, null) {

        override fun convert(holder: BaseViewHolder, item: ContractServiceBean) {
            val position = holder.adapterPosition
            // Type 0 rows show the operator name, a spacer string and the phone number; rows of
            // any other type show only the name.
            holder.setText(R.id.contractServiceItemText, item.operator_name + if (item.type == 0) ViewUtils.getString(R.string.space2) + item.phone else "")
            holder.getViewOrNull<View>(R.id.contractServiceItemLine)?.run {
                // The divider is hidden on the last row only: with 3 items, position 2 gets GONE
                // while positions 0 and 1 keep the line.
                visibility = if (position == data.size - 1) View.GONE else View.VISIBLE
            }
            // 点击事件
            holder.itemView.setOnClickListener(ContractServiceClickListener(this, item))

        }
    }

    companion object {

        const val defaultPosition = 0
    }
}
