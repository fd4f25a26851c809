/*
 * Draws a line between the items of a one-direction RecyclerView, using the theme's list divider
 * unless setDivider replaces it. getItemOffsets reserves the divider's intrinsic height below each
 * item, or its width to the right, and onDraw paints the drawable into exactly that strip. Both
 * skip the last adapter position unless showLastDivider is set, and both do nothing without a
 * drawable.
 */
package app.widget.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * <pre>
 *     RecyclerView添加分割线
 * </pre>
 */

class DividerItemDecoration : RecyclerView.ItemDecoration {
    /**
     * Reused for every child in onDraw and filled by getDecoratedBoundsWithMargins, so no Rect is
     * allocated per frame.
     */
    private val bounds = Rect()
    /**
     * Null when the theme defines no listDivider; then no space is reserved and nothing is drawn.
     */
    private var divider: Drawable?
    var orientation: Int
    /**
     * When false, the item at the last adapter position gets neither an offset nor a drawn
     * divider.
     */
    val showLastDivider: Boolean

    companion object {
        const val HORIZONTAL = LinearLayout.HORIZONTAL
        const val VERTICAL = LinearLayout.VERTICAL
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    constructor(context: Context, orientation: Int, showLastDivider: Boolean) {

        val a = context.obtainStyledAttributes(ATTRS)
        divider = a.getDrawable(0)
        // The TypedArray is handed back to the system once the drawable has been read from it.
        a.recycle()
        if (orientation == HORIZONTAL || orientation == VERTICAL) {
            this.orientation = orientation
        } else {
            throw IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL")
        }
        this.showLastDivider = showLastDivider
    }

    fun setDivider(divider: Drawable) {
        this.divider = divider
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        if (divider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (orientation == VERTICAL) {//垂直,横向的分割线(展示时在底部)
            val itemCount = state.itemCount
            val position = parent.getChildAdapterPosition(view)
            // Positions at or past state.itemCount minus one get no space unless showLastDivider is set.
            // onDraw skips the same positions.
            if (!showLastDivider && position >= itemCount - 1) {
                outRect.set(0, 0, 0, 0)
            } else {
                // Example: 5 items and a 2px divider give positions 0 to 3 a 2px bottom inset and
                // position 4 none.
                outRect.set(0, 0, 0, divider!!.intrinsicHeight)
            }
        } else {//水平，竖向的分割线(展示时在右边)
            val itemCount = state.itemCount
            val position = parent.getChildAdapterPosition(view)
            if (!showLastDivider && position >= itemCount - 1) {
                outRect.set(0, 0, 0, 0)
            } else {
                // The inset goes on the right edge, matching the strip onDraw fills ending at
                // bounds.right.
                outRect.set(0, 0, divider!!.intrinsicWidth, 0)
            }
        }
    }

    /**
     * LinearLayoutManager 垂直和水平的参数不一样所以绘制的方法需要分情况
     * 获取 RecyclerView child 的layout参数时,需要用带margin的方式,我们的分割线是要在这些margin的基础上设置的
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || divider == null) {
            return
        }
        if (orientation == VERTICAL) {
            // save and restore bracket the clipRect, so the clip does not spill into later drawing
            // on this canvas.
            canvas.save()
            val left: Int
            val right: Int

            // With clipToPadding, dividers span only the padded area and are clipped to it;
            // otherwise they run the full width.
            if (parent.clipToPadding) {
                left = parent.paddingLeft
                right = parent.width - parent.paddingRight
                canvas.clipRect(left
                        , parent.paddingTop
                        , right
                        , parent.height - parent.paddingBottom)
            } else {
                left = 0
                right = parent.width
            }
            // Only attached children are visited, so dividers are drawn just for items currently
            // laid out.
            val childCount = parent.childCount
            val adapterLastPosition = state.itemCount - 1
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                //是否画最后一个分隔线;
                if (!showLastDivider && position >= adapterLastPosition) {
                    continue
                }
                // 分离效果在各个item的底部
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // translationY keeps the divider moving with an animated item. Example:
                // bounds.bottom 300, no translation and a 2px divider give top 298 and bottom 300,
                // the strip getItemOffsets reserved.
                val bottom = bounds.bottom + Math.round(child.translationY)
                val top = bottom - (divider!!.intrinsicHeight)

                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(canvas)
            }
            canvas.restore()
        } else {//水平滚动
            canvas.save()
            val top: Int
            val bottom: Int
            if (parent.clipToPadding) {
                top = parent.paddingTop
                bottom = parent.height - parent.paddingBottom
                canvas.clipRect(parent.paddingLeft, top,
                        parent.width - parent.paddingRight, bottom)
            } else {
                top = 0
                bottom = parent.height
            }

            var right: Int
            val childCount = parent.childCount
            val adapterLastPosition = state.itemCount - 1
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                //是否画最后一个分隔线;
                if (!showLastDivider && position >= adapterLastPosition) {
                    continue
                }
                val layoutManager = parent.layoutManager
                layoutManager!!.getDecoratedBoundsWithMargins(child, bounds)
                // The divider fills the strip reserved on the right, shifted by translationX as in
                // the vertical case.
                right = bounds.right + Math.round(child.translationX)
                val left = right - divider!!.intrinsicWidth
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(canvas)
            }
            canvas.restore()
        }
    }


}
