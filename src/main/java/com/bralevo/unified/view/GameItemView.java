/*
 * Shows one lobby game as a sized, styled tile that follows the game's download and install state.
 * newInstance picks a layout from the tile type and style, inflates it (onFinishInflate binds the
 * children and listeners), attaches the middle layer and applies the style; update then binds a
 * LobbyGameInfo, loads its icon and draws its current state. While attached and bound, the tile
 * listens for game-state events and jackpot values and stops listening on detach. Each state
 * change goes through onDownloadStateChanged, which toggles the progress bar, ripple overlay,
 * play, updating, favourite and jackpot views and starts or stops live progress updates. Taps on
 * the ripple overlay reach the callback as an item click, or as a checkbox toggle in edit mode.
 */
package com.bralevo.unified.view;

import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.bralevo.game.download.GameState;
import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.layouts.Layouts;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.dialogs.dropdown.DropDownDialog;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.utils.GlideImageProvider;
import com.bralevo.unified.utils.StyleHelper;

import rx.Subscription;

public class GameItemView extends RelativeLayout implements IGameItemView, GlideImageProvider.RecyclableView {
    /**
     * Keys passed to Style.getContentStyle to fetch the style of each child element; the prefix
     * before the colon is part of the key.
     */
    public static final String CONTENT_BACKGROUND = "imageview:content_background";
    public static final String DOWNLOADED = "imageview:downloaded";
    public static final String UPDATING = "imageview:updating";
    public static final String FAVORITES = "button:favorites";
    public static final String BUTTON_GAME_CHECKER_ID = "button:button_game_checker_id";
    public static final String COLOR_BACKGROUND = "color:background";
    public static final String JACKPOT_BACKGROUND = "view:jackpot_background";
    public static final String JACKPOT_LABEL = "label:jackpot_label";
    public static final String GAME_TITLE = "label:game_title";
    public static final String SUGGESTED_LABEL = "button:suggested_label";
    protected ImageView icon;
    private ImageView iconBackground;
    protected TextView title;

    protected IMiddleLayer middleLayer;

    protected Style dotsMenuStyle;
    protected View dotsMenu;
    private ImageView iconPlay;
    private ImageView iconUpdating;
    private View rippleView;
    private ImageView iconFav;
    private View iconContainer;
    private View contentBackgroundView;
    private Button suggestedGameLabel;

    private IGameItemView.ICallback callback;
    private boolean isEditMode;
    private ImageView selectedCheckBox;
    private View jackpotView;
    private TextView jackpotValueTv;
    /**
     * Chosen at creation and replaceable through update; it selects the icon variant and, for
     * TILE_30x10, the height ratio in onMeasure.
     */
    protected Type type = Type.TILE_10x10;
    /**
     * Null until the first update, and onAttachedToWindow and onDetachedFromWindow skip their
     * subscription work while it stays null.
     */
    private LobbyGameInfo gameInfo;
    /**
     * Held only between attach and detach, so state events stop reaching a tile that has left the
     * window.
     */
    private Subscription gameStateSubscription;
    /**
     * Live only while the state is Downloading, Updating or Paused, as managed by
     * checkGameDownloadingSubscription.
     */
    private Subscription gameDownloadingSubscription;
    private ProgressViewWithAnimation progressBar;
    /**
     * Read by setFavoriteIconVisibility, so a change takes effect at the next state refresh, not
     * at once.
     */
    private boolean hideNotFavoritesIcon;
    private Subscription jackpotEventsSubscription;
    private Style style;
    /**
     * Number of tiles that share the usable screen width; a float, so a fractional value leaves
     * part of the next tile visible.
     */
    private float columns;
    /**
     * Selects the default column count, whose ratio to columns scales the tile height in
     * onMeasure.
     */
    private String sectionId;

    private boolean wasMeasured = false;

