/*
 * Shows one game as a list item on the game management screen: its icon, title, favourite toggle,
 * selection checkbox, last-played date, size and download progress. A caller builds it with
 * newInstance, which stores the middle layer and applies the style. It then calls update, which
 * binds a LobbyGameInfo and reads the game's state, favourite flag and icon from the middle layer.
 * While the view is attached with a game bound, it listens to the game-state, download-progress
 * and size streams and drops them on detach. Clicks on the checkbox and the favourite icon flip
 * the view's selected state and are reported through ICallback.
 */
package com.bralevo.unified.gamemanagement.manual;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.game.GameLayer;
import com.bralevo.game.download.GameState;
import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.layouts.Layouts;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.gamemanagement.manual.tiles.GameTile;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.utils.GlideImageProvider;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.utils.Utils;
import com.bralevo.unified.view.ProgressViewWithAnimation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class GameItemViewManager extends PercentRelativeLayout {

    private LobbyGameInfo gameInfo;

    private ImageView icon, iconFav, iconBackground;

    private View iconContainer;
    private View contentBackgroundView;

    private LinearLayout gameInfoContainer;

    private TextView title, lastPlayedLabel, lastPlayed, sizeLabel, size;

    private ImageView selectedCheckBox;
    private ProgressViewWithAnimation progressBar;

    /**
     * Created anew on each attach, and only when a game is bound; detach unsubscribes under the
     * same condition.
     */
    private CompositeSubscription subscriptions;

    private IMiddleLayer middleLayer;

    private ICallback callback;

    /**
     * Set by createGameTile from the tile's getIconSize; when non-null, update loads this instead
     * of the default 20x10 icon.
     */
    private Uri iconUri;

    /**
     * Kept by applyStyle so that each update can read the game management tile style from its
     * properties.
     */
    private Style style;

    public GameItemViewManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameItemViewManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With attachToRoot false, inflate returns the layout root cast to this class, and
     * onFinishInflate has already looked up the children. middleLayer is assigned before
     * applyStyle because applyStyle reads the placeholder background colour from it.
     */
    public static GameItemViewManager newInstance(Context context, ViewGroup parent, IMiddleLayer middleLayer, Style style) {
        GameItemViewManager view = (GameItemViewManager) LayoutInflater.from(context)
                .inflate(R.layout.view_game_item_manager, parent, false);
        view.middleLayer = middleLayer;
        view.applyStyle(style);
        return view;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        icon = (ImageView) findViewById(R.id.view_game_icon);
        iconBackground = (ImageView) findViewById(R.id.placeholder_background);
        iconContainer = findViewById(R.id.image_container);
        contentBackgroundView = findViewById(R.id.content_background_view);
        gameInfoContainer = (LinearLayout) findViewById(R.id.game_info_container);
        iconFav = (ImageView) findViewById(R.id.view_game_icon_favourite);
        title = (TextView) findViewById(R.id.view_game_title);
        progressBar = (ProgressViewWithAnimation) findViewById(R.id.view_game_progress);
        selectedCheckBox =  (ImageView) findViewById(R.id.game_select_checkbox);
        lastPlayedLabel = (TextView) findViewById(R.id.lastPlayedLabel);
        lastPlayed = (TextView) findViewById(R.id.lastPlayed);
        sizeLabel = (TextView) findViewById(R.id.sizeLabel);
        size = (TextView) findViewById(R.id.size);

        selectedCheckBox.setOnClickListener(selectCheckboxListener);
    }

    private View.OnClickListener selectCheckboxListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The checkbox is toggled locally first, so the callback receives the new state.
            selectedCheckBox.setSelected(!selectedCheckBox.isSelected());
            callback.selectClicked(GameItemViewManager.this, gameInfo, selectedCheckBox.isSelected());
        }
    };

    /**
     * gameInfo is stored first because updateGameTile, through createGameTile, reads it to pick
     * iconUri, and the image load below then uses that URI. applyStyle must have run before this,
     * since updateGameTile reads the stored style.
     */
    public void update(LobbyGameInfo model, boolean selected) {
        this.gameInfo = model;

        updateGameTile();

        title.setText(model.getName());
        updateFavoriteIconState();

        Layouts layouts = middleLayer.getLayouts();
        // If no tile set iconUri, this falls back to the 20x10 icon variant, chosen by whether the
        // user is logged in.
        GlideImageProvider.ImageLoaderBuilder.forView(icon)
                .path(iconUri != null ? iconUri : gameInfo.getIcons().getIcon20x10(middleLayer.getUserService().getUserState().isLoggedIn))
                .placeholder(AndroidUtils.drawableByName(getContext(), layouts.placeHolderImage()))
                .build();

        iconFav.setOnClickListener(onFavClickListener);

        // Applies the current download state right away, so the item is correct before any stream
        // event arrives.
        onDownloadStateChanged(getGameState());

        lastPlayedLabel.setText(I18N.get("LOBBY_GAME_MANAGEMENT_LAST_PLAYED"));
        sizeLabel.setText(I18N.get("LOBBY_GAME_MANAGEMENT_SIZE"));

        long lastPlayedDate = gameInfo.getLastPlayedDate();
        // A stored date of 0 means the game was never played. Any other value is read as epoch
        // milliseconds and shown as two-digit day, month and year in the default locale.
        if (lastPlayedDate == 0) {
            lastPlayed.setText(I18N.get("LOBBY_GAME_MANAGEMENT_NOT_PLAYED"));
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
            lastPlayed.setText(dateFormat.format(new Date(lastPlayedDate)));
        }

        // onAttachedToWindow passes the checkbox's own current state back in here, so re-attaching
        // keeps the selection.
        selectedCheckBox.setSelected(selected);

        updateScaleType();
    }

    private View.OnClickListener onFavClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setSelected(!v.isSelected());
            if(callback != null) {
                callback.onFavouritesToggle(gameInfo, v.isSelected());
            }
        }
    };


    /**
     * On tablets, label text uses a size coefficient of 1.3. On phones, null is passed instead.
     */
    void applyStyle(Style style){
    this.style = style;
        if (style.getProperties().isRoundedCorners()) {
            StyleHelper.setCorners(iconBackground.getContext(), iconBackground.getDrawable(), true, true, true, true, R.dimen.game_icon_corner_radius);
            StyleHelper.setCorners(icon,  true, true, true, true, getResources().getDimension(R.dimen.game_icon_corner_radius));
        }

        Float defaultTextSizeCoefficient = AndroidUtils.isTablet(getContext())? 1.3f : null;
        StyleHelper.applyViewStyle(this, style);
        if(contentBackgroundView != null) {
            StyleHelper.applyViewStyle(contentBackgroundView, style.getContentStyle("content_background"));
        }

        StyleHelper.applyLabelStyle(title, style.getContentStyle("game_title"), defaultTextSizeCoefficient);
        StyleHelper.applyButtonStyle(iconFav, style.getContentStyle("favorites_button"));

        StyleHelper.applyButtonStyle(selectedCheckBox, style.getContentStyle("button_game_checker_id"));

        StyleHelper.applyLabelStyle(lastPlayedLabel, style.getContentStyle("label_key"), defaultTextSizeCoefficient);
        StyleHelper.applyLabelStyle(lastPlayed, style.getContentStyle("label_value"), defaultTextSizeCoefficient);
        StyleHelper.applyLabelStyle(sizeLabel, style.getContentStyle("label_key"), defaultTextSizeCoefficient);
        StyleHelper.applyLabelStyle(size, style.getContentStyle("label_value"), defaultTextSizeCoefficient);
        StyleHelper.applyGameIconBackgroundColor(iconBackground, style.getContentStyle("icon_background"),
                middleLayer.getLayouts().placeholderBackgroundColor());

        // The inset is 0 unless the style asks for image borders. It is applied as margins to both
        // the icon and its background so the two stay aligned.
        int padding = 0;
        if (style.getProperties().hasImageBorders()) {
            padding = getResources().getDimensionPixelOffset(R.dimen.game_view_icon_padding);
        }
        ((RelativeLayout.LayoutParams) icon.getLayoutParams()).setMargins(padding, padding, padding, padding);
        ((RelativeLayout.LayoutParams) iconBackground.getLayoutParams()).setMargins(padding, padding, padding, padding);

        // setElevation exists only from API 21, which is why the SDK check is needed.
        if (style.getProperties() != null && style.getProperties().isNoElevation() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            setElevation(0F);
        }

        updateScaleType();

        String borderColor = style.getProperties().getGameItemBorderColor();
        if(borderColor != null) {
            StyleHelper.setViewBorderColor(this, R.dimen.phone_1dp_h , borderColor);
        }

        // The progress bar takes the same corner radius as the icon, so it follows the icon's
        // rounded shape.
        Style progressBarStyle = style.getContentStyle("loading_bar:progress_game_item_download");
        if(progressBarStyle != null){
            progressBarStyle.setViewCornerRadius(getResources().getDimensionPixelSize(R.dimen.game_icon_corner_radius));
            progressBar.applyStyle(progressBarStyle);
        }
    }

    /**
     * Nothing happens when there are no properties or no game management style name, and iconUri
     * then keeps its earlier value. A null tile from the factory is ignored.
     */
    private void updateGameTile(){
        Properties properties = style.getProperties();
            if (properties == null || TextUtils.isEmpty(properties.getGameManagementStyle())) return;
            GameTile gameTile = GameTileFactory.createGameTile(properties.getGameManagementStyle());
            if (gameTile != null){
                this.createGameTile(gameTile);
            }
    }

    /**
     * Gives the tile each child view and takes the icon URI from it. gameInfo must already be set,
     * because getIconSize reads it.
     */
    public void createGameTile(GameTile gameTile){
        gameTile.gameTileContainer((ViewGroup) iconContainer);
        gameTile.gameTileImage(icon);
        gameTile.placeholder(iconBackground);
        gameTile.favouriteIcon(iconFav);
        gameTile.selectCheckbox(selectedCheckBox);
        gameTile.gameTitle(title);
        gameTile.gameInfoContainer(gameInfoContainer);
        iconUri = gameTile.getIconSize(gameInfo, middleLayer.getUserService().getUserState().isLoggedIn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (gameInfo != null) {

            // The game is re-bound because its state, favourite flag or size may have changed
            // while the view was detached.
            update(gameInfo, selectedCheckBox.isSelected());

            subscriptions = new CompositeSubscription();

            // The event's contents are ignored. Every state event re-queries this game's own
            // state, so events for any game trigger a refresh.
            subscriptions.add(
                    middleLayer.getGameLayer().getGameStateObservable().subscribe(new Action1<GameLayer.StateChangedEvent>() {
                        @Override
                        public void call(GameLayer.StateChangedEvent stateChangedEvent) {
                            onDownloadStateChanged(getGameState());
                        }
                    })
            );

            // Each progress event forces the downloading layout, then sets the percentage.
            subscriptions.add(
                    middleLayer.getGameLayer().getGameDownloadProgressObservable(gameInfo)
                            .subscribe(new Action1<GameLayer.ProgressEvent>() {
                                @Override
                                public void call(GameLayer.ProgressEvent progressEvent) {
                                    switchToDownloading();
                                    progressBar.setProgress(progressEvent.percentageProgress);
                                }
                            })
            );

            // The error handler is empty, so a failed size lookup leaves the size text as it was.
            subscriptions.add(
                middleLayer.getGameLayer().getGameSize(gameInfo)
                    .subscribe(new Action1<Long>() {
                                   @Override
                                   public void call(Long size) {
                                       GameItemViewManager.this.size.setText(Utils.formatFileSize(size));
                                   }
                               },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    })
            );
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (gameInfo != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Make the icon as tall as the measured item, then measure again
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        params.height=getMeasuredHeight();
        // The first pass only supplies getMeasuredHeight. This second pass measures the children
        // again with the icon's new height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    /**
     * Downloading, installing and paused all look the same: the favourite icon is hidden and the
     * progress bar is shown.
     */
    private void switchToDownloading() {
        iconFav.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    private void switchToInstalling() {
        iconFav.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    private void switchToPaused() {
        iconFav.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Restores the favourite icon according to the resource flag and bookmark state, and hides the
     * progress bar.
     */
    private void switchToDownloaded() {
        updateFavoriteVisibility();
        progressBar.setVisibility(GONE);
    }

    private GameState getGameState() {
        return middleLayer.getGameLayer().getGameState(gameInfo);
    }

    /**
     * The progress value is applied only in the downloading and paused states. Paused shows the
     * progress like downloading.
     */
    private void onDownloadStateChanged(GameState state) {
        int downloadProgress = middleLayer.getGameLayer().getGameDownloadingProgress(gameInfo);
        // The favourite selection is refreshed first; the state branches below may then hide the
        // icon.
        updateFavoriteIconState();

        switch (state) {
            case Downloading:
            // A game waiting for an update is shown as downloading.
            case WaitingForUpdate:
                switchToDownloading();
                progressBar.setProgress(downloadProgress);
                break;
            case Paused:
                switchToPaused();
                progressBar.setProgress(downloadProgress);
                break;
            case Installing:
            case InstallingUpdate:
                switchToInstalling();
                break;
            case Installed:
                switchToDownloaded();
                break;
            // Any state not listed gets the same layout as Installed.
            default:
                switchToDownloaded();
                break;
        }
    }

    private void updateFavoriteIconState() {
        iconFav.setSelected(middleLayer.getGameLayer().isFavorite(gameInfo));
        updateFavoriteVisibility();
    }

    /**
     * The icon is visible when the resource flag is true or the game is a favourite, but it is
     * enabled only by the flag. For example, with the flag false, a favourite game shows its icon,
     * but the icon is disabled.
     */
    private void updateFavoriteVisibility() {
        boolean isBookmarked = middleLayer.getGameLayer().isFavorite(gameInfo);
        boolean showFavouriteIconForItems = getResources().getBoolean(R.bool.gameManagementShowFavoriteIconForNotBookmarkedItem);
        iconFav.setVisibility(showFavouriteIconForItems || isBookmarked ? View.VISIBLE : View.GONE);
        iconFav.setEnabled(showFavouriteIconForItems);
    }

    /**
     * Called from both update and applyStyle, so the icon always ends up CENTER_INSIDE.
     */
    private void updateScaleType() {
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * Adds checkbox selection to the inherited callbacks; onFavouritesToggle comes from the parent
     * interface.
     */
    public interface ICallback extends IGameItemView.ICallback {
        void selectClicked(GameItemViewManager view, LobbyGameInfo gameInfo, boolean checked);
    }
}
