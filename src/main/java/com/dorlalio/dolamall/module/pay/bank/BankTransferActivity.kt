/*
 * Shows the bank accounts for an order's offline transfer and lets the user attach and submit, or
 * resubmit, payment voucher images. On start, initData asks the presenter for the transfer details
 * by trade_sn. onResult type 1 then fills the header, the account list, the existing images and
 * the amount. Types 2 and 3 report a successful save, post an OrderEvent and close. After images
 * upload, onUploaded swaps local image URIs for uploaded URLs, and submitVoucher then submits or
 * updates according to the launch type.
 */
package com.dorlalio.dolamall.module.pay.bank

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.common.ImageBean
import com.dorlalio.dolamall.bean.order.BankTransferVoucherBean
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.bean.order.event.OrderEvent
import com.dorlalio.dolamall.module.buy.bank_transfer.BankTransferResultActivity
import com.dorlalio.dolamall.module.order.item.RelationOrderView
import com.dorlalio.dolamall.module.pay.item.BankTransferHeaderView
import app.upload.UploadView
import app.upload.UploadPresenterImpl
import e.a.a.a.u.transfer.BankTransferView
import e.a.a.a.u.transfer.BankTransferPresenter
import e.a.a.a.u.transfer.BankTransferPresenterImpl
import e.a.a.a.u.transfer.ImageAddListener
import e.a.a.a.u.transfer.UploadClickListener
import e.a.a.a.u.transfer.SpacingItemDecoration
import app.util.ViewUtils
import com.dorlalio.dolamall.ext.setVisible
import com.dorlalio.dolamall.widget.AddImageView
import org.greenrobot.eventbus.EventBus

/**
 * Bank Transfer
 */
class BankTransferActivity : DorlaLioActivity<BankTransferPresenter>(), BankTransferView, UploadView {

    // 订单
    private val orderBean by lazy { intent.getParcelableExtra<OrderBean>("mData") }
    /**
     * Falls back to an empty string when the order extra or its trade_sn is missing, so the lookup
     * and the voucher params never carry null.
     */
    private val tradeSn: String by lazy { orderBean?.trade_sn.orEmpty() }

    // 上传凭证类型，1 首次上传，2 重新上传
    private val bankType: Int by lazy {
        // Compared against UploadVoucher (1) and UpdateVoucher (2); a missing extra means first
        // upload.
        intent.getIntExtra("type", 1)
    }

    // 来源页面
    private val from: Int by lazy {
        // Only the value 1 is checked, and it picks the bank transfer title.
        intent.getIntExtra("from", 1)
    }

    val headerView by lazy { BankTransferHeaderView(this) }
    val uploadPresenter by lazy { UploadPresenterImpl(this) }
    private val bankListAdapter by lazy { BankListAdapter(R.layout.item_recycler_rank) }

    override fun getLayoutId(): Int = R.layout.activity_bank_transfer

    override fun afterInitView() {
        // from == 1 wins over update mode: with from=1 and type=2, the title is the bank transfer
        // one, but the update tip below is still shown.
        if (from==1) {
            setTitleRes(R.string.bank_transfer_title)
        } else if (isUpdateMode()) {
            setTitleRes(R.string.update_voucher)
        } else {
            setTitleRes(R.string.submit_voucher)
        }

        bankListAdapter.addHeaderView(headerView)
        headerView.findViewById<TextView>(R.id.bankTransferUpdateTips).setVisible(isUpdateMode())
        headerView.findViewById<RelationOrderView>(R.id.bankTransferRelationOrder).setVisible(false)

        findViewById<RecyclerView>(R.id.bankTransferList).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = bankListAdapter
            addItemDecoration(SpacingItemDecoration())
        }
        headerView.getBankTransferPayImage().setOnClickCallBack(ImageAddListener(this))
        findViewById<TextView>(R.id.bankTransferPayConfirm).setOnClickListener(UploadClickListener(this))

        // 后台没有返回总价，使用订单实付总价
        headerView.setNeedPayPrice(orderBean?.let { it.need_pay_price.toString() })

