/*
 * Shows one ordered goods row (quantity with its spec pairs, price to two decimals, name and
 * image) from either an order SKU or an after-sale refund entry. bind() stores the SKU and order
 * number, and the service button's listener reads them at click time to open AfterSaleActivity, so
 * bind() must run before that button can be tapped. setData() fills the same views for refund
 * goods by parsing spec JSON with Gson, and it hides the service button.
 */
package com.dorlalio.dolamall.module.order.item

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.order.AfterSaleDetailBean
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.ext.loadImage
import com.dorlalio.dolamall.ext.resString
import com.dorlalio.dolamall.ext.setVisible
import com.dorlalio.dolamall.module.order.sale.AfterSaleActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.blankj.utilcode.util.NumberUtils
import kotlinx.android.synthetic.main.view_order_goods_item.view.*

class OrderGoodsItemView : LinearLayout {

    // Set only by bind(); reading it before the first bind() throws
    // UninitializedPropertyAccessException, which ServiceClickListener would hit on a click.
    private lateinit var data: OrderBean.SkuListBean
    var orderSn: String = ""
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_order_goods_item, this)
        tvService.setOnClickListener(ServiceClickListener(this))
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(context, R.layout.view_order_goods_item, this)
        tvService.setOnClickListener(ServiceClickListener(this))
    }

    fun bind(data: OrderBean.SkuListBean, orderSn: String) {
        this.data = data
        this.orderSn = orderSn
        // Spec pairs are joined with no separator: num 2 with specs (Color, Red) and (Size, L)
        // gives the quantity label followed by "2Color:RedSize:L".
        tvGoodsNum.text = "${R.string.quantity_s.resString()}${data.num}${data.spec_list.orEmpty().map { it.spec_name + ":" + it.spec_value }.let {
            var str = ""
            it.forEach {
                str += it
            }
            str
        }}"
        // The first "$" is literal, so 12.5 shows as "$12.50"; a null original_price shows
        // "$0.00".
        tvGoodsPrice.text = "$${NumberUtils.format(data.original_price?.toFloat() ?: 0.0f, 2)}"
        tvGoodsName.text = data.name
        ivGoodsImage.loadImage(data.goods_image)
        // When goods_operate_allowable_vo is null, the service button keeps whatever visibility an
        // earlier bind() or setAfterVisible() left.
        data.goods_operate_allowable_vo?.let {
            tvService.setVisible(it.allow_apply_service)
        }
    }


    fun setAfterVisible(visible: Boolean){
        tvService.setVisible(visible)
    }

    fun setData(data: AfterSaleDetailBean.RefundGoods){
        // The literal text "null" counts as no spec, the same as a null or empty spec_json, and
        // only ship_num is shown.
        if (data.spec_json.isNullOrEmpty() || data.spec_json == "null") {
            tvGoodsNum.text = "${R.string.quantity_s.resString()}${data.ship_num}"
        } else {
            // The JSON is read as a list of Spec and joined the same way as in bind(), as
            // "name:value" pairs with nothing between them.
            tvGoodsNum.text = "${R.string.quantity_s.resString()}${data.ship_num}${data.spec_json.orEmpty().let {
                val spec: MutableList<AfterSaleDetailBean.Spec> = Gson().fromJson(it, object : TypeToken<MutableList<AfterSaleDetailBean.Spec>>() {}.type)
                spec.map { it.specName + ":" + it.specValue }.let {
                    var str = ""
                    it.forEach {
                        str += it
                    }
                    str
                }
            }}"
        }
        tvGoodsPrice.text = "$${NumberUtils.format(data.price?.toFloat() ?: 0.0f, 2)}"
        tvGoodsName.text = data.goods_name
        ivGoodsImage.loadImage(data.goods_image)
        tvService.setVisible(false)
    }

    // A nested rather than inner class, so it holds its view in owner and reads data.sku_id and
    // orderSn from it at click time, which picks up the latest bind().
    class ServiceClickListener(val owner: OrderGoodsItemView) : OnClickListener {
        override fun onClick(view: View) {
            owner.apply {
                val intent = Intent(context, AfterSaleActivity::class.java)
                intent.putExtra("mData", data.sku_id)
                intent.putExtra("id", orderSn)
                context.startActivity(intent)
            }
        }
    }

}
