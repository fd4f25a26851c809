/*
 * Shows navigation entries as a list, one HomeNavigation per row, each inflated from
 * adapter_navigation_item.
 */
package app.home.adapter

import android.widget.ImageView
import android.widget.TextView
import app.base.BaseListAdapter
import app.util.ViewUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.home.HomeNavigation

/**
 * Starts with the given list, or with no data for null.
 */
class NavigationAdapter(list: List<HomeNavigation>?) : BaseListAdapter<HomeNavigation>(R.layout.adapter_navigation_item,list?.toMutableList()) {

    /**
     * Loads the entry's image value into the icon view through ViewUtils.loadImage, then writes
     * navigation_name as the row's label.
     */
    override fun convert(holder: BaseViewHolder, navigation: HomeNavigation) {
        ViewUtils.loadImage(holder.getView<ImageView>(R.id.homeNavigationIvImage), navigation.image)
        holder.getView<TextView>(R.id.homeNavigationTvName).text = navigation.navigation_name
    }

}