        // Selected only while the image picker holds at least one image.
        updateConfirmButton()
    }

    override fun finishPage() {
        // In first-upload mode the result page opens with type false before finishing; in update
        // mode the page just closes.
        if (!isUpdateMode()) {
            orderBean?.let {
                val intent = Intent(this, BankTransferResultActivity::class.java)
                intent.putExtra("type", false)
                intent.putExtra("mData", it)
                startActivity(intent)
            }
        }
        finish()
    }

    override fun createPresenter(): BankTransferPresenter {
        return BankTransferPresenterImpl(this)
    }

    override fun initData() {
        getPresenter().getTransfer(tradeSn)
    }

    override fun onResult(type: Int, data: Any?, extra: kotlin.Any?) {
        when (type) {
            // Type 1 carries the transfer details requested in initData.
            1 -> (data as? BankTransferVoucherBean)?.let {
                headerView.findViewById<RelationOrderView>(R.id.bankTransferRelationOrder).bindBankTransferVoucher(it)
                bankListAdapter.setNewInstance(it.bank_account_list?.toMutableList())

                // Server images become URL-only ImageBeans with no imageUri, and onUploaded
                // rewrites only entries that have an imageUri.
                it.image_list?.run {
                    forEach { url ->
                        val image = ImageBean().apply {
                            this.imageUrl = url
                        }
                        AddImageView.addImage(headerView.getBankTransferPayImage(), image)
                    }
                }
                //总金额取后台没再那边去取
                val doubleValue = (it.amount)?.toDouble()
                if (doubleValue != null) {
                    headerView.setNeedPayPrice(ViewUtils.formatPrice(doubleValue,true))
                }
                //更新剩余时间
                orderBean?.transfer_cancel_left_time = it.transfer_cancel_left_time

            }
            // Type 2 success posts OrderEvent, opens the result page with type true, then closes;
            // false does nothing.
            2 -> (data as? Boolean)?.let {
                if (it) {
                    EventBus.getDefault().post(OrderEvent())
                    orderBean?.let {
                        val intent = Intent(this, BankTransferResultActivity::class.java)
                        intent.putExtra("type", true)
                        intent.putExtra("mData", it)
                        startActivity(intent)
                    }
                    close()
                }
            }
            // Type 3 success posts the event and closes without opening a result page.
            3 -> (data as? Boolean)?.let {
                if (it) {
                    EventBus.getDefault().post(OrderEvent())
                    close()
                }
            }
        }
    }

    private fun isUpdateMode() = bankType == UpdateVoucher

    /**
     * Only images with an imageUrl are sent, so an entry holding only a local URI is dropped; the
     * amount is read back from the header.
     */
    fun submitVoucher(list: List<ImageBean>?) {
        val images = ArrayList<String>().apply {
            list?.forEach {
                it.imageUrl?.let { url -> add(url) }
            }
        }
        val params = BankTransferVoucherBean().apply {
            amount = headerView.getNeedPayPrice()
            image_list = images
            trade_sn = tradeSn
        }

        if (isUpdateMode()) {
            getPresenter().updateVoucher(params)
        } else {
            getPresenter().submitVoucher(params)
        }
    }

    override fun onUploaded(status: Boolean, requestType: Int, imageUrl: List<String>, extra: kotlin.Any?) {
        if (!status) return
        // If extra is not an ImageBean list, nothing is rewritten and submitVoucher receives null,
        // which sends an empty image list.
        val list = extra as? MutableList<ImageBean>
        // Uploaded URLs are used in order, one per local image: two local images with URLs [a, b]
        // get a then b; removeAt changes the passed list.
        list?.forEach {
            if (it.imageUri != null) {
                it.imageUri = null
                if (imageUrl.isNotEmpty()) {
                    it.imageUrl = (imageUrl as MutableList<String>).removeAt(0)
                }
            }
        }
        submitVoucher(list)
    }

    override fun onImagesSelected(type: Int, data: List<ImageBean>) {
        data.forEach {
            AddImageView.addImage(headerView.getBankTransferPayImage(), it)
        }
    }

    fun updateConfirmButton() {
        // True only when getImages returns a non-null, non-empty list.
        findViewById<TextView>(R.id.bankTransferPayConfirm).isSelected = headerView.getBankTransferPayImage().getImages()?.isNotEmpty() == true
    }

    companion object {
        private const val UploadVoucher = 1
        private const val UpdateVoucher = 2

        /**
         * @param orderBean 订单
         * @param isUpdate 是否已经上传过，true 重新上传，false 第一次上传
         */
        fun start(context: Context, orderBean: OrderBean, isUpdate: Boolean, from: Int) {
            // isUpdate becomes UpdateVoucher (2), otherwise UploadVoucher (1); bankType later
            // reads this value back.
            val bankType = if (isUpdate) UpdateVoucher else UploadVoucher
            val intent = Intent(context, BankTransferActivity::class.java).apply {
                putExtra("mData", orderBean)
                putExtra("type", bankType)
                putExtra("from", from)
            }
            context.startActivity(intent)
        }
    }
}
