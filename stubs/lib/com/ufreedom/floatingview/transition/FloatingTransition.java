// Stand-in for FloatingView's FloatingTransition (com.ufreedom.floatingview, UFreedom), which no registry serves here.
package com.ufreedom.floatingview.transition;

/** Moves a floating view once Floating has placed it. */
public interface FloatingTransition {
    void applyFloating(YumFloating yumFloating);
}
