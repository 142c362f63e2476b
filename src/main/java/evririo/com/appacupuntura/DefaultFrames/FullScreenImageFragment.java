/*
 * Shows one image full screen with an entry and an exit animation, starting from the position and
 * size passed in the arguments. A plain ImageView copy slides from the given Y to the vertical
 * center. It then hides, and a zoomable TouchImageView, centered at the same size, is shown and
 * resized over the whole layout. close resets the zoom; the zoom-finished callback shrinks the
 * view back to its saved bounds, slides the copy back by the same yDelta and pops the back stack.
 * yDelta and the saved bounds link the entry path to the exit path.
 */
package evririo.com.appacupuntura.DefaultFrames;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import evririo.com.appacupuntura.R;
import evririo.com.appacupuntura.Tools.ImageTools;

import widgets.TouchImageView;

public class FullScreenImageFragment extends Fragment implements TouchImageView.ZoomFinishedHandler {

    /**
     * These are the argument keys, and every value is read in onCreateView. A missing IMAGE_ID
     * string makes imageName null, and the replaceAll call then throws.
     */
    public static final String IMAGE_X_TAG = "x_tag";
    public static final String IMAGE_Y_TAG = "Y_tag";
    public static final String IMAGE_WIDTH_TAG = "width_tag";
    public static final String IMAGE_HEIGHT_TAG = "height_tag";
    public static final String IMAGE_ID = "image_id";
    RelativeLayout relativeLayout;
    TouchImageView touchImageView;
    ImageView animatedImage;
    private String imageName;
    private float imageX, imageY;
    private float imageWidth, imageHeight;
    /**
     * The orientation at creation time. close compares against it because yDelta and the saved
     * bounds were measured in this orientation.
     */
    int screenOrientation;
    private float prevLeft, prevTop, prevRight, prevBottom;
    /**
     * The vertical offset from the passed Y to the centered position. It is applied forward on
     * entry and negated on exit.
     */
    int yDelta;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.screenOrientation = getActivity().getResources().getConfiguration().orientation;
        this.imageX = getArguments().getFloat(IMAGE_X_TAG);
        this.imageY = getArguments().getFloat(IMAGE_Y_TAG);
        this.imageWidth = getArguments().getFloat(IMAGE_WIDTH_TAG);
        this.imageHeight = getArguments().getFloat(IMAGE_HEIGHT_TAG);
        this.imageName = getArguments().getString(IMAGE_ID);

