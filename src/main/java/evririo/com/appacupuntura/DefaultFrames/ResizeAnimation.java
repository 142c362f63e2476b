/*
 * Animates a view's layout size by rewriting its LayoutParams on every frame and requesting a new
 * layout.
 */
package evririo.com.appacupuntura.DefaultFrames;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Resizes a view from its current size to (right - left) x (bottom - top) over the animation.
 */
public class ResizeAnimation extends Animation {

    private final View view;
    private final int startWidth, startHeight;
    private final int targetWidth, targetHeight;

    public ResizeAnimation(View view, int left, int top, int right, int bottom) {
        this.view = view;
        // The start size is read when the animation is built, so the view must already be laid
        // out; before that both values are 0.
        this.startWidth = view.getWidth();
        this.startHeight = view.getHeight();
        this.targetWidth = right - left;
        this.targetHeight = bottom - top;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Linear blend by interpolated time: going from 100 to 300 wide, time 0.5 gives 100 + 200
        // * 0.5 = 200, and the cast truncates any fraction.
        params.width = (int) (startWidth + (targetWidth - startWidth) * interpolatedTime);
        params.height = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
