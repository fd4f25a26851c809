/*
 * Shows one product's review row: a good, neutral or bad grade choice, a free-text box with a
 * remaining-character counter, and a grid of review images. bind attaches an
 * OrderBean.SkuListBean, which the row then edits in place as the grade, text and images change.
 * Typed text is also copied into the caller's hasEditView map under the row position, so a
 * re-bound row gets its text back. Picking images is left to the ReviewActionListener, which gets
 * the row position and an image count. setProductListener and bind must both run before any click,
 * because l and data are lateinit.
 */
package com.dorlalio.dolamall.module.comment.item

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.SpacingItemDecoration
import com.blankj.utilcode.util.LogUtils
import com.dorlalio.dolamall.ext.loadImage
import com.dorlalio.dolamall.ext.setVisible
import common.util.AppUtils
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.comment.CommentImage
import com.dorlalio.dolamall.bean.common.ImageBean
import com.dorlalio.dolamall.bean.order.OrderBean
import com.makeramen.roundedimageview.RoundedImageView
import comment.adapter.CommentImageAdapter

class ProductReviewView : ConstraintLayout {

    interface ReviewActionListener {
        /**
         * @param count number of images that may still be added
         */
        fun onReviewAction(position: Int, count: Int)
    }

    /**
     * Filled only by setImageString: image items first, then at most one "add" tile.
     */
    private val adapter by lazy { CommentImageAdapter() }

    private lateinit var l: ReviewActionListener

    private var position = 0

    private var textWatcher: TextWatcher? = null

    /**
     * The bean being reviewed; grade clicks, text edits and image removals write straight into it.
     */
    private lateinit var data: OrderBean.SkuListBean

    /**
     * Falls through to "bad" whenever neither good nor neutral is selected.
     */
    private fun getGrade(): String {
        return if (findViewById<TextView>(R.id.tvGood).isSelected) "good"
        else if (findViewById<TextView>(R.id.tvNeutral).isSelected) "neutral"
        else "bad"
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Inflation must come before bindListeners and every findViewById, since those look up
        // views from this layout.
        inflate(context, R.layout.view_product_review, this)
        bindListeners()
        findViewById<RecyclerView>(R.id.imageRecycler).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@ProductReviewView.adapter
        }
        adapter.addChildClickViewIds(R.id.ivImageClose, R.id.addLayout)
        // The lambda's position is the adapter index; this.position is the row index given to
        // bind.
        adapter.setOnItemChildClickListener { _, view, position ->
            val list = data.images as MutableList<String>
            when (view.id) {
                R.id.addLayout -> {
                    // adapter.data.size counts the add tile too, so with three images plus the
                    // tile this passes 5 - 4 = 1.
                    l.onReviewAction(this.position, 5 - adapter.data.size)
                }
                R.id.ivImageClose -> {
                    // Image items come before the add tile, so a close icon's adapter index is
                    // also its index in the images list.
                    list.removeAt(position)
                    setDataImage(list)
                }
                else -> {

                }
            }
        }
        findViewById<RecyclerView>(R.id.imageRecycler).addItemDecoration(
            SpacingItemDecoration(
                4, AppUtils.dp2px(5f), false
            )
        )
        // Stays -1 until bind supplies the real row position.
        this.position = -1
    }

    private fun setDataImage(list: MutableList<String>) {
        setImageString(list.map { it })
        // The grid is rebuilt first, then the list is stored back on the bean.
        data.images = list
    }

    private fun setGradeSelect(grade: Int) {
        findViewById<TextView>(R.id.tvGood).isSelected = grade == 0
        findViewById<TextView>(R.id.tvNeutral).isSelected = grade == 1
        findViewById<TextView>(R.id.tvBad).isSelected = grade == 2
    }

    /**
     * Each URL becomes a type-0 item; the camera layout replaces the grid only when the list is
     * empty.
     */
    fun setImageString(list: List<String>) {
        LogUtils.d(list)
        findViewById<RecyclerView>(R.id.imageRecycler).setVisible(list.isNotEmpty())
        findViewById<LinearLayout>(R.id.cameraLayout).setVisible(list.isEmpty())
        val listData = ArrayList<CommentImage>()
        for (s in list) {
            val image = CommentImage()
            val bean = ImageBean()
            bean.imageUrl = s
            image.image = bean
            image.type = 0
            listData.add(image)
        }
        // placeholder item that shows the "add image" button
        if (listData.size < 4) {
            val addData = CommentImage()
            addData.type = 1
            listData.add(addData)
        }
        adapter.setNewData(listData)
    }

    fun setProductListener(l: ReviewActionListener) {
        this.l = l
    }

    fun bindListeners() {
        findViewById<LinearLayout>(R.id.cameraLayout).setOnClickListener {
            // When no images are shown, the empty-state button requests the full four.
            l.onReviewAction(this.position, 4)
        }
        findViewById<TextView>(R.id.tvGood).setOnClickListener {
            setGradeSelect(0)
            data.grade = "good"
        }
        findViewById<TextView>(R.id.tvNeutral).setOnClickListener {
            setGradeSelect(1)
            data.grade = "neutral"
        }
        findViewById<TextView>(R.id.tvBad).setOnClickListener {
            setGradeSelect(2)
            data.grade = "bad"
        }
    }

    fun bind(position: Int, data: OrderBean.SkuListBean, hasEditView :HashMap<Int, String>) {
        this.position = position
        this.data = data
        // A missing grade is saved as "good". An unrecognised grade leaves the selection as it
        // was.
        if (data.grade.isNullOrEmpty()){
            data.grade = "good"
            setGradeSelect(0)
        }else{
            when (data.grade) {
                "good" -> setGradeSelect(0)
                "neutral" -> setGradeSelect(1)
                "bad" -> setGradeSelect(2)
                else -> {
                }
            }
        }
        findViewById<RoundedImageView>(R.id.ivProduct).loadImage(data.goods_image)
        val text = hasEditView[position]
        // The old watcher still holds the previous row's position and bean, so it must be removed
        // before setText. Otherwise it would write this row's text into the old entry.
        textWatcher?.let { findViewById<EditText>(R.id.edContent).removeTextChangedListener(it) }
        if (text != null) {
            findViewById<ImageView>(R.id.useless).setVisible(false)
            findViewById<EditText>(R.id.edContent).setText(text)
            findViewById<EditText>(R.id.edContent).setSelection(text.length)
        } else {
            findViewById<EditText>(R.id.edContent).setText("")
            findViewById<ImageView>(R.id.useless).setVisible(true)
        }
        // The counter is 500 minus the current length, e.g. 120 characters shows 380.
        findViewById<TextView>(R.id.tvWord).text = (500 - findViewById<EditText>(R.id.edContent).text.length).toString()

        textWatcher = object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // On each edit this refreshes the empty-hint icon and the counter, and saves the text
            // to both the cache and the bean.
            override fun afterTextChanged(editable: Editable?) {
                val surplusEdit = findViewById<EditText>(R.id.edContent).text.length
                findViewById<ImageView>(R.id.useless).setVisible(surplusEdit == 0)
                findViewById<TextView>(R.id.tvWord).text = (500 - surplusEdit).toString()
                hasEditView[position] = findViewById<EditText>(R.id.edContent).text.toString()
                LogUtils.d(hasEditView[position])
                data.evaluationContent = findViewById<EditText>(R.id.edContent).text.toString()
            }

        }.also { findViewById<EditText>(R.id.edContent).addTextChangedListener(it) }

    }

}
