/*
 * Dialog that shows a language-specific new-user free-order banner. Tapping the banner opens the
 * goods list filtered by this activity's id and then dismisses the dialog. Tapping close only
 * dismisses it. activityId should be set before the banner is tapped, because a null id is sent as
 * an empty filter value.
 */
package app.dialog.newuser

import android.content.Context
import android.widget.ImageView
import app.base.BaseDialog
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.goods.list.GoodsListActivity
import app.util.ViewUtils

/**
 * 新用户免单
 */
class NewUserFreeDialog(context: Context) : BaseDialog(context, R.style.commonDialogStyle) {

    /**
     * Read only when the banner is tapped, so it can be set any time before that.
     */
    var activityId: Int? = null

    override fun getContentViewLayout(): Int {
        return R.layout.dialog_new_user_free
    }

    override fun onContentReady() {
        val sharedPreferences = context.getSharedPreferences(
            context.packageName, Context.MODE_PRIVATE
        )
        // The language is read from the app-private preferences file named after the package. A
        // missing value falls back to "cn", which, like any code other than "en" or "ca", selects
        // the Chinese banner.
        val language = sharedPreferences.getString("language", "cn")
        val bannerRes = when (language) {
            "en" -> R.mipmap.icon_new_user_free_activity_en
            "ca" -> R.mipmap.icon_new_user_free_activity_ca
            else -> R.mipmap.icon_new_user_free_activity_zh
        }

        findViewById<ImageView>(R.id.newUserFreeImage).setImageResource(bannerRes)
        findViewById<ImageView>(R.id.newUserFreeClose).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.newUserFreeImage).setOnClickListener {
            // The key "new_free_activity_id" and the id as text act as the list filter; the two
            // leading nulls leave the other list arguments unset.
            GoodsListActivity.start(
                context,
                null,
                null,
                "new_free_activity_id",
                activityId?.toString() ?: "",
                ViewUtils.getString(R.string.goods_list_new_user_tips)
            )
            dismiss()
        }
    }
}