        View view = inflater.inflate(R.layout.fragment_full_screen_image, container, false);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.fullscrennImageLayout);
        touchImageView = new TouchImageView(getActivity());
        touchImageView.setMaxZoom(4f);
        touchImageView.setZoomFinishedHandler(this);

        // Spaces are stripped and the name is lowercased before lookup to match Android's
        // lowercase, space-free resource names, e.g. "Ponto Extra" becomes "pontoextra".
        int imageId = new ImageTools().getImageResourceID(imageName.replaceAll(" ", "").toLowerCase(), getActivity());
        touchImageView.setImageResource(imageId);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) imageWidth, (int) imageHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The zoomable view is laid out centered but stays hidden until the slide ends.
        touchImageView.setVisibility(View.INVISIBLE);

        animatedImage = new ImageView(getActivity());
        animatedImage.setImageResource(imageId);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int) imageWidth, (int) imageHeight);
        animatedImage.setY(imageY);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.addView(animatedImage, params2);

        // Added after the copy so that it draws on top of it.
        relativeLayout.addView(touchImageView, params);
        // Posting waits until the layout has been measured. Before that, getHeight returns 0 and
        // yDelta would be wrong.
        view.post(new Runnable() {
            public void run() {
                moveViewToScreenCenter();
            }
        });
        return view;
    }

    private void moveViewToScreenCenter() {
        // Example: a layout 1000 px tall, an image 400 px tall and a start Y of 100 give (1000 -
        // 400) / 2 - 100 = 200, so the copy slides down 200 px.
        yDelta = (relativeLayout.getHeight() - animatedImage.getHeight()) / 2 - (int) animatedImage.getY();
        final AnimationSet s = new AnimationSet(true);
        // The translation is not kept after it ends. onAnimationEnd hides the copy, so the snap
        // back is never seen.
        s.setFillAfter(false);
        s.setDuration(350);
        s.setStartTime(500);
        s.setInterpolator(new AccelerateDecelerateInterpolator());

        TranslateAnimation moveAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, yDelta);

        moveAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This is the hand-off: the copy goes away and the centered TouchImageView takes
                // its place before it expands.
                animatedImage.setVisibility(View.GONE);
                touchImageView.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) imageWidth, (int) imageHeight);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                animatedImage.setLayoutParams(params);

                animatedImage.clearAnimation();
                animatedImage.clearFocus();

                expandTouchImage();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        s.addAnimation(moveAnimation);
        animatedImage.startAnimation(s);
    }

    public void close() {
        // In the same orientation the copy is first moved to the center, so the later -yDelta
        // slide ends at the original Y; e.g. center 300 minus 200 gives 100. After a rotation the
        // stored measurements no longer fit, so the fragment is popped at once without animating.
        if(getActivity().getResources().getConfiguration().orientation == screenOrientation) {
            animatedImage.setY((relativeLayout.getHeight() - animatedImage.getHeight())/2);
            // The exit continues in onZoomFinished, which this fragment registered as the
            // zoom-finished handler.
            touchImageView.resetZoomWithAnimation();
        }else
            getActivity().getFragmentManager().popBackStack();
    }

    @Override
    public void onZoomFinished() {
        shrinkTouchImage();
    }

    /**
     * Stretches the TouchImageView over the full layout in 200 ms, passing ResizeAnimation 0, 0
     * and the layout's width and height.
     */
    private void expandTouchImage() {
        // Bounds are saved before expanding so shrinkTouchImage can restore them.
        prevLeft = touchImageView.getLeft();
        prevTop = touchImageView.getTop();
        prevRight = touchImageView.getRight();
        prevBottom = touchImageView.getBottom();

        final AnimationSet s = new AnimationSet(true);
        s.setFillAfter(false);
        s.setDuration(200);
        s.setStartTime(0);
        s.setInterpolator(new AccelerateDecelerateInterpolator());

        Animation moveAnimation = new ResizeAnimation(touchImageView, 0, 0,relativeLayout.getWidth(),relativeLayout.getHeight());
        moveAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        s.addAnimation(moveAnimation);
        touchImageView.startAnimation(s);
    }

    /**
     * Runs after the zoom reset. It resizes the view back to the saved bounds in 50 ms, then
     * afterShrink starts the slide back.
     */
    private void shrinkTouchImage() {
        final AnimationSet s = new AnimationSet(true);
        s.setFillAfter(false);
        s.setDuration(50);
        s.setStartTime(0);
        s.setInterpolator(new AccelerateDecelerateInterpolator());

        Animation moveAnimation = new ResizeAnimation(touchImageView, (int)prevLeft,  (int)prevTop, (int) prevRight, (int) prevBottom);
        moveAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                afterShrink();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        s.addAnimation(moveAnimation);
        touchImageView.startAnimation(s);
    }

    /**
     * Swaps the copy back in and slides it by -yDelta in 300 ms. fillAfter keeps it at the end
     * position until the back stack pop removes the fragment.
     */
    private void afterShrink() {
        animatedImage.setVisibility(View.VISIBLE);
        touchImageView.setVisibility(View.INVISIBLE);
        touchImageView.clearAnimation();
        touchImageView.clearFocus();

        final AnimationSet s = new AnimationSet(true);
        s.setFillAfter(true);
        s.setDuration(300);
        s.setInterpolator(new AccelerateDecelerateInterpolator());

        TranslateAnimation moveAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, -yDelta);

        moveAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Popping only after the slide ends lets the image be seen returning to where it
                // started.
                getActivity().getFragmentManager().popBackStack();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        s.addAnimation(moveAnimation);
        animatedImage.startAnimation(s);
    }
}