    public GameItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fields are set in a fixed order: middleLayer must be set before applyStyle, which reads
     * middleLayer.getLayouts(), and the child views already exist because inflate runs
     * onFinishInflate. columns and sectionId are set after styling but before the view can be
     * measured. For TILE_30x10 with a hidden title and rounded corners, the same rounded layout as
     * the other tile sizes is used.
     */
    public static GameItemView newInstance(Context ctx, ViewGroup parent, Type type, Style style, IMiddleLayer middleLayer, float columns, String sectionId) {
        int resId = -1;
        switch (type) {
            case TILE_10x10:
            case TILE_15x10:
            case TILE_20x10:
            case TILE_15x20:
                if (style.getProperties().isHideGameTitle()) {
                    if (style.getProperties().isRoundedCorners()) {
                        resId = R.layout.view_game_item_default_no_title_rounded;
                    } else {
                        resId = R.layout.view_game_item_default_no_title;
                    }
                } else {
                    resId = R.layout.view_game_item_default;
                }
                break;
            case TILE_30x10:
                if (style.getProperties().isHideGameTitle()) {
                    if (style.getProperties().isRoundedCorners()) {
                        resId = R.layout.view_game_item_default_no_title_rounded;
                    } else {
                        resId = R.layout.view_game_item_tile_30x10_no_title;
                    }
                } else {
                    resId = R.layout.view_game_item_tile_30x10;
                }
                break;
            case TILE_30x05:
                resId = R.layout.view_game_item_wide;
                break;
        }
        final GameItemView view = (GameItemView) LayoutInflater.from(ctx).inflate(resId, parent, false);
        view.type = type;
        view.middleLayer = middleLayer;
        view.dotsMenuStyle = middleLayer.getLobbyRepository().getCommonStyles().getConfigStyle("3_dots_menu");
        view.applyStyle(style);
        view.columns = columns;
        view.sectionId = sectionId;
        return view;
    }

    /**
     * With the default section "grid_game:grid_layout_3" and the default column count, onMeasure's
     * ratio columns / default is 1, so the icon area comes out square.
     */
    public static GameItemView newInstance(Context ctx, ViewGroup parent, Type type, Style style, IMiddleLayer middleLayer) {
        return newInstance(ctx, parent, type, style, middleLayer,
                getDefaultColumnsCount(ctx),
                "grid_game:grid_layout_3");
    }

    /**
     * The column count comes from the section, so a section-specific count and its own default
     * again give a height ratio of 1.
     */
    public static GameItemView newInstance(Context ctx, ViewGroup parent, Type type, Style style, IMiddleLayer middleLayer, String sectionId) {
        return newInstance(ctx, parent, type, style, middleLayer,
                getDefaultColumnsCount(ctx, sectionId),
                sectionId);
    }

    /**
     * Two section ids read their count from the layout_5 resource and every other id falls back to
     * the general count; the string resource must parse as a float or parseFloat throws
     * NumberFormatException.
     */
    protected static float getDefaultColumnsCount(Context context, String type) {
        if ("grid_game:grid_layout_5".equals(type) || "grid_game:grid_layout_3_with_ratio".equals(type)) {
            return Float.parseFloat(context.getResources().getString(R.string.open_category_layout_5));
        }
        return getDefaultColumnsCount(context);
    }

