/*
 * Reacts to the delivery switch. For a single-shop order, checked means platform shipping and
 * unchecked means pick-up; each path updates the address view, sends the shipping type to the
 * presenter and may set a pay type. For other orders the switch must stay on, so turning it off
 * restores it and shows a notice. Presenter calls cast getPresenter() to SubmitOrderPresenter,
 * which throws for any other type.
 */
package app.order.submit2

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.common.dialog.KnowDialog
import app.res.ids.ViewIds
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.order.item.SubmitAddressView
import com.dorlalio.dolamall.module.order.item.SubmitOtherView
import com.dorlalio.dolamall.module.order.submit.SubmitOrderActivity
import com.google.android.material.switchmaterial.SwitchMaterial

class OrderTypeChangeListener(private val activity: SubmitOrderActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (activity.singleShop) {
            // 单店铺
            activity.findViewById<SubmitOtherView>(ViewIds.submitOtherView).setOrderType(isChecked)
            if (isChecked) {
                // 平台配送
                if (activity.getAddress() == null) {
                    // 显示地址添加视图
                    activity.findViewById<SubmitAddressView>(ViewIds.submitAddress).setEmptyVisible(true)
                } else activity.findViewById<SubmitAddressView>(ViewIds.submitAddress).showPlatformShip()

                // 设置配送方式
                (activity.getPresenter() as SubmitOrderPresenter).setShippingType("PLATFORM_SHIP")

                // 同步支付方式
                if (activity.findViewById<SubmitOtherView>(ViewIds.submitOtherView).currentType == activity.resources.getStringArray(R.array.pay_type_shop)[1]) {
                    (activity.getPresenter() as SubmitOrderPresenter).setPayType("COD")
                }
            } else {
                // 自提
                activity.findViewById<SubmitAddressView>(ViewIds.submitAddress).showPickUp()
                (activity.getPresenter() as SubmitOrderPresenter).setShippingType("PICK_UP")

                // Both pay-type checks read entry 1 of a string array, so each array needs at
                // least two entries or the lookup throws; the pay type only changes when the
                // current choice equals that entry.
                if (activity.findViewById<SubmitOtherView>(ViewIds.submitOtherView).currentType == activity.resources.getStringArray(R.array.pay_type_delivery)[1]) {
                    (activity.getPresenter() as SubmitOrderPresenter).setPayType("PAS")
                }
            }
        } else {
            if (isChecked) {
                // 开关打开
                if (activity.getAddress() == null)
                    activity.findViewById<SubmitAddressView>(ViewIds.submitAddress).setEmptyVisible(true)
                else activity.findViewById<SubmitAddressView>(ViewIds.submitAddress).showPlatformShip()
            } else {
                // 不允许关闭，恢复开关并提示
                val switchCompat: SwitchCompat = activity.findViewById<SwitchMaterial>(ViewIds.switchCompat)
                // If this listener is registered on this same switch, setting it back fires
                // onCheckedChanged again with isChecked true, which refreshes the address view as
                // the checked branch does.
                switchCompat.isChecked = true

                val sorry = KnowDialog(activity)
                sorry.message = activity.getString(R.string.sorry_order)
                sorry.show()
            }
        }
    }

}
