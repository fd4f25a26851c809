/*
 * Floats a view upward along a fixed curved path and then removes it. applyFloating measures the
 * path and animates a distance from zero to the path length over five seconds. Each distance maps
 * to an x/y point that becomes the view's translation. When the animation ends, ResetListener
 * zeroes the translation, hides the view, detaches it from its parent and clears the floating
 * wrapper.
 */
package app.chat.service

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Path
import android.view.ViewGroup
import com.ufreedom.floatingview.transition.BaseFloatingPathTransition
import com.ufreedom.floatingview.transition.FloatingPath
import com.ufreedom.floatingview.transition.YumFloating

class FloatingPathAnimator : BaseFloatingPathTransition() {
    fun createPath(): FloatingPath {
        // The path starts at the view's resting spot and bends right through control point (100,
        // -300) to (0, -600). It then rises 300 more to (0, -900), where negative y moves up the
        // screen.
        val path = Path()
        path.moveTo(0f, 0f)
        path.quadTo(100f, -300f, 0f, -600f)
        path.rLineTo(0f, -300f)
        val floatingPath = FloatingPath.create(path, false)
        return floatingPath
    }

    override fun applyFloating(floatingView: YumFloating?) {
        val pathMeasure = createPath().pathMeasure
        val translateAnimator = ObjectAnimator.ofFloat(*floatArrayOf(
            0.0f, pathMeasure.length))
        translateAnimator.addUpdateListener { animation ->
            val pos = FloatArray(2)
            // Only the position is needed, so the tangent array is null; distance 0 gives (0, 0)
            // and the full length gives (0, -900).
            pathMeasure.getPosTan(animation.animatedValue as Float, pos, null)
            floatingView?.targetView?.translationX = pos[0]
            floatingView?.targetView?.translationY = pos[1]
        }
        translateAnimator.addListener(ResetListener(floatingView))
        translateAnimator.setDuration(5000L).start()
    }

    private class ResetListener(private val floatingView: YumFloating?) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animator: Animator) {
            super.onAnimationEnd(animator)
            if (floatingView != null) {
                val view = floatingView.targetView
                if (view != null) {
                    view.setTranslationX(0f)
                }
            }
            if (floatingView != null) {
                val view2 = floatingView.targetView
                if (view2 != null) {
                    view2.setTranslationY(0f)
                }
            }
            if (floatingView != null) {
                val view3 = floatingView.targetView
                if (view3 != null) {
                    view3.setAlpha(0.0f)
                }
            }
            if (floatingView != null) {
                val view = floatingView!!.targetView
                if (view != null) {
                    val parent = view.getParent()
                    if (parent is ViewGroup) {
                        (parent as ViewGroup).removeView(view)
                        floatingView!!.clear()
                    }
                }
            }
        }
    }
}