    protected static float getDefaultColumnsCount(Context context) {
        return Float.parseFloat(context.getResources().getString(R.string.opened_category_horizontal_scroll_small_columns));
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = (ImageView) findViewById(R.id.view_game_icon);
        iconBackground = (ImageView) findViewById(R.id.placeholder_background);
        iconContainer = findViewById(R.id.image_container);
        iconPlay = (ImageView) findViewById(R.id.view_game_icon_play);
        iconUpdating = (ImageView) findViewById(R.id.view_game_icon_updating);
        rippleView = findViewById(R.id.ripple_effect_button);
        iconFav = (ImageView) findViewById(R.id.view_game_icon_favourite);
        contentBackgroundView = findViewById(R.id.content_background_view);
        title = (TextView) findViewById(R.id.view_game_title);
        progressBar = (ProgressViewWithAnimation) findViewById(R.id.view_game_progress);
        jackpotView = findViewById(R.id.jackpot_view);
        jackpotValueTv = (TextView) findViewById(R.id.jackpot_value);
        suggestedGameLabel = (Button) findViewById(R.id.suggested_game_icon);
        selectedCheckBox = (ImageView) findViewById(R.id.game_select_checkbox);

        iconFav.setOnClickListener(onFavClickListener);
        rippleView.setOnTouchListener(selfTouchListener);
        selectedCheckBox.setOnClickListener(selectCheckboxListener);
        progressBar.setOnClickListener(onProgressClickListener);

        // State list animators only exist from API 21, so older devices get the checkbox without
        // the spring animation.
        if (Build.VERSION.SDK_INT >= 21) {
            selectedCheckBox.setStateListAnimator(AnimatorInflater.loadStateListAnimator(getContext(), R.xml.animate_spring));
        }
    }

