/*
 * Container that builds its children lazily: the first time it is visible, at construction or
 * through setVisibility, it adds a full-size DimmedProgressView and, above it, a centred 42dp
 * ImageView for an animation image. Progress and style given before that are cached and replayed
 * into the children once they exist; afterwards they are forwarded directly. The style's animation
 * image URL is resolved through StyleHelper and loaded into the ImageView by GlideImageProvider.
 */
package com.bralevo.unified.view;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.utils.GlideImageProvider;
import com.bralevo.unified.utils.StyleHelper;

public class ProgressViewWithAnimation extends RelativeLayout {

    @SuppressWarnings( {"UnusedDeclaration", "FieldCanBeLocal"})
    private static final String LOG_TAG = "ProgressViewWithAnimation";
    /**
     * Both children are created in init and stay null until the view is first visible.
     */
    private DimmedProgressView progressView;
    private ImageView animationView;


    /**
     * Cached so values set before the children exist can be replayed in init.
     */
    private int progress = 0;
    private boolean isInitialized = false;
    private Style style;

    private Paint paint = new Paint(0);
    public ProgressViewWithAnimation(final Context context) {
        super(context);
        paint.setColor(getResources().getColor(R.color.dimmed_gameitem_progress_color));
        init();
    }

    public ProgressViewWithAnimation(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.dimmed_gameitem_progress_color));
        init();
    }

    public ProgressViewWithAnimation(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(getResources().getColor(R.color.dimmed_gameitem_progress_color));
        init();
    }

    /**
     * Before init the style is only stored; init applies it along with the animation image.
     */
    public void applyStyle(@NonNull final Style style){
        this.style = style;
        if (isInitialized){
            progressView.applyStyle(style);
            updateAnimationController();
        }
    }

    private void init(){
        // The constructors run this before any style exists; a view that starts hidden builds
        // nothing until setVisibility(VISIBLE), and isInitialized stops a second set of children
        // being added.
        if (getVisibility() == VISIBLE && !isInitialized){
            animationView = new ImageView(getContext());
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) getResources().
                    getDimension(R.dimen.phone_42dp_h), (int) getResources().getDimension(R.dimen.phone_42dp_h));
            layoutParams.addRule(CENTER_IN_PARENT);
            animationView.setLayoutParams(layoutParams);
            if (style != null){
                updateAnimationController();
            }

            final RelativeLayout.LayoutParams layoutParamsProgress = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            progressView = new DimmedProgressView(getContext());
            progressView.setLayoutParams(layoutParamsProgress);
            // Added before the image so the image is drawn on top of the progress ring.
            addView(progressView);
            addView(animationView);
            isInitialized = true;
            progressView.setProgress(progress);
            progressView.applyStyle(style);

        }
    }

    /**
     * Needs both style and animationView, which every caller ensures; a new provider is created on
     * each call.
     */
    private void updateAnimationController(){
        final GlideImageProvider imageProvider = new GlideImageProvider();
        imageProvider.setImageURI(animationView, Uri.parse(StyleHelper.resolveImageUrlNoDpi(style.getProgressAnimationUmageUrl())));
    }

    public int getProgress() {
        return progress;
    }

    /**
     * No clamping here; the value is forwarded as given once the children exist.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (isInitialized){
            progressView.setProgress(progress);
        }
    }

    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);
        // Every visibility change retries init, whose guard makes it build only once.
        init();
    }
}
