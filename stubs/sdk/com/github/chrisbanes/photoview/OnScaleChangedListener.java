/*
 * Stand-in for PhotoView's OnScaleChangedListener (com.github.chrisbanes:PhotoView, which no
 * registry this project can reach serves).
 */
package com.github.chrisbanes.photoview;

/**
 * Told each time the image's scale changes: the factor from the old scale to the new one and the
 * point it was scaled about, in view coordinates.
 */
public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
