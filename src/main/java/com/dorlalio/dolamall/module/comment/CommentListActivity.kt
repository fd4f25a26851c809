/*
 * Hosts the "my reviews" screen as a tabbed pager with three MyCommentFragment pages. In order,
 * their "type" arguments are WAIT_COMMENT, WAIT_CHASE and FINISHED. TabViewPagerActivity builds
 * the tabs from these fragments, the R.array.my_comment titles and the inflated tab view, and
 * opens the first tab. The title is set in initView, so initData has nothing to do.
 */
package com.dorlalio.dolamall.module.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dorlalio.dolamall.R
import com.dorlalio.dolamall.module.comment.fragment.MyCommentFragment
import com.dorlalio.dolamall.module.common.viewpager.TabViewPagerActivity

import app.mvp.BasePresenter
import comment.mvp.CommentPresenter
import comment.mvp.CommentView

class CommentListActivity : TabViewPagerActivity<BasePresenter<*, *>>(), CommentView {

    //默认打开第几个
    override fun getStartPosition(): Int = 0

    override fun initView(view: View?) {
        super.initView(view)
        // The safe call skips setting the title when the layout has no common_tv_title view.
        findViewById<TextView>(R.id.common_tv_title)?.text = "我的评价"
    }

    override fun createFragments(): MutableList<Fragment> {
        return mutableListOf<Fragment>().apply {
            val args0 = Bundle()
            args0.putString("type", "WAIT_COMMENT")//默认待评价
            this += MyCommentFragment().apply { arguments = args0 }
            // The loop adds the second and third tabs: i = 0 gives WAIT_CHASE and i = 1 gives
            // FINISHED, so the fragment order must match the my_comment titles.
            for (i in 0..1) {
                val bundle = Bundle()
                val type = if (i == 0) "WAIT_CHASE" else "FINISHED"
                bundle.putString("type", type)
                this += MyCommentFragment().apply { arguments = bundle }
            }
        }
    }

    override fun createTabView(): View = LayoutInflater.from(this).inflate(R.layout.tab_item_order, null)

    override fun getTabTitles(): Array<String> {
        return resources.getStringArray(R.array.my_comment)
    }

    override fun initData() {
    }

    /**
     * The presenter is typed only as BasePresenter<*, *>, because this activity takes that generic
     * type as its presenter parameter.
     */
    override fun createPresenter(): BasePresenter<*, *> {
        return CommentPresenter(this)
    }
}
