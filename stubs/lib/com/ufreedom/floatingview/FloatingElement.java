// Stand-in for FloatingView's FloatingElement (com.ufreedom.floatingview, UFreedom), which no registry serves here.
package com.ufreedom.floatingview;

import android.view.View;

import com.ufreedom.floatingview.transition.FloatingTransition;

/** What to float (targetView), over what (anchorView), shifted how far, moved how (made by FloatingBuilder). */
public class FloatingElement {

    final View anchorView;
    final View targetView;
    final int offsetX;
    final int offsetY;
    final FloatingTransition floatingTransition;

    FloatingElement(View anchorView, View targetView, int offsetX, int offsetY, FloatingTransition floatingTransition) {
        this.anchorView = anchorView;
        this.targetView = targetView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.floatingTransition = floatingTransition;
    }
}
