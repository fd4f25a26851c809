/*
 * On click, reads the voucher images from the activity's header view and does nothing if there are
 * none. If any image has a local imageUri, all those Uris are uploaded together, with the full
 * image list passed along. If no image has one, the list is submitted directly as the voucher.
 */
package e.a.a.a.u.transfer

import android.net.Uri
import android.view.View
import com.dorlalio.dolamall.bean.common.ImageBean
import com.dorlalio.dolamall.module.pay.bank.BankTransferActivity

class UploadClickListener(val activity: BankTransferActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val imageList: List<ImageBean>? = activity.headerView.getBankTransferPayImage().getImages()
        if (imageList.isNullOrEmpty()) {
            return
        }
        var models = ArrayList<Uri>()
        for (element in imageList.withIndex()) {
            element.value.imageUri?.let { models.add(it)
            }
        }
        if (models.isNotEmpty()) {
            activity?.uploadPresenter?.uploadAll(models, 1, imageList)
        } else {
            activity?.submitVoucher(imageList)
        }
    }

}
