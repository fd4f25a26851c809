/*
 * Opens goods 103's detail and checks how its gallery hands off to the full-screen preview. The
 * gallery holds one video followed by two images. Tapping an image, or the video's play button,
 * starts PhotoPreviewActivity. The preview's data list, its "n/total" title and, for the video,
 * the path given to the VideoView are then checked. shown finds the one visible copy of a view id,
 * since gallery pages reuse the same layouts.
 */
package com.dorlalio.dolamall.module.common.photo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.ShopServerRule
import com.dorlalio.dolamall.module.goods.detail.openGoodsDetail
import com.dorlalio.dolamall.module.goods.detail.openNext
import com.dorlalio.dolamall.module.goods.detail.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Photo / video preview (job 41): the goods gallery (video first, then images) opens the full-screen preview. */
@RunWith(RobolectricTestRunner::class)
class PhotoPreviewActivityTest {

    /**
     * The gallery's image and video URLs are built from this server's baseUrl.
     */
    @get:Rule
    val server = ShopServerRule()

    @Test
    fun aGalleryImageOpensThePreviewAtThatImage() {
        val page = openGoodsDetail("103")
        val banner = page.goodsDetailInfoLayout.bannerPager
        settle()
        // Item 2 is the second image, because the video takes item 0.
        banner.setCurrentItem(2)
        settle()
        // The click is sent to the image's parent, as the assertion expects the click to be
        // handled there.
        shown(banner, R.id.previewInfoImage).parent.let { it as View }.performClick()
        val preview = openNext<PhotoPreviewActivity>(shadowOf(page).nextStartedActivity)
        settle()

        // Type 1 marks the video and 0 the images, in gallery order.
        assertEquals(listOf(1, 0, 0), preview.dataList!!.map { it.type })
        assertEquals("${ShopServerRule.baseUrl}/img/g103-b.png", preview.dataList!![2].imageBean!!.imageUrl)
        // The title is position plus one over the count: item 2 of 3 gives "3/3".
        assertEquals("3/3", preview.findViewById<TextView>(R.id.common_tv_title)!!.text.toString())
    }

    @Test
    fun theGalleryVideoOpensThePreviewWhereItsPlayButtonPlaysIt() {
        val page = openGoodsDetail("103")
        settle()
        // Tapping play on the gallery's video opens the preview instead of playing in place.
        shown(page.goodsDetailInfoLayout.bannerPager, R.id.videoPlayPlayOrPause).performClick()
        val preview = openNext<PhotoPreviewActivity>(shadowOf(page).nextStartedActivity)
        settle()
        assertEquals("1/3", preview.findViewById<TextView>(R.id.common_tv_title)!!.text.toString())

        // The preview also holds image pages, so the visible video page is picked out first.
        val play = shown(preview.window.decorView, R.id.previewInfoVideo)
        play.findViewById<View>(R.id.videoPlayPlayOrPause).performClick()
        val video = play.findViewById<VideoView>(R.id.videoPlayItemView)
        assertTrue(video.isShown)
        assertEquals("${ShopServerRule.baseUrl}/video/g103.mp4", shadowOf(video).videoPath)
    }

    /** The shown view with [id] under [v]. */
    private fun shown(v: View, id: Int): View {
        // Depth-first; the first view with the id whose isShown is true wins, so views hidden by
        // their own or an ancestor's visibility are passed over.
        fun find(v: View): View? = if (v.id == id && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(v) ?: throw AssertionError("no shown view $id")
    }
}
