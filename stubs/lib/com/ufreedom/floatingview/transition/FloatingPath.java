// Stand-in for FloatingView's FloatingPath (com.ufreedom.floatingview, UFreedom), which no registry serves here.
package com.ufreedom.floatingview.transition;

import android.graphics.Path;
import android.graphics.PathMeasure;

/** A path and its measure, for moving a floating view along it. */
public class FloatingPath {

    private final Path path;
    private final PathMeasure pathMeasure;

    protected FloatingPath(Path path, PathMeasure pathMeasure) {
        this.path = path;
        this.pathMeasure = pathMeasure;
    }

    public static FloatingPath create(Path path, boolean forceClose) {
        return new FloatingPath(path, new PathMeasure(path, forceClose));
    }

    public Path getPath() {
        return path;
    }

    public PathMeasure getPathMeasure() {
        return pathMeasure;
    }
}
