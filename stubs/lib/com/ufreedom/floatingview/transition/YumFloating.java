// Stand-in for FloatingView's YumFloating (com.ufreedom.floatingview, UFreedom), which no registry serves here.
// The floating view as a transition sees it. The library animates it with Rebound springs; this
// stand-in has no spring system and sets the values directly.
package com.ufreedom.floatingview.transition;

import android.view.View;

import java.lang.ref.WeakReference;

public class YumFloating {

    private final WeakReference<View> targetViewWeakReference;

    public YumFloating(View targetView) {
        this.targetViewWeakReference = new WeakReference<>(targetView);
    }

    /** The floating view, or null once it is gone or cleared. */
    public View getTargetView() {
        return targetViewWeakReference.get();
    }

    public void setTranslationX(float translationX) {
        View view = getTargetView();
        if (view != null) {
            view.setTranslationX(translationX);
        }
    }

    public void setTranslationY(float translationY) {
        View view = getTargetView();
        if (view != null) {
            view.setTranslationY(translationY);
        }
    }

    public void setAlpha(float alpha) {
        View view = getTargetView();
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public void clear() {
        targetViewWeakReference.clear();
    }
}
