/*
 * Zooms and pans by scaling and translating the view itself rather than an image matrix. The pinch
 * detector updates zoom and the view's scale. One-finger moves add the finger's raw delta to the
 * translation, but only while zoomed and not pinching. keepInside clamps the translation after
 * each change. resetZoomWithAnimation sets zoom to 1 at once and animates scale and translation
 * back before calling the handler.
 */
package widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with a pinch, from its fitted size up to the max zoom, and drags while
 * zoomed. resetZoomWithAnimation animates back to no zoom and then tells the handler.
 */
public class TouchImageView extends ImageView {

    public interface ZoomFinishedHandler {
        void onZoomFinished();
    }

    private static final long RESET_DURATION = 200;

    /**
     * Upper bound for zoom; the lower bound is fixed at 1, the fitted size.
     */
    private float maxZoom = 3f;
    /**
     * Current scale factor, kept equal to scaleX and scaleY.
     */
    private float zoom = 1f;
    /**
     * Last raw pointer position, used to turn each move into a delta.
     */
    private float lastX, lastY;
    private ZoomFinishedHandler zoomFinishedHandler;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies by the pinch's factor and clamps: at zoom 2.5 with max 3, a factor of
                // 1.5 gives 3.75, held at 3.
                zoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                setScaleX(zoom);
                setScaleY(zoom);
                // A smaller scale narrows the allowed translation, so it is clamped again.
                keepInside();
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setZoomFinishedHandler(ZoomFinishedHandler zoomFinishedHandler) {
        this.zoomFinishedHandler = zoomFinishedHandler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first so it can follow a pinch across events.
        scaleDetector.onTouchEvent(event);
        // Raw coordinates, since the view's own ones move with its translation.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Skipped during a pinch so the two gestures do not both move the view.
                if (!scaleDetector.isInProgress() && zoom > 1f) {
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                    keepInside();
                }
                // Updated even when not dragging, so a drag after a pinch starts without a jump.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        // Always consumes the event, so no touch reaches the parents.
        return true;
    }

    /**
     * A zoomed image may move only as far as its edges stay beyond the view's own.
     */
    private void keepInside() {
        // Scaled about its center, a view of width w at zoom z overhangs (z - 1) * w / 2 on each
        // side; a 400 px view at zoom 2 may move 200 px either way.
        float maxX = getWidth() * (zoom - 1f) / 2f;
        float maxY = getHeight() * (zoom - 1f) / 2f;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX())));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY())));
    }

    public void resetZoomWithAnimation() {
        // Zoom drops to 1 before the animation ends, so a pinch during the reset starts from 1.
        zoom = 1f;
        animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                .setDuration(RESET_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The handler is read when the animation ends, so one set during the reset
                        // is the one called.
                        if (zoomFinishedHandler != null)
                            zoomFinishedHandler.onZoomFinished();
                    }
                });
    }
}
