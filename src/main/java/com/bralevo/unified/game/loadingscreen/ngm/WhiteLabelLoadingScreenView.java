/*
 * RelativeLayout view holding a progress indicator, a banner image, a centered view and an
 * optional footer brand image. Inflation runs onFinishInflate, which looks up these children and
 * sets top margins for the current orientation. newInstance then stores the watermark flag and, if
 * a Style is given, applies its background, logo, progress and footer sub-styles.
 * onConfigurationChangedPublic picks the background again and redoes the margins. The game,
 * license and game-name setters, onResume and onPause do nothing.
 */
package com.bralevo.unified.game.loadingscreen.ngm;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.game.IGameLoadingScreenView;
import com.bralevo.unified.utils.Logger;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.view.ProgressView;

public class WhiteLabelLoadingScreenView extends RelativeLayout implements IGameLoadingScreenView {

    private static final String TAG = WhiteLabelLoadingScreenView.class.getSimpleName();

    /**
     * Keys passed to Style.getContentStyle to fetch the logo, background and footer sub-styles.
     */
    private static final String STYLE_LOGO = "imageview:logo";
    private static final String STYLE_BACKGROUND = "view:background";
    private static final String STYLE_FOOTER_BRAND = "footer_brand";

    private Style style;
    private Style backgroundStyle;
    private ImageView banner;
    private ProgressView progressView;
    private View centeredView;
    private View footerBrand;

    private float scaleFactor = 1.0f;

    /**
     * Defaults to true, so a view built directly through a constructor keeps the footer brand
     * visible; it is read only in onAttachedToWindow.
     */
    private boolean isShowWatermark = true;

    public WhiteLabelLoadingScreenView(Context context) {
        super(context);
    }

    public WhiteLabelLoadingScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WhiteLabelLoadingScreenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflation with attachToRoot false uses parent only for layout params. onFinishInflate has
     * already set the child fields before applyStyle reads them.
     */
    public static WhiteLabelLoadingScreenView newInstance(Context context, ViewGroup parent, @Nullable Style style, @Nullable boolean isShowWatermark) {
        WhiteLabelLoadingScreenView view = (WhiteLabelLoadingScreenView) LayoutInflater.from(context).inflate(R.layout.loading_screen_layout_white_label, parent, false);
        // Takes effect later, when onAttachedToWindow reads it.
        view.isShowWatermark = isShowWatermark;
        if (style != null) {
            view.applyStyle(style);
        }
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups must come before applyOrientation and applyStyle, which dereference
        // progressView and centeredView. footerBrand is null-checked wherever it is used.
        progressView = (ProgressView) findViewById(R.id.gameLoadingProgressView);
        centeredView = findViewById(R.id.centered_view);
        progressView.setCircleBackgroundColor(getResources().getColor(android.R.color.black));
        banner = (ImageView) findViewById(R.id.bannerImageView);
        footerBrand = findViewById(R.id.iv_footer_brand);
        applyOrientation(getResources().getConfiguration());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Nothing in this class makes the footer visible again, so once it is hidden it stays
        // hidden.
        if (!isShowWatermark) {
            hideWatermark();
        }
    }

    /**
     * The game id, license icon, license text and game name are accepted and ignored.
     */
    @Override
    public void setGame(String gameId) {

    }

    @Override
    public void setGameLicenseIcon(final int idRes) {

    }

    @Override
    public void setProgress(int value) {
        progressView.setProgress(value);
    }

    @Override
    public void setLicenseText(String licenseName) {

    }

    @Override
    public void setIndeterminate(boolean b) {
        progressView.setIndeterminate(b);
    }

    @Override
    public void setGameName(CharSequence name) {

    }

    @Override
    public void show() {
        Logger.d(TAG, "show");
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        Logger.d(TAG, "hide");
        setVisibility(GONE);
    }

