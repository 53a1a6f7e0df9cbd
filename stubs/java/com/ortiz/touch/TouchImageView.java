/*
 * Stand-in for TouchImageView from the TouchImageView library (com.ortiz.touch), which isn't
 * available here. An ImageView the user can pinch to zoom (scale 1 to 4, about the pinch focus)
 * and drag to pan while zoomed. While zoomed it draws through an image Matrix (scale type MATRIX);
 * back at scale 1, or when a new image is set, it returns to its original scale type.
 */
package com.ortiz.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private boolean zoomed;
    private float scale = MIN_SCALE;
    private ScaleType unzoomedType;
    private boolean dragging;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (scale <= MIN_SCALE) {
                    resetZoom();
                }
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Also reached from setImageBitmap/setImageResource, and from ImageView's constructor.
        resetZoom();
        super.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoomed || ev.getPointerCount() > 1);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1
                && !scaleDetector.isInProgress()) {
            if (dragging && zoomed) {
                matrix.postTranslate(ev.getX() - lastX, ev.getY() - lastY);
                keepInView();
                setImageMatrix(matrix);
            }
            dragging = true;
            lastX = ev.getX();
            lastY = ev.getY();
        } else {
            dragging = false;
        }
        super.onTouchEvent(ev);
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (!zoomed) {
            unzoomedType = getScaleType();
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            zoomed = true;
        }
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        keepInView();
        setImageMatrix(matrix);
    }

    // Centres the image on an axis where it is smaller than the view, else stops it leaving an edge.
    private void keepInView() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        matrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
    }

    private static float shift(float start, float end, float size) {
        if (end - start <= size) {
            return (size - end - start) / 2;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    private void resetZoom() {
        if (zoomed) {
            zoomed = false;
            scale = MIN_SCALE;
            setScaleType(unzoomedType);
        }
    }
}
