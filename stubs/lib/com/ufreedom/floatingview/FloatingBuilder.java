// Stand-in for FloatingView's FloatingBuilder (com.ufreedom.floatingview, UFreedom), which no registry serves here.
package com.ufreedom.floatingview;

import android.view.View;

import com.ufreedom.floatingview.transition.FloatingTransition;

public class FloatingBuilder {

    private View anchorView;
    private View targetView;
    private int offsetX;
    private int offsetY;
    private FloatingTransition floatingTransition;

    public FloatingBuilder anchorView(View view) {
        anchorView = view;
        return this;
    }

    public FloatingBuilder targetView(View view) {
        targetView = view;
        return this;
    }

    public FloatingBuilder offsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public FloatingBuilder offsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public FloatingBuilder floatingTransition(FloatingTransition transition) {
        floatingTransition = transition;
        return this;
    }

    public FloatingElement build() {
        if (anchorView == null) {
            throw new NullPointerException("AnchorView should not be null");
        }
        if (targetView == null) {
            throw new NullPointerException("TargetView should not be null");
        }
        return new FloatingElement(anchorView, targetView, offsetX, offsetY, floatingTransition);
    }
}