    /**
     * The selection is flipped before the callback runs, so the callback receives the new
     * favourite state, e.g. false after a tap on a selected star.
     */
    private final OnClickListener onFavClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setSelected(!v.isSelected());
            if (callback != null) {
                callback.onFavouritesToggle(gameInfo, v.isSelected());
            }
        }
    };

    /**
     * Takes the taps only while download controls are clickable (otherwise the ripple lies over the
     * bar): a tap pauses a running download and resumes a paused one.
     */
    private final OnClickListener onProgressClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback == null) {
                return;
            }
            // Only Downloading and Paused lead to a call; taps in any other state do nothing.
            switch (getGameState()) {
                case Downloading:
                    callback.onPauseDownloadClick(gameInfo);
                    break;
                case Paused:
                    callback.onResumeDownloadClick(gameInfo);
                    break;
            }
        }
    };

    /**
     * Taps are ignored while the game is downloading, updating or installing. Otherwise a
     * DropDownDialog wrapping this tile, its game and its callback is shown, and the tile is
     * marked activated. The view's context is cast to Activity to obtain the fragment manager, so
     * the tile has to live in an Activity context.
     */
    private final OnClickListener onMenuClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (getGameState()) {
                case Downloading:
                case Updating:
                case Installing:
                case InstallingUpdate:
                    break;
                default:
                    DropDownDialog dialog = new DropDownDialog();
                    dialog.setGameInfoWrapper(new DropDownDialog.GameInfoWrapper(GameItemView.this, gameInfo, callback));
                    dialog.showDialog(middleLayer, ((Activity) v.getContext()).getFragmentManager());
                    setActivated(true);
            }
        }
    };

    @Override
    public void setCallback(final ICallback callback) {
        this.callback = callback;
    }

    /**
     * Needs applyStyle to have run first, since style is read here; newInstance guarantees that.
     * The type is stored before the icon is loaded because getIconByType reads the field, not the
     * argument. The play icon gets fresh layout params on every call: 31dp pinned to the image
     * container's bottom-right, or 32dp at its top-left, both inset by the image-border padding so
     * they sit inside the border. The call ends by drawing the current download state, which also
     * starts any subscriptions that state needs.
     */
    public void update(LobbyGameInfo model, Type type, String transitionName) {
        this.type = type;
        gameInfo = model;
        ViewCompat.setTransitionName(icon, transitionName);
        if (title != null && !style.getProperties().isHideGameTitle()) {
            title.setText(model.getName());
        }
        if (suggestedGameLabel != null) {
            suggestedGameLabel.setVisibility(model.isSuggestedGame() ? VISIBLE : GONE);
        }
        int padding = style.getProperties().hasImageBorders() ? getResources().getDimensionPixelOffset(R.dimen.game_view_icon_padding) : 0;
        if (gameInfo.isPlayIconBottomRight()) {
            RelativeLayout.LayoutParams playLayoutParams =  new RelativeLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.phone_31dp_h),
                    getContext().getResources().getDimensionPixelSize(R.dimen.phone_31dp_h));
            playLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image_container);
            playLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.image_container);
            playLayoutParams.setMargins(padding, padding, padding, padding);
            iconPlay.setLayoutParams(playLayoutParams);
        } else {
            RelativeLayout.LayoutParams playLayoutParams =  new RelativeLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.phone_32dp_h),
                    getContext().getResources().getDimensionPixelSize(R.dimen.phone_32dp_h));
            playLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.image_container);
            playLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.image_container);
            playLayoutParams.setMargins(padding, padding, padding, padding);
            iconPlay.setLayoutParams(playLayoutParams);
        }
        Layouts layouts = middleLayer.getLayouts();
        GlideImageProvider.ImageLoaderBuilder.forView(icon)
                .path(getIconByType(model))
                .radius((int)(getContext().getResources().getDimension(R.dimen.phone_3dp_w)))
                .build();

        iconBackground.setImageResource(AndroidUtils.drawableByName(getContext(), layouts.placeHolderImage()));

        onDownloadStateChanged(getGameState());
    }

    /**
     * Also halves the title height in onMeasure, since it checks for maxLines of 1.
     */
    public void setTitleSingleLine() {
        if(title != null) {
            title.setSingleLine(true);
            title.setMaxLines(1);
        }
    }

    @Override
    public void update(LobbyGameInfo model, String transitionName) {
        update(model, type, transitionName);
    }

    @Override
    public void update(LobbyGameInfo model, boolean isEditMode, boolean isSelected) {
        // The transition name is null here, which clears any earlier name on the icon.
        update(model, type, null);
        this.isEditMode = isEditMode;
        selectedCheckBox.setVisibility(this.isEditMode ? View.VISIBLE : View.GONE);
        selectedCheckBox.setSelected(isSelected);
    }

    @Override
    public void applyStyle(Style style) {
        this.style = style;
        Properties properties = style.getProperties();
        StyleHelper.applyViewStyle(this, style);

        // A configured pressed colour or a disabled ripple removes the ripple drawable; the
        // overlay stays in place so it still receives touches.
        if (!TextUtils.isEmpty(properties.getBackgroundPressedColor()) || properties.isRippleDisabled()) {
            rippleView.setBackground(null);
        }

        StyleHelper.applyImageStyle(iconPlay, style.getContentStyle(DOWNLOADED));
        StyleHelper.applyImageStyle(iconUpdating, style.getContentStyle(UPDATING));
        StyleHelper.applyButtonStyle(iconFav, style.getContentStyle(FAVORITES));
        StyleHelper.applyButtonStyle(selectedCheckBox, style.getContentStyle(BUTTON_GAME_CHECKER_ID));

        if (style.getContentStyle(JACKPOT_BACKGROUND) != null) {
            StyleHelper.applyViewStyle(jackpotView, style.getContentStyle(JACKPOT_BACKGROUND));
        }

        if(style.getContentStyle(JACKPOT_LABEL) != null) {
            StyleHelper.applyLabelStyle(jackpotValueTv, style.getContentStyle(JACKPOT_LABEL));
        }

        if (contentBackgroundView != null) {
            StyleHelper.applyViewStyle(contentBackgroundView, style.getContentStyle(CONTENT_BACKGROUND));
        }
        if (suggestedGameLabel != null) {
            StyleHelper.applyButtonStyle(suggestedGameLabel, style.getContentStyle(SUGGESTED_LABEL));
            suggestedGameLabel.setText(I18N.get("LOBBY_GAME_TILE_SUGGESTED_LABEL"));
        }
        if (title != null) {
            StyleHelper.applyLabelStyle(title, style.getContentStyle(GAME_TITLE));
        }
        StyleHelper.applyGameIconBackgroundColor(iconBackground, style.getProperties(), middleLayer.getLayouts().placeholderBackgroundColor());
        Style progressStyle = style.getContentStyle("loading_bar:progress_game_item_download");
        if (progressStyle != null) {
            // The progress bar takes the tile's corner radius so its corners match the tile's.
            progressStyle.setViewCornerRadius(style.getProperties().getCornerRadius());
            progressBar.applyStyle(progressStyle);
        }

        // The same inset goes on the icon, play icon and jackpot view so their edges line up
        // inside the border; the casts need RelativeLayout parents for all three.
        int imagePadding = properties.hasImageBorders() ? getResources().getDimensionPixelOffset(R.dimen.game_view_icon_padding) : 0;
        String borderColor = properties.getGameItemBorderColor();
        if(borderColor != null) {
            StyleHelper.setViewBorderColor(this, R.dimen.phone_1dp_h, borderColor);
        }
        ((RelativeLayout.LayoutParams)icon.getLayoutParams()).setMargins(imagePadding, imagePadding, imagePadding, imagePadding);
        ((RelativeLayout.LayoutParams)iconPlay.getLayoutParams()).setMargins(imagePadding, imagePadding, imagePadding, imagePadding);
        ((RelativeLayout.LayoutParams)jackpotView.getLayoutParams()).setMargins(imagePadding, imagePadding, imagePadding, imagePadding);

        if(properties != null){
            if(properties.isNoElevation() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setElevation(0);
            }
        }
    }

    @Override
    public View getTransitionView() {
        return icon;
    }

    @Override
    public void recycle() {
        GlideImageProvider glide = new GlideImageProvider();
        glide.recycleImage(iconPlay);
        glide.recycleImage(iconFav);
        glide.recycleImage(iconBackground);
        glide.recycleImage(iconUpdating);
        glide.recycleImage(icon);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = (int) ((AndroidUtils.getScreenWidth() - getContainerOffset(getParent())) / columns);
        int width = defaultWidth - ((MarginLayoutParams) getLayoutParams()).rightMargin - ((MarginLayoutParams) getLayoutParams()).leftMargin;
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        lp.width = width;
        int titleHeight = (int) (getContext().getResources().getDimension(R.dimen.game_item_view_title_height));

        // A single-line title needs only half of the two-line height from the dimension resource.
        if (title != null && title.getMaxLines() == 1) {
            titleHeight = titleHeight / 2;
        }

        if (style.getProperties().isHideGameTitle()) {
            titleHeight = 0;
        }

        // Makes a tile shown at more columns than its section's default proportionally taller than
        // wide, and fewer columns flatter.
        float k = type.equals(Type.TILE_30x10) ? (1f / 3) : columns / getDefaultColumnsCount(getContext(), sectionId);

        int height = Math.round((width * k));
        lp.height = titleHeight + height;

        // The icon width is a share of the tile width set by the type's weight, while its height
        // always fills the computed image height.
        iconContainer.getLayoutParams().width = (int) (type.weight * width);
        iconContainer.getLayoutParams().height = height;
        icon.getLayoutParams().height = height;
        icon.getLayoutParams().width = (int) (type.weight * width);
        if(!style.getProperties().isHideGameTitle()) {
            MarginLayoutParams titleLp = ((MarginLayoutParams) title.getLayoutParams());
            titleLp.height = titleHeight;
            // The title is narrowed by the tile margins and its own margins, and by the dots menu
            // width when that view exists, so the text doesn't run under the menu.
            titleLp.width = width - (lp.rightMargin + lp.leftMargin + titleLp.leftMargin + titleLp.rightMargin);
            if (dotsMenu != null) {
                title.getLayoutParams().width -= dotsMenu.getLayoutParams().width;
            }
        }

        // UNSPECIFIED specs let RelativeLayout settle on the sizes forced into the layout params
        // above.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.UNSPECIFIED));
        // The ripple overlay is sized to cover the whole measured tile, so touches anywhere reach
        // selfTouchListener.
        rippleView.getLayoutParams().width = getMeasuredWidth();
        rippleView.getLayoutParams().height = getMeasuredHeight();

        // Children are measured again with AT_MOST bounds so none grows past the tile's final
        // size.
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);

        measureChildren(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Sums the horizontal margins and padding of each View ancestor, walking up until a parent
     * that is not a View. Example: a list with 16px padding on each side inside a container with
     * 8px margins on each side gives 32 + 16 = 48. onMeasure subtracts this from the screen width
     * before splitting it into columns.
     */
    private int getContainerOffset(ViewParent parent) {
        if (parent != null && parent instanceof View) {
            int offset = 0;
            if (((View) parent).getLayoutParams() != null && ((View) parent).getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams parentParams = (MarginLayoutParams) ((View) parent).getLayoutParams();
                offset += parentParams.leftMargin + parentParams.rightMargin;
            }

            offset += ((View) parent).getPaddingLeft() + ((View) parent).getPaddingRight();
            return offset + getContainerOffset(parent.getParent());
        }
        return 0;
    }

    /**
     * The icon variant depends on the user's logged-in state as well as the tile type; TILE_30x05
     * reuses the 30x10 icon.
     */
    private Uri getIconByType(LobbyGameInfo model) {
        Uri path = Uri.EMPTY;
        switch (type) {
            case TILE_10x10:
                path = model.getIcons().getIcon10x10(middleLayer.getUserService().getUserState().isLoggedIn);
                break;
            case TILE_15x10:
                path = model.getIcons().getIcon15x10(middleLayer.getUserService().getUserState().isLoggedIn);
                break;
            case TILE_20x10:
                path = model.getIcons().getIcon20x10(middleLayer.getUserService().getUserState().isLoggedIn);
                break;
            case TILE_15x20:
                path = model.getIcons().getIcon15x20(middleLayer.getUserService().getUserState().isLoggedIn);
                break;
            case TILE_30x10:
                path = model.getIcons().getIcon30x10(middleLayer.getUserService().getUserState().isLoggedIn);
                break;
            case TILE_30x05:
                path = model.getIcons().getIcon30x10(middleLayer.getUserService().getUserState().isLoggedIn);
                break;
        }
        return path;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (gameInfo != null) {
            onDownloadStateChanged(getGameState());
            gameStateSubscription = middleLayer.getGameLayer().getGameStateObservable()
                    .subscribe(stateChangedEvent -> onDownloadStateChanged(getGameState()), ThrowableExtension::printStackTrace);
            subscribeToJackpotEvents();
            GlideImageProvider.ImageLoaderBuilder.forView(icon)
                    .priority(Priority.IMMEDIATE)
                    .path(getIconByType(gameInfo))
                    .radius((int) (getContext().getResources().getDimension(R.dimen.phone_3dp_w)))
                    .build();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (gameInfo != null) {
            if (gameStateSubscription != null) {
                gameStateSubscription.unsubscribe();
            }
            unsubscribeFromGameDownloading();
            unsubscribeFromJackpotEvents();
        }
        recycle();
    }

    /**
     * While an update is being checked for or awaited, the tile stays tappable through the ripple,
     * keeps its favourite icon and jackpot, and shows the updating badge in place of the play
     * icon.
     */
    private void switchToCheckingUpdate() {
        setFavoriteIconVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        rippleView.setVisibility(VISIBLE);
        iconPlay.setVisibility(GONE);
        iconUpdating.setVisibility(VISIBLE);
        subscribeToJackpotEvents();
    }

    /**
     * Every busy state hides the ripple so taps land on the progress bar beneath it, and
     * unsubscribes from jackpot values, which also hides the jackpot view.
     */
    private void switchToUpdating() {
        setFavoriteIconVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        rippleView.setVisibility(GONE);
        iconPlay.setVisibility(GONE);
        iconUpdating.setVisibility(VISIBLE);
        unsubscribeFromJackpotEvents();
    }

    private void switchToDownloading() {
        setFavoriteIconVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        rippleView.setVisibility(GONE);
        iconPlay.setVisibility(GONE);
        iconUpdating.setVisibility(GONE);
        unsubscribeFromJackpotEvents();
    }

    /**
     * Covers both install states; the updating badge appears only when the state re-read here is
     * InstallingUpdate.
     */
    private void switchToInstalling() {
        setFavoriteIconVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        rippleView.setVisibility(GONE);
        iconPlay.setVisibility(GONE);
        iconUpdating.setVisibility(getGameState() == GameState.InstallingUpdate ? VISIBLE : GONE);
        unsubscribeFromJackpotEvents();
    }

    private void switchToPaused() {
        setFavoriteIconVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        rippleView.setVisibility(GONE);
        iconPlay.setVisibility(GONE);
        iconUpdating.setVisibility(GONE);
        unsubscribeFromJackpotEvents();
    }

    /**
     * Reached for Installed and for every state onDownloadStateChanged has no case for; the play
     * icon shows only for Installed.
     */
    private void switchToDownloaded() {
        setFavoriteIconVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        rippleView.setVisibility(VISIBLE);
        GameState gameState = getGameState();
        if (gameState == GameState.Installed){
            iconPlay.setVisibility(VISIBLE);
        } else {
            iconPlay.setVisibility(GONE);
        }
        iconUpdating.setVisibility(GONE);
        subscribeToJackpotEvents();
    }

    private GameState getGameState() {
        return middleLayer.getGameLayer().getGameState(gameInfo);
    }

    /**
     * Progress is read once per call and pushed to the bar in the four busy states; installing
     * states get only this snapshot, since no live progress subscription is kept for them. The
     * favourite selection is refreshed on each call so the star follows changes made elsewhere.
     */
    private void onDownloadStateChanged(GameState gameState) {
        int progressPercent = middleLayer.getGameLayer().getGameDownloadingProgress(gameInfo);
        setFavoriteIconState();
        switch (gameState) {
            case Downloading:
                switchToDownloading();
                progressBar.setProgress(progressPercent);
                break;
            case Updating:
                switchToUpdating();
                progressBar.setProgress(progressPercent);
                break;
            case Installing:
            case InstallingUpdate:
                switchToInstalling();
                progressBar.setProgress(progressPercent);
                break;
            case Paused:
                switchToPaused();
                progressBar.setProgress(progressPercent);
                break;
            case CheckingUpdate:
            case WaitingForUpdate:
                switchToCheckingUpdate();
                break;
            case Installed:
                switchToDownloaded();
                break;
            default:
                switchToDownloaded();
        }
        // With download controls not clickable, the ripple is shown again over the bar and the bar
        // stops taking input, so taps in busy states become item clicks instead of pause or
        // resume.
        if(!middleLayer.getLobbyRepository().getFeatureConfig().areDownloadControlsClickable()) {
            progressBar.setClickable(false);
            progressBar.setFocusable(false);
            rippleView.setVisibility(VISIBLE);
        }
        // Runs last, after the views for the new state are in place, so the live progress
        // subscription starts or stops to match that state.
        checkGameDownloadingSubscription(gameState);
    }

    private void checkGameDownloadingSubscription(@NonNull GameState gameState) {
        switch (gameState) {
            case Downloading:
            case Updating:
            case Paused:
                subscribeToGameDownloading();
                break;
            default:
                unsubscribeFromGameDownloading();
                break;
        }
    }

    private void subscribeToGameDownloading() {
        // The guard stops repeated state events from stacking subscriptions; a new one is made
        // only when none exists or the last one ended.
        if (gameDownloadingSubscription == null || gameDownloadingSubscription.isUnsubscribed()) {
            gameDownloadingSubscription = middleLayer.getGameLayer().getGameDownloadProgressObservable(gameInfo)
                    .subscribe(progressEvent -> this.progressBar.setProgress(progressEvent.percentageProgress),
                    ThrowableExtension::printStackTrace);
        }
    }

    private void unsubscribeFromGameDownloading() {
        if (gameDownloadingSubscription != null && !gameDownloadingSubscription.isUnsubscribed()) {
            gameDownloadingSubscription.unsubscribe();
        }
    }

    private void subscribeToJackpotEvents() {
        // The jackpot view stays hidden until the first value arrives, and each value replaces the
        // shown text.
        if (jackpotEventsSubscription == null || jackpotEventsSubscription.isUnsubscribed()) {
            jackpotEventsSubscription = middleLayer.getGameLayer().getSimpleGameJackpotObservable(gameInfo)
                    .subscribe(jackpotValue -> {
                        jackpotView.setVisibility(VISIBLE);
                        jackpotValueTv.setText(jackpotValue);
                    }, ThrowableExtension::printStackTrace);
        }
    }

    private void unsubscribeFromJackpotEvents() {
        // The view is hidden even when no subscription is active, so any call clears a stale
        // jackpot.
        jackpotView.setVisibility(INVISIBLE);
        if (jackpotEventsSubscription != null && !jackpotEventsSubscription.isUnsubscribed()) {
            jackpotEventsSubscription.unsubscribe();
        }
    }

    private void setFavoriteIconState() {
        iconFav.setSelected(middleLayer.getGameLayer().isFavorite(gameInfo));
    }

    private void setFavoriteIconVisibility(int visibility) {
        // When the hide flag is set, non-favourites are always hidden, whatever visibility the
        // state asks for.
        if (hideNotFavoritesIcon && !middleLayer.getGameLayer().isFavorite(gameInfo)) {
            iconFav.setVisibility(GONE);
        } else {
            iconFav.setVisibility(visibility);
        }
    }

    /**
     * Pressed state is pushed to the play icon, updating icon and title by hand so their state
     * drawables follow touches on the overlay.
     */
    private void setPressedState(boolean pressed) {
        setPressed(pressed);
        iconPlay.setPressed(pressed);
        iconUpdating.setPressed(pressed);
        if (title != null) {
            title.setPressed(pressed);
        }
    }

    private View.OnClickListener selectCheckboxListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The new selection is reported, matching the checkbox after the toggle; the view
            // argument is not read, so selfTouchListener can pass null.
            selectedCheckBox.setSelected(!selectedCheckBox.isSelected());
            callback.selectClicked(GameItemView.this, gameInfo, selectedCheckBox.isSelected());
        }
    };

    /**
     * Always returns false, so the ripple view's own touch handling still runs and draws its
     * feedback.
     */
    private final View.OnTouchListener selfTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN presses the tile; UP acts and then falls through to release; CANCEL only
            // releases, so a cancelled gesture never triggers a click.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setPressedState(true);
                    break;
                case MotionEvent.ACTION_UP:
                    if (callback != null) {
                        // In edit mode a tap toggles selection instead of opening the game.
                        if (isEditMode) {
                            selectCheckboxListener.onClick(null);
                        } else {
                            callback.onItemClicked(gameInfo, GameItemView.this);
                        }
                    }
                    // falls through to release the pressed state
                case MotionEvent.ACTION_CANCEL:
                    setPressedState(false);
                    break;
                default:
                    return false;
            }
            return false;
        }
    };

    public void setFavoritesClickable(boolean clickable) {
        iconFav.setClickable(clickable);
    }

    /**
     * Only stores the flag; the favourite icon changes at the next state refresh.
     */
    public void hideNotFavoritesIcon(boolean hide) {
        hideNotFavoritesIcon = hide;
    }
}
