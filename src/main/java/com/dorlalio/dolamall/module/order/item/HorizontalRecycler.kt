/*
 * A RecyclerView that, when laid out by a horizontal LinearLayoutManager, asks its parent not to
 * intercept touches during mostly horizontal drags, so a vertically scrolling parent keeps
 * vertical swipes while this list keeps horizontal ones. It remembers where the finger went down
 * and compares each move against that point; any other layout passes events through unchanged.
 */
package com.dorlalio.dolamall.module.order.item

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 给自定义的HorizontalRecycler添加两个成员变量，用于记录手指触摸的位置。
 *
 * @定义 HorizontalRecycler 继承RecycleView
 * @处理 HorizontalRecycler 嵌套滑动
 *
 */
class HorizontalRecycler : RecyclerView {
    /**
     * Down position, truncated to whole pixels; written only on ACTION_DOWN and read on
     * ACTION_MOVE.
     */
    private var downX = 0
    private var downY = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    )

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val layoutManager = layoutManager
        if (layoutManager is LinearLayoutManager) {
            val manager = layoutManager as LinearLayoutManager?
            //判断是否为HORIZONTAL
            if (manager!!.orientation == LinearLayoutManager.HORIZONTAL) {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        //手指按下时，记录坐标位置
                        downX = event.x.toInt()
                        downY = event.y.toInt()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        //手指移动时，判断x和y方向滑动距离的大小
                        val moveX = event.x
                        val moveY = event.y
                        //如果在y方向滑动的距离大于等于在x方向的距离，就把事件分发给父类，让祖父处理滑动事件，否则下滑或者上滑将由RecycleView自己处理，这样会拦截掉上下滑动
                        if (abs(moveY - downY) < abs(moveX - downX)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
            }
        }
        // The event always goes on to normal RecyclerView dispatch, whatever the checks above
        // decided.
        return super.dispatchTouchEvent(event)
    }
}
