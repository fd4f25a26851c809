/*
 * Shows the extra part of an order submission: payment type, buyer remark, coupon and discount
 * rows, and the price summary. The host calls setData with prices, setDiscount with cart beans and
 * setOrderType to switch between delivery and pick-up. User choices come back through
 * OnOtherClickListener. Picking a payment type in PayTypeDialog, or confirming text in EditDialog,
 * first updates the on-screen label and then calls that listener, so setOnOtherClick must run
 * before the user can tap either row. All child views are fetched through findCachedView, which
 * keeps each lookup in a map.
 */
package com.dorlalio.dolamall.module.order.item

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.coupon.CouponStore
import com.dorlalio.dolamall.bean.order.SubmitCartBean
import com.dorlalio.dolamall.bean.order.SubmitPriceBean
import com.dorlalio.dolamall.bean.order.discount.DiscountItem
import com.dorlalio.dolamall.module.order.dialog.PayTypeDialog
import com.dorlalio.dolamall.module.order.discount.DiscountListActivity

import app.common.dialog.EditDialog
import app.util.ViewUtils
import com.dorlalio.dolamall.ext.setVisible

class SubmitOtherView : LinearLayout, EditDialog.ConfirmListener {

    private lateinit var onClick: OnOtherClickListener
    lateinit var currentType: String
    /**
     * True means delivery and false means pick-up. It decides which payment option array the
     * dialog shows and which price getNeedPayTotalPrice and setOrderType use. Both constructors
     * start it at true.
     */
    var type = false
    var way = ""
    /**
     * Discount entries built by setDiscount, at most one per seller. They are sent to
     * DiscountListActivity.
     */
    lateinit var list: ArrayList<DiscountItem>
    /**
     * One CouponStore per cart bean, rebuilt on each setDiscount call.
     */
    var couponStores = arrayListOf<CouponStore>()
    /**
     * Built on the first tap of the payment row, so the dialog is not created if that row is never
     * used.
     */
    private val payTypeDialog by lazy { PayTypeDialog(context) }
    private val editDialog by lazy { EditDialog(context) }
    private var priceBean: SubmitPriceBean? = null
    interface OnOtherClickListener {
        /**
         * Receives the code from toPayCode, not the shown label.
         */
        fun onPayTypeChanged(type: String)
        fun onRemarkChanged(remark: String)
    }

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_submit_other, this)
        // The payment row starts hidden, and nothing in this class shows it again.
        findCachedView(R.id.payTypeLayout).setVisible(false)
        findCachedView(R.id.payTypeLayout).setOnClickListener {
            // The options are chosen by type at tap time, so a later setOrderType changes which
            // list appears.
            val payTypes = if (type) {
                context.resources.getStringArray(R.array.pay_type_delivery)
            } else {
                context.resources.getStringArray(R.array.pay_type_shop)
            }
            payTypeDialog.adapter.setNewInstance(payTypes.toMutableList())
            // Marks the label currently shown as the selected option.
            payTypeDialog.adapter.selected = currentType
            payTypeDialog.adapter.notifyDataSetChanged()
            payTypeDialog.show()
            // The listener is replaced on every tap, so only one callback is active.
            payTypeDialog.setOnItemSelectListener(object : PayTypeDialog.OnPayTypeSelectListener {
                override fun onPayTypeSelected(item: String, dialog: Dialog) {
                    dialog.dismiss()
                    currentType = item
                    (findCachedView(R.id.tvPayType) as TextView).text = currentType
                    onClick.onPayTypeChanged(toPayCode(currentType))
                }
            })
        }
        findCachedView(R.id.remarkLayout).setOnClickListener {
            editDialog.listener = this
            // When the label shows the unfilled placeholder, the editor opens empty instead of
            // holding that placeholder as text.
            var content = if ((findCachedView(R.id.tvRemark) as TextView).text.toString() == ViewUtils.getString(R.string.unfilled)) {
                ""
            } else (findCachedView(R.id.tvRemark) as TextView).text.toString()
            editDialog.findViewById<EditText>(R.id.edDialog).setText(content)
            // Puts the cursor after the existing text.
            editDialog.findViewById<EditText>(R.id.edDialog).setSelection(content.length)
            editDialog.findViewById<TextView>(R.id.commonConfirmTitle).text = ViewUtils.getString(R.string.order_notes)
            editDialog.show()
        }
        // Starts from whatever label the layout puts in tvPayType.
        currentType = (findCachedView(R.id.tvPayType) as TextView).text.toString()
        list = ArrayList()
        type = true
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated from XML. Any
     * change must be made in both.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.view_submit_other, this)
        findCachedView(R.id.payTypeLayout).setVisible(false)
        findCachedView(R.id.payTypeLayout).setOnClickListener {
            val payTypes = if (type) {
                context.resources.getStringArray(R.array.pay_type_delivery)
            } else {
                context.resources.getStringArray(R.array.pay_type_shop)
            }
            payTypeDialog.adapter.setNewInstance(payTypes.toMutableList())
            payTypeDialog.adapter.selected = currentType
            payTypeDialog.adapter.notifyDataSetChanged()
            payTypeDialog.show()
            payTypeDialog.setOnItemSelectListener(object : PayTypeDialog.OnPayTypeSelectListener {
                override fun onPayTypeSelected(item: String, dialog: Dialog) {
                    dialog.dismiss()
                    currentType = item
                    (findCachedView(R.id.tvPayType) as TextView).text = currentType
                    onClick.onPayTypeChanged(toPayCode(currentType))
                }
            })
        }
        findCachedView(R.id.remarkLayout).setOnClickListener {
            editDialog.listener = this
            var content = if ((findCachedView(R.id.tvRemark) as TextView).text.toString() == ViewUtils.getString(R.string.unfilled)) {
                ""
            } else (findCachedView(R.id.tvRemark) as TextView).text.toString()
            editDialog.findViewById<EditText>(R.id.edDialog).setText(content)
            editDialog.findViewById<EditText>(R.id.edDialog).setSelection(content.length)
            editDialog.findViewById<TextView>(R.id.commonConfirmTitle).text = ViewUtils.getString(R.string.order_notes)
            editDialog.show()
        }
        currentType = (findCachedView(R.id.tvPayType) as TextView).text.toString()
        list = ArrayList()
        type = true
    }
    /**
     * Sets the label without calling the listener, unlike a choice made in the dialog.
     */
    fun setCurType(type:String){
        currentType = type
        (findCachedView(R.id.tvPayType) as TextView).text = type
    }
    /**
     * Returns the code, not the label, for example COD.
     */
    fun getType(): String {
        return toPayCode(currentType)
    }

    /**
     * In pick-up mode it returns pick_up_price parsed as a number; a missing bean or text that
     * does not parse gives 0.0. In delivery mode the bean's getTotalPriceValue is used.
     */
    fun getNeedPayTotalPrice(): Double {
        if (!type) return priceBean?.pick_up_price?.toDoubleOrNull() ?: 0.0
        return priceBean?.getTotalPriceValue() ?: 0.0
    }

    /**
     * Keeps the bean for setOrderType and getNeedPayTotalPrice. It always shows total_price and
     * freight_price, and a later setOrderType(false) swaps in the pick-up figures.
     */
    fun setData(data: SubmitPriceBean) {
        priceBean = data
        // The coupon row hides only when coupon_price is exactly the text "0.0", because the check
        // compares strings, not numbers.
        findCachedView(R.id.couponItemLine).setVisible(data.coupon_price != "0.0")
        findCachedView(R.id.couponItemLayout).setVisible(data.coupon_price != "0.0")
        (findCachedView(R.id.tvCouponItemPrice) as TextView).text = "$" + ViewUtils.formatPrice(data.coupon_price)
        (findCachedView(R.id.tvOriginalPrice) as TextView).text = "$" + ViewUtils.formatPrice(data.original_price)
        (findCachedView(R.id.tvCashBack) as TextView).text = "-$" + ViewUtils.formatPrice(data.cash_back)
        (findCachedView(R.id.tvFreightPrice) as TextView).text = "$" + ViewUtils.formatPrice(data.freight_price)
        (findCachedView(R.id.tvTotalPrice) as TextView).text = "$" + ViewUtils.formatPrice(data.total_price)
    }

    fun setDiscount(data: List<SubmitCartBean>) {
        // 优惠卷
        couponStores.clear()
        list.clear()

        // Every cart bean yields a coupon store, even one with an empty coupon list.
        data.forEach {
            var cpStore = CouponStore()
            cpStore.seller_id = it.seller_id
            cpStore.seller_name = it.seller_name
            cpStore.coupon_list = it.coupon_list
            couponStores.add(cpStore)
        }

        data.forEach {
            if (it.price_discount_list.isNullOrEmpty()) {
                return@forEach
            }
            // A seller is listed unless its cash_back text is exactly "0.0". A null price also
            // passes, since null differs from "0.0".
            if (it.price?.cash_back != "0.0") {
                var item = DiscountItem()
                item.seller_name = it.seller_name
                // The lambda's list parameter shadows the field, so this assigns the seller's
                // discount list to the item.
                it.price_discount_list?.let { list -> item.list = list }
                list.add(item)
            }

        }
        if (list.isEmpty()) {
            findCachedView(R.id.discountLine).setVisible(false)
            findCachedView(R.id.discountLayout).setVisible(false)
        } else {
            findCachedView(R.id.discountLayout).setVisible(true)
            findCachedView(R.id.discountLine).setVisible(true)
        }
        // The click handler is set again on each call. It reads the list field at tap time, so it
        // always sends the latest entries under the extra key mData.
        findCachedView(R.id.discountLayout).setOnClickListener {
            val intent = Intent(context, DiscountListActivity::class.java)
            intent.putParcelableArrayListExtra("mData", list)
            context.startActivity(intent)
        }
    }

    fun setOnOtherClick(listener: OnOtherClickListener) {
        onClick = listener
    }

    /**
     * Labels change only when setData has already run; otherwise the call just records the mode.
     * For example, pick-up shows pick_up_price as the total and $0.00 freight, and it hides the
     * freight row.
     */
    fun setOrderType(delivery: Boolean) {
        this.type = delivery
        if (priceBean != null) {
            if (delivery) {
                (findCachedView(R.id.tvTotalPrice) as TextView).text = "$" + ViewUtils.formatPrice(priceBean?.total_price)
                (findCachedView(R.id.tvFreightPrice) as TextView).text = "$" + ViewUtils.formatPrice(priceBean?.freight_price)
                findCachedView(R.id.freightPriceLayout).setVisible(true)
            } else {
                (findCachedView(R.id.tvTotalPrice) as TextView).text = "$" + ViewUtils.formatPrice(priceBean?.pick_up_price)
                (findCachedView(R.id.tvFreightPrice) as TextView).text = "$0.00"
                findCachedView(R.id.freightPriceLayout).setVisible(false)
            }
        }
    }

    /**
     * Called by EditDialog when the remark is confirmed. It updates the label first, then passes
     * the raw text to the host, even when that text is empty.
     */
    override fun onConfirm(content: String, dialog: Dialog) {
        setRemark(content)
        onClick.onRemarkChanged(content)
        dialog.dismiss()
    }

    /**
     * Null or empty text shows the unfilled placeholder, which the remark click handler maps back
     * to an empty editor.
     */
    fun setRemark(remark: String?) {
        if (remark.isNullOrEmpty()) {
            (findCachedView(R.id.tvRemark) as TextView).setText(R.string.unfilled)
        } else {
            (findCachedView(R.id.tvRemark) as TextView).text = remark
        }
    }

    /**
     * Matches the label against index 1 of each option array. The delivery array's second entry
     * gives COD, the shop array's second entry gives PAS, and anything else gives ONLINE. Each
     * array needs at least two entries, or the index lookup throws.
     */
    fun toPayCode(payType: String): String {
        return if (payType == resources.getStringArray(R.array.pay_type_delivery)[1]) "COD" else if (payType == resources.getStringArray(R.array.pay_type_shop)[1]) "PAS" else "ONLINE"
    }

    /**
     * Property initializers run before the bodies of secondary constructors, so this map exists
     * when the constructors call findCachedView, even though it is declared last.
     */
    private val viewCache = hashMapOf<Int, View>()
    /**
     * Looks up each id once and returns the first result on every later call.
     */
    fun findCachedView(id: Int): View = viewCache.getOrPut(id) {
        this@SubmitOtherView.findViewById(id)
    }
}
