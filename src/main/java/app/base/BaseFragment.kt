/*
 * Base for the app's MVP fragments. In initView it wires the shared toolbar and back view so that
 * navigation finishes the host activity. It also sets the common title view from a string
 * resource. Every lifecycle override only forwards to the parent, and releaseResources does
 * nothing.
 */
package app.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.base2.BaseFragment as MvpFragment
import app.mvp.BasePresenter
import app.mvp.Model
import app.mvp.PresenterView
import com.dorlalio.dolamall.R

abstract class BaseFragment<P : BasePresenter<out PresenterView, out Model>> : MvpFragment<P>() {
    /**
     * 监听 Back事件
     */
    override fun initView(rootView: View?) {
        val toolbar = rootView?.findViewById<Toolbar>(R.id.base_toolbar)
        if (null != toolbar) {
            // Only layouts that contain base_toolbar get this listener; a layout without it is
            // skipped silently.
            toolbar.setNavigationOnClickListener { activity?.finish() }
        }
        // Both back controls finish the host; the ?. skips this when activity is null.
        rootView?.findViewById<View>(R.id.common_back)?.setOnClickListener { activity?.finish() }
    }

    override fun releaseResources() {}
    fun setTitle(titleId: Int) {
        // Zero means no title, so the text is cleared instead of looking up resource 0, which
        // would throw Resources.NotFoundException.
        if (titleId == 0) {
            val findViewById = rootView?.findViewById<TextView>(R.id.common_tv_title)
            findViewById?.text = null
            return
        }
        // Going through resources needs the fragment to be attached to a context, and an unknown
        // id throws Resources.NotFoundException.
        val title = resources.getString(titleId)
        val tvTitle = rootView?.findViewById<TextView>(R.id.common_tv_title)
        tvTitle?.text = title
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }
}
