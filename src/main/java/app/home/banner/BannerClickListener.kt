/*
 * Turns a banner tap into navigation: SessionHelper.jumpByType gets the tapped view's context with
 * the banner's operation_type and operation_param.
 */
package app.home.banner

import android.view.View
import app.util.SessionHelper
import com.dorlalio.dolamall.bean.home.HomeBanner
import com.dorlalio.dolamall.module.home.view.HomeBannerLayout

class BannerClickListener(private val callback: HomeBannerLayout.BannerAdapter.BannerViewHolder,
                          private val banner: HomeBanner?) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = view.context
        // When banner is null, the click does nothing.
        if (banner != null) {
            SessionHelper.jumpByType(context, banner.operation_type, banner.operation_param)
        }
    }

}
