/*
 * Supplies a pull-to-load footer for a SmartRefreshLayout that only shows the view_footer layout.
 * The layout drives it through the RefreshFooter callbacks, and every one of them is a no-op here,
 * so the footer never reacts to drag, state or finish events. It returns fixed values: it uses
 * itself as the view, moves with the translate style, has no finish delay and supports neither
 * horizontal drag nor the no-more-data state.
 */
package com.dorlalio.dolamall.module.category.footer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.dorlalio.dolamall.R
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

/**
 *
 * Description: 只展示 view_footer 布局的刷新底部视图，各回调均为空实现
 *
 */
class CategoryFooterView : LinearLayout, RefreshFooter {
    /**
     * Inflates view_footer with this view as root, so the layout's children are attached directly
     * into this LinearLayout.
     */
    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.view_footer, this)
    }

    /**
     * This is the constructor used when the footer is declared in XML; it inflates the same layout
     * as the code-only constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(getContext(), R.layout.view_footer, this)
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun getView(): View {
        return this
    }

    /**
     * Translate makes the footer move along with the content as it is dragged, rather than staying
     * fixed behind it.
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    /**
     * The returned value is the delay before the layout completes the finish; 0 means no extra
     * wait.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 0
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    /**
     * Returning false tells the layout this footer does not display a no-more-data state.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        return false
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }
}
