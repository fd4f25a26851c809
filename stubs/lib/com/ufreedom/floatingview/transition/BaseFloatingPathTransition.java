// Stand-in for FloatingView's BaseFloatingPathTransition (com.ufreedom.floatingview, UFreedom), which no registry serves here.
package com.ufreedom.floatingview.transition;

/** Base of the transitions that move a floating view along a path (see FloatingPath). */
public abstract class BaseFloatingPathTransition implements FloatingTransition {
}
