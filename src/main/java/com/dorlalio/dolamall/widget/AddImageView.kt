/*
 * Lets the user pick up to three images in a grid whose last cell is an add placeholder while
 * fewer than three are chosen. Before any image exists, only a standalone add layout is visible;
 * once the adapter holds more than one entry, the grid replaces it. The host gets action 1 with
 * the remaining count when an add control is tapped, passes chosen images through addImage, and
 * gets action 2 after every add or removal. All state lives in the adapter's list, and getImages
 * rebuilds the image list from it on each call.
 */
package com.dorlalio.dolamall.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.SpacingItemDecoration
import app.res.ids.ViewIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.bean.comment.CommentImage
import com.dorlalio.dolamall.bean.common.ImageBean
import comment.adapter.CommentImageAdapter
import common.util.AppUtils
import kotlin.math.max

class AddImageView : FrameLayout {
    /**
     * This capacity drives removeImageAt and the remaining count; addImage uses its own fixed
     * limit of 3.
     */
    private var maxImageCount = 3

    /**
     * Created on the first lookup by findCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * One shared placeholder instance of type 1; removeImageAt compares the last entry with it to
     * tell whether a placeholder is present.
     */
    private val defaultCommentImageLazy = lazy {
        CommentImage().apply {
            type = 1
        }
    }
    private val defaultCommentImage get() = defaultCommentImageLazy.value

