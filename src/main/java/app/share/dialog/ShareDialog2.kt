/*
 * Bottom-sheet dialog that lists share targets and passes a caller-set share item to a platform
 * handler. Tapping an entry maps its title to a target code in shareItem.to. Code 1 dispatches at
 * once; codes 2 and 3 first load the item's image through Glide, and DownloadImageCallback
 * dispatches once the bitmap arrives. dispatchShare gets the host activity's third-party helper
 * and picks the handler from the same code. adapter is assigned only in onContentReady, so that
 * must have run before show() fills the list.
 */
package app.share.dialog

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import app.dialog.BaseDialog
import app.image.BitmapLoadListener
import app.res.ids.ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioThirdActivity
import com.dorlalio.dolamall.bean.common.ShareMenuItem
import com.dorlalio.thirdlogin.bean.ShareItem
import app.util.ViewUtils
import common.util.AppUtils
import third.share.FacebookShareHandler
import third.share.NoOpShareHandler
import third.share.ShareHandler
import third.share.WeChatShareHandler

class ShareDialog2(context: Context) : BaseDialog(context, R.style.bottom_dialog) {
    override fun getContentViewLayout(): Int {
            return R.layout.dialog_share
        }

    /**
     * While this is null a menu tap does nothing at all, not even dismissing, because the whole
     * click body sits inside shareItem?.let.
     */
    var shareItem: ShareItem? = null

    lateinit var adapter: BaseListAdapter<ShareMenuItem>

    override fun onContentReady() {
        // A one-column grid, so the entries stack vertically like a list.
        findViewById<RecyclerView>(ViewIds.shareMenuContent).let {
            it.layoutManager = GridLayoutManager(context, 1)
            adapter =
                ShareMenuAdapter(R.layout.adapter_share_item, null)
            adapter.setOnItemClickListener { quickAdapter, _, position ->
                (quickAdapter.data[position] as? ShareMenuItem)?.let { item ->
                    shareItem?.let { shareItem ->
                        // share targets: 1 = Facebook, 2 = WeChat, 3 = WeChat Moments
                        shareItem.to = -1
                        // Titles are matched with contains and the first matching branch wins; a
                        // title that matches none leaves the code at -1, so nothing is shared but
                        // the dialog still dismisses.
                        when {
                            item.title?.contains(ViewUtils.getString(R.string.share_facebook)) == true -> {
                                shareItem.to = 1
                            }

                            item.title?.contains(ViewUtils.getString(R.string.share_we_chat)) == true -> {
                                shareItem.to = 2
                            }

                            item.title?.contains(ViewUtils.getString(R.string.share_we_moments)) == true -> {
                                shareItem.to = 3
                            }
                        }
                        if (shareItem.to != -1) {
                            if (shareItem.to == 2 || shareItem.to == 3) {
                                DownloadImageCallback(shareItem, this).let { callback ->
                                    val image = shareItem.image
                                    // With no image URL the callback gets null straight away,
                                    // which shows the error toast instead of sharing.
                                    if (image.isNullOrEmpty()) {
                                        callback.onBitmapReady(null)
                                    } else {
                                        // The load is asynchronous and submit() returns at once,
                                        // so dismiss() below runs before the callback can reach
                                        // dispatchShare.
                                        val builder = Glide.with(context)
                                            .asBitmap()
                                            .load(image)
                                            .apply(RequestOptions())
                                            .listener(
                                                BitmapLoadListener(
                                                    callback
                                                )
                                            )
                                        // submit a 100x100 bitmap request
                                        builder.submit(100, 100)
                                    }
                                }
                            } else {
                                dispatchShare()
                            }
                        }
                        // Runs for every tap that has a share item, including unmatched titles and
                        // image loads still pending.
                        dismiss()
                    }
                }
            }
            it.adapter = adapter
        }
        findViewById<ImageView>(ViewIds.shareClose).setOnClickListener { dismiss() }
    }

    /**
     * Does nothing if shareItem is null, if the context does not resolve to a
     * DorlaLioThirdActivity, or if its thirdHelper is still null after initThirdHelper().
     */
    fun dispatchShare() {
        shareItem?.let { shareItem ->
            val activity = AppUtils.getActivityByContext(context)
            if (activity is DorlaLioThirdActivity<*>) {
                activity.initThirdHelper()
                activity.thirdHelper?.let { helper ->
                    val shareHandler: ShareHandler =
                        when (shareItem.to) {
                            1 -> FacebookShareHandler(helper)

                            2, 3 -> WeChatShareHandler(helper)

                            else -> NoOpShareHandler(helper)
                        }
                    shareHandler.share(shareItem)
                }
            }
        }
    }

    override fun show() {
        super.show()
        // The menu is rebuilt on each show and holds one Facebook entry, so the shown menu can
        // only produce code 1.
        ArrayList<ShareMenuItem>().let {
            it.add(ShareMenuItem(ViewUtils.getString(R.string.share_facebook), R.mipmap.share_icon_facebook))
            adapter.setNewInstance(it)
        }
    }

    /**
     * Binds each entry's icon resource and title into the item layout.
     */
    class ShareMenuAdapter(
        layoutResId: Int,
        data: MutableList<ShareMenuItem>?
    ) : BaseListAdapter<ShareMenuItem>(
        layoutResId,
        null
    ) {
        override fun convert(helper: BaseViewHolder, item: ShareMenuItem) {
            helper.getView<ImageView>(R.id.shareItemImage).setImageResource(item.imageResId)
            helper.getView<TextView>(R.id.shareItemTitle).text = item.title
        }
    }
}
