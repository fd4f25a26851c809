/*
 * Runs the screen for reviewing the products of one order. The screen's presenter reads the intent
 * and returns the order through showOrder, which fills the adapter with one row per entry of
 * sku_list. Three rating bars hold the order-wide scores, and each row can attach pictures:
 * onReviewAction remembers the row, the picture dialog hands images to onImagesSelected, and the
 * upload presenter reports back through onUploaded. buildRequest turns the rows and scores into
 * one EvaluationRequest, and showSubmitted closes the screen once it is sent.
 */
package com.dorlalio.dolamall.module.comment.edit

import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import comment.adapter.CommentEditAdapter
import comment.edit.presenter.EvaluationPresenter
import comment.edit.presenter.EvaluationPresenterImpl
import comment.edit.presenter.EvaluationView
import comment.edit.presenter.GoodsRatingListener
import comment.edit.presenter.LogisticsRatingListener
import comment.edit.presenter.ServiceRatingListener
import comment.edit.presenter.SpacingItemDecoration
import comment.edit.presenter.SubmitClickListener
import app.upload.UploadPresenter
import app.upload.UploadPresenterImpl
import app.upload.UploadView
import app.mvp.BasePresenter
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.app.DorlaLioActivity
import com.dorlalio.dolamall.bean.comment.request.EvaluationRequest
import com.dorlalio.dolamall.bean.comment.request.GoodsCommentRequest
import com.dorlalio.dolamall.bean.common.ImageBean
import com.dorlalio.dolamall.bean.order.OrderBean
import com.dorlalio.dolamall.bean.order.event.OrderEvent
import com.dorlalio.dolamall.module.comment.item.ProductReviewView
import com.blankj.utilcode.util.LogUtils
import kotlinx.android.synthetic.main.activity_comment_edit.*
import org.greenrobot.eventbus.EventBus

class CommentEditActivity : DorlaLioActivity<BasePresenter<*, *>>(), EvaluationView, ProductReviewView.ReviewActionListener,
    UploadView {

    /**
     * A second presenter, separate from the one made in createPresenter, is built on first use
     * with this activity as its UploadView, so its results come back through onUploaded.
     */
    private val _uploadPresenter: UploadPresenter by lazy { UploadPresenterImpl(this) }

    private val adapter by lazy { CommentEditAdapter() }

    /**
     * The three scores start at 5 to match the 5f stars set in initData, so a bar the user
     * never touches is submitted as 5.
     */
    var descriptionScore: Int = 5

    var serviceScore: Int = 5

    var deliveryScore: Int = 5

    /**
     * Row whose picture action was last tapped, or -1 before any tap; it is never reset, so every
     * later upload result goes to that same row.
     */
    private var selectedIndex: Int = -1

    override fun getLayoutId(): Int = R.layout.activity_comment_edit

    override fun initData() {
        setTitleText(getString(R.string.title_comment_s))
        (getPresenter() as EvaluationPresenter).handleIntent(intent)

        editRecycler.run {
            layoutManager = LinearLayoutManager(this@CommentEditActivity)
            addItemDecoration(SpacingItemDecoration())
            adapter = this@CommentEditActivity.adapter
        }
        adapter.productListener = this
        // The stars are set to 5 before the listeners are attached, matching the starting value of
        // the three score fields.
        ratingDistance.setStar(5f)
        ratingService.setStar(5f)
        ratingLogistics.setStar(5f)
        ratingDistance.setOnRatingChangeListener(GoodsRatingListener(this))
        ratingService.setOnRatingChangeListener(ServiceRatingListener(this))
        ratingLogistics.setOnRatingChangeListener(LogisticsRatingListener(this))
        tvSubmit.setOnClickListener(SubmitClickListener(this))
    }

    override fun createPresenter(): BasePresenter<*, *> = EvaluationPresenterImpl(this)

    override fun showOrder(orderBean: OrderBean) {
        adapter.setList(orderBean.sku_list)
    }

    /**
     * Adds one GoodsCommentRequest per adapter row, in row order, so two rows give two comments.
     * toList copies each row's images into a new list, and a null list stays null.
     */
    override fun buildRequest(): EvaluationRequest {
        val params = EvaluationRequest()
        val coms = ArrayList<GoodsCommentRequest>()
        adapter.data.forEach { bean ->
            coms += GoodsCommentRequest().apply {
                content = bean.evaluationContent
                grade = bean.grade
                sku_id = bean.sku_id
                images = bean.images?.toList()
            }
        }
        params.apply {
            comments = coms
            description_score = this@CommentEditActivity.descriptionScore
            service_score = this@CommentEditActivity.serviceScore
            delivery_score = this@CommentEditActivity.deliveryScore
        }
        return params
    }

    /**
     * finish does not stop this method, so the OrderEvent is still posted on the default EventBus
     * afterwards.
     */
    override fun showSubmitted() {
        finish()
        EventBus.getDefault().post(OrderEvent())
    }

    /**
     * The position is saved before the dialog opens, because the upload result only carries image
     * URLs and onUploaded uses this field to find the row.
     */
    override fun onReviewAction(position: Int, maxCount: Int) {
        selectedIndex = position
        showPictureDialog(maxCount)
    }

    /**
     * The index argument is not used; the target row comes from selectedIndex. An empty selection
     * does nothing, one image goes through uploadOne, and two or more go through uploadAll with
     * their URIs in selection order.
     */
    override fun onImagesSelected(index: Int, data: List<ImageBean>) {
        if (data.isEmpty()) return
        if (data.size == 1) {
            LogUtils.d(data[0].imageUri)
            _uploadPresenter.uploadOne(data[0].imageUri, null, 1)
        } else {
            val uris = mutableListOf<Uri>()
            data.forEach {
                uris += it.imageUri!!
            }
            _uploadPresenter.uploadAll(uris, 2, null)
        }
    }

    /**
     * A failed upload changes nothing. On success the row gets a new list made of its existing
     * images followed by the uploaded URLs, so [a] plus an upload of [b, c] becomes [a, b, c].
     * Only that row is then redrawn.
     */
    override fun onUploaded(success: Boolean, index: Int, imageUrl: List<String>, extra: Any?) {
        if (success) {
            LogUtils.d(imageUrl)
            val beans = mutableListOf<ImageBean>()
            imageUrl.forEach {
                beans += ImageBean().apply { this.imageUrl = it }
            }

            if (selectedIndex == -1) return
            val bean = adapter.data[selectedIndex]
            if (bean.images.isNullOrEmpty()) {
                val arrayList = ArrayList<String>()
                imageUrl.forEach {
                    arrayList += it
                }
                adapter.data[selectedIndex].images = arrayList
            } else {
                val arrayList = ArrayList<String>()
                arrayList += bean.images!!
                imageUrl.forEach {
                    arrayList += it
                }
                adapter.data[selectedIndex].images = arrayList
            }
            adapter.notifyItemChanged(selectedIndex)
        }
    }
}