    private val imageAdapterLazy = lazy {
        CommentImageAdapter(R.layout.item_recycler_add_image)
            .apply {
                // A close icon removes the image at its position. The add layout inside the
                // placeholder asks the host for more images, just as the standalone add layout
                // does.
                addChildClickViewIds(R.id.ivImageClose, R.id.addLayout)
                // item child click listener
                setOnItemChildClickListener(object : OnItemChildClickListener {
                    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        when (view.id) {
                            R.id.ivImageClose -> {
                                removeImageAt(
                                    this@AddImageView,
                                    position
                                )
                            }
                            R.id.addLayout -> {
                                clickCallback?.onAction(1, -1, residueCountOf(this@AddImageView))
                            }
                        }
                    }
                })
            }
    }
    private val imageAdapter by imageAdapterLazy

    private var clickCallback: ClickCallback? = null

    /**
     * Never below 1: with capacity 3, one image gives 2 and three images give max(1, 0) = 1.
     */
    private val residueImageNum get() = max(1, maxImageCount - getImages().size)

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_add_image, this)

        // The adapter starts with only the placeholder, so its size is 1 and refreshVisibility
        // keeps the grid hidden.
        imageAdapter.addData(defaultCommentImage)
        findCachedView(ViewIds.addImageRecyclerView).run {
            this as RecyclerView
            this.visibility = View.GONE
            // Four columns hold every entry, at most three, in a single row.
            this.layoutManager = GridLayoutManager(this.context, 4)
            this.adapter = imageAdapter
            this.addItemDecoration(SpacingItemDecoration(4, AppUtils.dp2px(16f), false))
        }
        (findCachedView(ViewIds.addImageLayout) as LinearLayout).run {
            this.visibility = View.VISIBLE
            setOnClickListener {
                clickCallback?.onAction(1, -1, residueCountOf(this@AddImageView))
            }
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(context, R.layout.view_add_image, this)

        imageAdapter.addData(defaultCommentImage)
        findCachedView(ViewIds.addImageRecyclerView).run {
            this as RecyclerView
            this.visibility = View.GONE
            this.layoutManager = GridLayoutManager(this.context, 4)
            this.adapter = imageAdapter
            this.addItemDecoration(SpacingItemDecoration(4, AppUtils.dp2px(16f), false))
        }
        (findCachedView(ViewIds.addImageLayout) as LinearLayout).run {
            this.visibility = View.VISIBLE
            setOnClickListener {
                clickCallback?.onAction(1, -1, residueCountOf(this@AddImageView))
            }
        }
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyle: Int
    ) : super(context, attributeSet, defStyle) {
        View.inflate(context, R.layout.view_add_image, this)

        imageAdapter.addData(defaultCommentImage)
        findCachedView(ViewIds.addImageRecyclerView).run {
            this as RecyclerView
            this.visibility = View.GONE
            this.layoutManager = GridLayoutManager(this.context, 4)
            this.adapter = imageAdapter
            this.addItemDecoration(SpacingItemDecoration(4, AppUtils.dp2px(16f), false))
        }
        (findCachedView(ViewIds.addImageLayout) as LinearLayout).run {
            this.visibility = View.VISIBLE
            setOnClickListener {
                clickCallback?.onAction(1, -1, residueCountOf(this@AddImageView))
            }
        }
    }

    companion object {
        /**
         * Appends when position is -1; otherwise replaces the image at that index, which must
         * already exist. The list is rebuilt from getImages as type 0 entries, and the placeholder
         * is added back only below 3. So two images give three entries, and three images give
         * three with no placeholder. A null bean changes nothing and sends no callback.
         */
        fun addImage(view: AddImageView, bean: ImageBean?, position: Int = -1) {
            bean ?: return

            val imageBeanList = view.getImages()
            when (position) {
                -1 -> {
                    imageBeanList.add(bean)
                }
                else -> {
                    imageBeanList[position] = bean
                }
            }

            val commentImageList = imageBeanList
                .map {
                    CommentImage().apply {
                        this.image = it
                        this.type = 0
                    }
                }
                .run {
                    toMutableList()
                }

            if (commentImageList.size < 3) {
                commentImageList.add(view.defaultCommentImage)
            }

            view.imageAdapter.setList(commentImageList)
            view.refreshVisibility()

            view.clickCallback?.onAction(2, null, null)
        }

        fun removeImageAt(view: AddImageView, position: Int) {
            when {
                // Only a full adapter, whose size equals maxImageCount, needs special handling; a
                // smaller list just drops the entry and keeps the placeholder at the end.
                view.imageAdapter.data.size == view.maxImageCount -> {
                    when {
                        // Removing the last of three images puts the placeholder in its slot. The
                        // position passed to notifyItemChanged moves up by one when a header
                        // layout exists, so index 2 becomes 3.
                        position == view.maxImageCount - 1 -> {
                            // 最后一项替换为添加按钮，刷新时计入头布局的偏移
                            val adapter = view.imageAdapter
                            val index = view.maxImageCount - 1
                            if (index < adapter.data.size) {
                                adapter.data[index] = view.defaultCommentImage
                                adapter.notifyItemChanged((if (adapter.hasHeaderLayout()) 1 else 0) + index)
                            }
                        }
                        // A placeholder already at the end means the list is not full of images,
                        // so the entry is removed directly.
                        view.imageAdapter.data[view.maxImageCount - 1] == view.defaultCommentImage -> {
                            view.imageAdapter.removeAt(position)
                        }
                        else -> {
                            // With three images, removing an earlier one, such as position 0,
                            // leaves two and appends the placeholder so the add cell comes back.
                            val oldList = view.imageAdapter.data
                            oldList.removeAt(position)
                            oldList.add(view.defaultCommentImage)
                            view.imageAdapter.setList(oldList)
                        }
                    }
                }
                else -> {
                    view.imageAdapter.removeAt(position)
                }
            }
            view.refreshVisibility()

            view.clickCallback?.onAction(2, null, null)
        }

        fun residueCountOf(view: AddImageView): Int {
            return view.residueImageNum
        }
    }

    // view.setVisibility
    fun refreshVisibility() {
        when {
            // One image plus the placeholder already makes 2 entries, so the grid shows as soon as
            // one image exists.
            imageAdapter.data.size > 1 -> {
                findCachedView(ViewIds.addImageRecyclerView).visibility = View.VISIBLE
                findCachedView(ViewIds.addImageLayout).visibility = View.GONE
            }
            else -> {
                findCachedView(ViewIds.addImageRecyclerView).visibility = View.GONE
                findCachedView(ViewIds.addImageLayout).visibility = View.VISIBLE
            }
        }
    }

    // get images
    fun getImages(): MutableList<ImageBean> {
        // A new list is built from the adapter on each call, skipping the placeholder and entries
        // without an image, so changes to the returned list do not reach the adapter.
        return mutableListOf<ImageBean>()
            .also { list ->
                this.imageAdapter.data.forEach {
                    if (it.isImage && it.image != null) {
                        list.add(it.image!!)
                    }
                }
            }
    }

    fun setOnClickCallBack(clickCallback: ClickCallback?) {
        this.clickCallback = clickCallback
    }

    // 缓存已查找过的子 View
    fun findCachedView(id: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Each id is looked up once; later calls return the stored view.
        return viewCache!!.getOrPut(id) { findViewById(id) }
    }

    /**
     * Action 1 is an add tap and carries -1 and the remaining count; action 2 follows a change to
     * the images and carries nulls.
     */
    interface ClickCallback {
        // 1:itemClick  2:imageChanged
        fun onAction(act: Int, data: Any?, extra: Any?)
    }
}