    @Override
    public void hide(final boolean hasAnimation) {
        // Without animation the view is hidden at once. With it, a 300 ms accelerating fade from
        // opaque to transparent is attached and started, and visibility is set to GONE straight
        // after.
        if (hasAnimation) {
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setStartOffset(0);
            animation.setDuration(300);
            setAnimation(animation);
            animation.start();
        }
        setVisibility(GONE);
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setProgressVisibility(boolean isVisible) {
        progressView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onConfigurationChangedPublic(Configuration newConfig) {
        // With no background sub-style, this sets the window background color and then applies the
        // whole Style, which is still null if newInstance got none.
        if (null == backgroundStyle) {
            setBackgroundColor(getResources().getColor(R.color.splash_theme_window_background_color));
            StyleHelper.applyViewStyle(this, style);
        } else {
            // Orientation comes from the context, not newConfig. The landscape image is used only
            // in landscape and when it is set; otherwise the portrait image is used, and the
            // sub-style is applied as a view style only when neither image applies. For example,
            // in landscape with only a portrait image, the portrait image is shown.
            if (AndroidUtils.isLandscape(getContext()) && null != backgroundStyle.getBackgroundImageLandscape()) {
                StyleHelper.setBgImage(this, backgroundStyle.getBackgroundImageLandscape());
            } else if (null != backgroundStyle.getBackgroundImagePortrait()) {
                StyleHelper.setBgImage(this, backgroundStyle.getBackgroundImagePortrait());
            } else {
                StyleHelper.applyViewStyle(this, backgroundStyle);
            }
        }

        applyOrientation(newConfig);
    }

    /**
     * Called only from newInstance after inflation, so banner, progressView and footerBrand have
     * already been looked up.
     */
    private void applyStyle(@NonNull Style style) {
        this.style = style;
        this.backgroundStyle = style.getContentStyle(STYLE_BACKGROUND);

        if (backgroundStyle != null) {
            // Clears the layout's own background first, so what shows comes only from the
            // background sub-style.
            setBackground(null);

            if (AndroidUtils.isLandscape(getContext())
                    && null != backgroundStyle.getBackgroundImageLandscape()) {
                StyleHelper.setBgImage(this, backgroundStyle.getBackgroundImageLandscape());
            } else if (null != backgroundStyle.getBackgroundImagePortrait()) {
                StyleHelper.setBgImage(this, backgroundStyle.getBackgroundImagePortrait());
            } else {
                StyleHelper.applyViewStyle(this, backgroundStyle);
            }
        } else {
            StyleHelper.applyViewStyle(this, style);
        }

        // Each sub-style is optional; a missing key leaves that child as it was inflated.
        Style logoStyle = style.getContentStyle(STYLE_LOGO);
        if (logoStyle != null) {
            StyleHelper.applyImageStyle(banner, logoStyle);
        }

        Style progressStyle = style.getContentStyle("progress:progress_");
        if (progressStyle != null) {
            progressView.applyStyle(progressStyle);
        }

        if (footerBrand != null) {
            Style footerBrandStyle = style.getContentStyle(STYLE_FOOTER_BRAND);
            if (footerBrandStyle != null) {
                // footerBrand is held as a View, so this cast requires the layout to declare it as
                // an ImageView.
                StyleHelper.applyImageStyle((ImageView) footerBrand, footerBrandStyle);
            }
        }
    }

    /**
     * Makes the progress view square: the base dimension times factor, truncated. For example, a
     * base of 200 px and a factor of 1.5 give 300 × 300 px.
     */
    @Override
    public void setScaleFactor(float factor) {
        this.scaleFactor = factor;
        ViewGroup.LayoutParams lp = progressView.getLayoutParams();
        lp.width = (int) (getResources().getDimensionPixelOffset(R.dimen.loading_screen_white_label_progress_size) * factor);
        lp.height = lp.width;
        progressView.setLayoutParams(lp);
    }

    /**
     * These lifecycle hooks need no work here.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Sets the same top margin on progressView and centeredView: phone_48dp_h in landscape and
     * phone_105dp_h for any other orientation. The other three margins are reset to 0, and
     * requestLayout is needed because the params are changed in place.
     */
    private void applyOrientation(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
            p.setMargins(0, AndroidUtils.getResourceDimensionById(this.getContext(), R.dimen.phone_48dp_h), 0, 0);
            progressView.requestLayout();

            p = (ViewGroup.MarginLayoutParams) centeredView.getLayoutParams();
            p.setMargins(0, AndroidUtils.getResourceDimensionById(this.getContext(), R.dimen.phone_48dp_h), 0, 0);
            centeredView.requestLayout();
        } else {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
            p.setMargins(0, AndroidUtils.getResourceDimensionById(this.getContext(), R.dimen.phone_105dp_h), 0, 0);
            progressView.requestLayout();

            p = (ViewGroup.MarginLayoutParams) centeredView.getLayoutParams();
            p.setMargins(0, AndroidUtils.getResourceDimensionById(this.getContext(), R.dimen.phone_105dp_h), 0, 0);
            centeredView.requestLayout();
        }
    }

    /**
     * footerBrand may be null because its lookup is not checked in onFinishInflate.
     */
    private void hideWatermark() {
        if (footerBrand != null) {
            footerBrand.setVisibility(GONE);
        }
    }
}
