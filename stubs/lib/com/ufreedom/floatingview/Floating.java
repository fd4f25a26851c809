// Stand-in for FloatingView's Floating (com.ufreedom.floatingview, UFreedom), which no registry serves here.
// Written from the app's calls: puts a view over an activity, centred on an anchor view and shifted
// by the element's offsets, then hands it to the element's transition.
package com.ufreedom.floatingview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ufreedom.floatingview.transition.YumFloating;

public class Floating {

    private final ViewGroup mFloatingDecorView;

    public Floating(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // One full-screen layer per activity holds every floating view.
        ViewGroup layer = null;
        for (int i = 0; i < decorView.getChildCount(); i++) {
            if (decorView.getChildAt(i) instanceof FloatingLayer) {
                layer = (ViewGroup) decorView.getChildAt(i);
            }
        }
        if (layer == null) {
            layer = new FloatingLayer(activity);
            decorView.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mFloatingDecorView = layer;
    }

    public void startFloating(FloatingElement element) {
        View anchor = element.anchorView;
        View target = element.targetView;

        // The anchor's visible area, in this layer's coordinates.
        Rect anchorRect = new Rect();
        anchor.getGlobalVisibleRect(anchorRect);
        int[] layerLocation = new int[2];
        mFloatingDecorView.getLocationOnScreen(layerLocation);
        anchorRect.offset(-layerLocation[0], -layerLocation[1]);

        int unbounded = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        target.measure(unbounded, unbounded);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = anchorRect.left + (anchor.getMeasuredWidth() - target.getMeasuredWidth()) / 2 + element.offsetX;
        lp.topMargin = anchorRect.top + (anchor.getMeasuredHeight() - target.getMeasuredHeight()) / 2 + element.offsetY;
        mFloatingDecorView.addView(target, lp);

        if (element.floatingTransition != null) {
            element.floatingTransition.applyFloating(new YumFloating(target));
        }
    }

    private static final class FloatingLayer extends FrameLayout {
        FloatingLayer(Activity activity) {
            super(activity);
        }
    }
}
