/*
 * Builds and drives a screen that shows one game's details: a header image, the game icon, title,
 * type and description, a horizontal screenshot strip, an info table, and download, play and demo
 * buttons. All styling comes from one config style, looked up under the screen key, whose named
 * sub-styles are applied to each view. The static factories put the game and an optional tour into
 * the arguments. createPresenter reads them back and stores the middle layer, which onCreateView
 * needs, so the presenter must be created before the view is inflated. After that, the presenter
 * calls the switchTo, show and set methods to change which buttons and table rows are visible, and
 * clicks are sent back to it.
 */
package com.bralevo.unified.gamedetails;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Priority;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.layouts.Layouts;
import com.bralevo.middle.lobby.LobbyRepository;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.utils.GlideImageProvider;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.view.ProgressViewWithAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View side of the game-details contract and is its own click listener, so one onClick
 * method routes every button tap to the presenter.
 */
public class GameDetailsFragment
        extends HeaderFragment<GameDetailsContract.Presenter, GameDetailsContract.Navigator>
        implements GameDetailsContract.View, View.OnClickListener {

    /**
     * Argument keys shared by Builder.setupArgs, which writes them, and createPresenter, which
     * reads them, so both sides must use the same constants.
     */
    private static final String KEY_GAME = "game";
    private static final String GAME_TOUR = "gameTour";

    /**
     * Set on the game icon so that a shared-element transition started elsewhere can match its
     * image to this view.
     */
    public static final String SHARED_VIEW_TRANSITION_NAME = "gameDetailsFragmentGameIcon";

    private AppCompatButton downloadButton;
    private AppCompatButton playRealButton;
    private AppCompatButton playDemoButton;
    private View downloadButtonOverlay;
    private NestedScrollView scrollView;
    private AppBarLayout appBarLayout;
    private View detailsPopup;
    private ImageView gameIcon;
    private View detailsTable;
    private View jackpotRow;
    private TextView linesLabel;
    private TextView jackpotLabel;
    private TextView linesValue;
    private TextView jackpotValue;
    private ImageView favoriteIcon;
    private View linesRow;
    private View betPerLineRow;
    private TextView betPerLineLabel;
    private TextView betPerLineValue;
    private TextView gameIsUnavailableLabel;
    private View tableSeparatorJackpot;
    private View tableSeparatorLines;
    private View tableSeparatorBetPerLine;
    private View iconButtonLayout;
    private View buttonsContainer;
    /**
     * Root style of the screen, assigned in onCreateView; onViewCreated and every showGame method
     * read sub-styles from it, so they depend on onCreateView having run first.
     */
    private Style gameInfoConfig;
    private ProgressViewWithAnimation progressView;

    /**
     * Returned by getConfigType and also used in onCreateView to fetch gameInfoConfig from the
     * common styles.
     */
    private static final String STYLE_CONFIG_TYPE = "screen_game_info:game_info";

    /**
     * Sub-style keys inside gameInfoConfig, in "type:id" form, each passed to getContentStyle to
     * style one view or to supply one image key.
     */
    private static final String STYLE_ICON = "imageview:icon_image";
    private static final String STYLE_ICON_BACKGROUND = "imageview:icon_background";
    private static final String STYLE_PREVIEW = "imageview:header_image";
    private static final String STYLE_SCREENSHOT_1 = "imageview:screenshot_image_1";
    private static final String STYLE_SCREENSHOT_2 = "imageview:screenshot_image_2";
    private static final String STYLE_SCREENSHOT_3 = "imageview:screenshot_image_3";
    private static final String STYLE_PLAY_NOW_BUTTON = "button:game_button";
    private static final String STYLE_PLAY_FOR_FUN_BUTTON = "button:game_demo_button";
    private static final String STYLE_FAVORITES_BUTTON = "button:favorites_button";
    private static final String STYLE_DOWNLOAD_BUTTON = "button:download_button";
    private static final String STYLE_GAME_TITLE = "label:game_title";
    private static final String STYLE_GAME_DETAILED_TITLE = "label:game_detailed_title";
    private static final String STYLE_GAME_DESCRIPTION = "label:game_description";
    private static final String STYLE_GAME_NOT_AVAILABLE = "label:game_not_available_title";
    private static final String STYLE_GAME_INFO_LABEL = "label:game_info_label";
    private static final String STYLE_GAME_INFO_KEY = "label:game_info_key";
    private static final String STYLE_GAME_INFO_VALUE = "label:game_info_value";
    private static final String STYLE_SEPARATOR = "separator:separator_view";
    private static final String STYLE_SCREENSHOTS_DIVIDER = "separator:screenshots_divider";

    /**
     * The container key styles the screenshot list itself; the screenshots-view key names a nested
     * style that holds the divider style.
     */
    public static final String SCREENSHOTS_CONTAINER = "view:screenshots_container";
    public static final String SCREENSHOTS_SCREENSHOTS_VIEW = "screenshots:screenshots_view";

    /**
     * Read from a boolean resource in onViewCreated; the idle and installed view states reuse it
     * to decide whether the favourite icon comes back after the download states have hidden it.
     */
    private boolean showFavouriteStar;
    private MiddleLayer middleLayer;

    /**
     * Game shown on this screen; read from the arguments in createPresenter and passed to the
     * presenter on every click.
     */
    private LobbyGameInfo gameInfo;

    /**
     * Opens the screen with a back button and no search; no tour is set, so the tour argument is
     * stored as null.
     */
    public static GameDetailsFragment newInstance(LobbyGameInfo gameInfo) {
        return new Builder(gameInfo)
                .withBack()
                .noSearch()
                .build();
    }

    /**
     * Same as the single-argument factory, but also passes a tour model through the arguments to
     * the presenter.
     */
    public static GameDetailsFragment newInstance(LobbyGameInfo gameInfo, GameTourModel gameTour) {
        return new Builder(gameInfo)
                .withGameTour(gameTour)
                .withBack()
                .noSearch()
                .build();
    }

    @Override
    protected GameDetailsContract.Presenter createPresenter(Bundle savedInstanceState) {
        // gameTourModel is null when the fragment was built without withGameTour, and the
        // presenter receives that null as is.
        gameInfo = getArguments().getParcelable(KEY_GAME);
        GameTourModel gameTourModel = getArguments().getParcelable(GAME_TOUR);
        // Casts the application to LobbyApplication, so this fragment can only run inside that
        // application class.
        middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        return new GameDetailsPresenter(this, navigator, middleLayer, gameInfo, gameTourModel);
    }

    @Override
    protected MiddleLayer getMiddle() {
        return middleLayer;
    }

    @Nullable
    @Override
    protected String getConfigType() {
        return STYLE_CONFIG_TYPE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_game_details, container, false);
        LobbyRepository repository = middleLayer.getLobbyRepository();
        // Loads the screen style here, before any view lookup, because the button styles below and
        // everything in onViewCreated read from gameInfoConfig.
        gameInfoConfig = repository.getCommonStyles().getConfigStyle(STYLE_CONFIG_TYPE);
        downloadButton = (AppCompatButton) contentView.findViewById(R.id.download_btn);
        playRealButton = (AppCompatButton) contentView.findViewById(R.id.play_real_btn);
        playDemoButton = (AppCompatButton) contentView.findViewById(R.id.play_demo_btn);
        // Only the download button gets this pixel offset for its icon padding; the two play
        // buttons pass null instead.
        int downloadButtonIconPaddingOffset = getResources()
                .getDimensionPixelSize(R.dimen.game_details_download_button_image_padding_left);
        Style downloadButtonStyle = gameInfoConfig.getContentStyle(STYLE_DOWNLOAD_BUTTON);
        Style playRealButtonStyle = gameInfoConfig.getContentStyle(STYLE_PLAY_NOW_BUTTON);
        Style playDemoButtonStyle = gameInfoConfig.getContentStyle(STYLE_PLAY_FOR_FUN_BUTTON);
        // Each button's label is the localised string for the text key held in that button's
        // style.
        String downloadText = I18N.get(downloadButtonStyle.getText());
        String playRealText = I18N.get(playRealButtonStyle.getText());
        String playDemoText = I18N.get(playDemoButtonStyle.getText());
        // Each wrapper bundles the label, an optional icon padding and a callback that writes the
        // label onto its own button; applyButtonStyle takes it as its last argument.
        StyleHelper.ButtonWrapper downloadButtonWrapper =
                new StyleHelper.ButtonWrapper(
                        downloadText,
                        downloadButtonIconPaddingOffset,
                        () -> downloadButton.setText(downloadText));
        StyleHelper.ButtonWrapper playRealButtonWrapper =
                new StyleHelper.ButtonWrapper(
                        playRealText,
                        null,
                        () -> playRealButton.setText(playRealText));
        StyleHelper.ButtonWrapper playDemoButtonWrapper =
                new StyleHelper.ButtonWrapper(
                        playDemoText,
                        null,
                        () -> playDemoButton.setText(playDemoText));
        StyleHelper.applyButtonStyle(
                downloadButton, downloadButtonStyle, true, downloadButtonWrapper);
        StyleHelper.applyButtonStyle(
                playRealButton, playRealButtonStyle, true, playRealButtonWrapper);
        StyleHelper.applyButtonStyle(
                playDemoButton, playDemoButtonStyle, true, playDemoButtonWrapper);
        // All three buttons share this fragment as their listener, and onClick tells them apart by
        // reference.
        playDemoButton.setOnClickListener(this);
        playRealButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Layouts layouts = middleLayer.getLayouts();
        Style iconBackgroundStyle = gameInfoConfig.getContentStyle(STYLE_ICON_BACKGROUND);

        // Adds the title mode to the inherited header and shows the game name in it.
        headerView.addMode(HeaderView.TITLE_FLAG);
        headerView.setTitle(gameInfo.getName());

        appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);

        progressView = (ProgressViewWithAnimation) findViewById(R.id.progress);
        progressView.setOnClickListener(this);

        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        // Starts the content at the top.
        scrollView.smoothScrollTo(0, 0);

        detailsPopup = findViewById(R.id.details_popup);
        // The details popup and the preview image exist only in some layouts, so both are
        // null-checked; the popup is given 10 dp of elevation.
        if (detailsPopup != null) {
            ViewCompat.setElevation(detailsPopup, AndroidUtils.dpToPixels(getContext(), 10));
        }

        ImageView gamePreviewBg = (ImageView) view.findViewById(R.id.game_preview_bg);
        if (gamePreviewBg != null) {
            boolean calculatePreviewHeight = getResources()
                    .getBoolean(R.bool.gameInfoPreviewCalculateSize);
            if (calculatePreviewHeight) {
                // Height is the screen width divided by the tile ratio, truncated to an int; for
                // example, a 1080 px width with a ratio of 2.0 gives 540 px. This is done only
                // when the resource flag asks for it.
                float previewHeight = AndroidUtils.getScreenWidth()/ IGameItemView.Type.TILE_30x05.ratio();
                gamePreviewBg.getLayoutParams().height = (int)previewHeight;
            }
            StyleHelper.applyViewStyle(gamePreviewBg, iconBackgroundStyle);
            AndroidUtils.setPlaceholder(gamePreviewBg, layouts.placeHolderImage());
            // Uses the image key from the header-image style if it has a URL, otherwise "30x5";
            // getIcon then resolves that key against the user's login state.
            String previewImageUrl =
                    resolveStyleImageUrl(gameInfoConfig, STYLE_PREVIEW, "30x5");
            new GlideImageProvider().setImageURI(gamePreviewBg,
                    gameInfo.getIcons()
                            .getIcon(previewImageUrl,
                            middleLayer.getUserService().getUserState().isLoggedIn)
            );
        }

        if (detailsPopup != null) {
            // The screen style itself, not one of its sub-styles, is applied to both the popup and
            // the scroll view.
            StyleHelper.applyViewStyle(detailsPopup, gameInfoConfig);
        }
        StyleHelper.applyViewStyle(scrollView, gameInfoConfig);

        // placeholder background behind the game icon
        ImageView gameIconBackground = (ImageView) view.findViewById(R.id.placeholder_background);
        StyleHelper.applyViewStyle(gameIconBackground,
                gameInfoConfig.getContentStyle(STYLE_ICON_BACKGROUND));
        AndroidUtils.setPlaceholder(gameIconBackground,
                middleLayer.getLayouts().placeHolderImage());
        // The null is cast to Properties to choose which overload is called, so only the layout's
        // placeholder background colour is supplied.
        StyleHelper.applyGameIconBackgroundColor(gameIconBackground,
                (Properties) null, middleLayer.getLayouts().placeholderBackgroundColor());

        gameIcon = (ImageView) view.findViewById(R.id.game_icon);
        ViewCompat.setTransitionName(gameIcon, SHARED_VIEW_TRANSITION_NAME);
        // The image key falls back to "10x10". The icon loads at immediate priority, with its
        // corners rounded by the phone_10dp_w dimension.
        String iconImageUrl =
                resolveStyleImageUrl(gameInfoConfig, STYLE_ICON, "10x10");
        GlideImageProvider.ImageLoaderBuilder.forView(gameIcon)
                .path(gameInfo.getIcons()
                        .getIcon(iconImageUrl, middleLayer.getUserService().getUserState().isLoggedIn))
                .priority(Priority.IMMEDIATE)
                .radius((int)getContext().getResources().getDimension(R.dimen.phone_10dp_w))
                .build();

        TextView gameTitle = (TextView) view.findViewById(R.id.game_title);
        TextView gameDetailedTitle = (TextView) view.findViewById(R.id.game_detailed_title);
        TextView description = (TextView) view.findViewById(R.id.game_description);
        TextView gameInfoLabel = (TextView) view.findViewById(R.id.gameInfoLabel);
        gameIsUnavailableLabel = (TextView) view.findViewById(R.id.gameIsUnavailableLabel);
        // The unavailable label's text is set once here; whether it is shown is decided later in
        // setGameIsAvailable.
        gameIsUnavailableLabel.setText(I18N.get("LOBBY_GAME_INFO_GAME_UNAVAILABLE"));

        StyleHelper.applyLabelStyle(gameTitle, gameInfoConfig.getContentStyle(STYLE_GAME_TITLE));
        StyleHelper.applyLabelStyle(gameDetailedTitle,
                gameInfoConfig.getContentStyle(STYLE_GAME_DETAILED_TITLE));
        StyleHelper.applyLabelStyle(description,
                gameInfoConfig.getContentStyle(STYLE_GAME_DESCRIPTION));
        StyleHelper.applyLabelStyle(gameInfoLabel,
                gameInfoConfig.getContentStyle(STYLE_GAME_INFO_LABEL));
        // Falls back to the description style when the config has no style for the unavailable
        // label.
        Style gameNotAvailable = gameInfoConfig.getContentStyle(STYLE_GAME_NOT_AVAILABLE);
        StyleHelper.applyLabelStyle(gameIsUnavailableLabel,
                gameNotAvailable != null ?
                        gameNotAvailable : gameInfoConfig.getContentStyle(STYLE_GAME_DESCRIPTION));
        gameInfoLabel.setText(I18N.get("LOBBY_GAMEINFO_GAMEINFO_LABEL"));

        gameTitle.setText(gameInfo.getName());
        gameDetailedTitle.setText(gameInfo.getGameType());

        // TextUtils.isEmpty covers both null and "", so a game without a description hides the
        // view instead of leaving an empty gap.
        if (!TextUtils.isEmpty(gameInfo.getDescription())) {
            description.setText(gameInfo.getDescription());
        } else {
            description.setVisibility(View.GONE);
        }


        detailsTable = findViewById(R.id.details_table);

        // Each info row starts hidden; the matching showGame method styles it and reveals it the
        // first time it is called.
        jackpotRow = findViewById(R.id.jackpot_row);
        jackpotLabel = (TextView) findViewById(R.id.jackpot);
        jackpotValue = (TextView) findViewById(R.id.jackpot_value);
        jackpotRow.setVisibility(View.GONE);

        linesRow = findViewById(R.id.lines_row);
        linesLabel = (TextView) findViewById(R.id.lines);
        linesValue = (TextView) findViewById(R.id.lines_value);
        linesRow.setVisibility(View.GONE);

        betPerLineRow = findViewById(R.id.bet_per_line_row);
        betPerLineLabel = (TextView) findViewById(R.id.bet_per_line);
        betPerLineValue = (TextView) findViewById(R.id.bet_per_line_value);
        betPerLineRow.setVisibility(View.GONE);

        // Kept as fields because setGameIsAvailable hides or shows them together with the details
        // table.
        buttonsContainer = findViewById(R.id.rl_buttons_container);
        iconButtonLayout = findViewById(R.id.icon_button_layout);

        RecyclerView screenshotsList = (RecyclerView) view.findViewById(R.id.screenshots_list);
        // Turning off nested scrolling keeps the horizontal list from taking part in the vertical
        // NestedScrollView's scrolling. The adapter gets between zero and three URIs from
        // resolveScreenshotList.
        screenshotsList.setNestedScrollingEnabled(false);
        screenshotsList.setAdapter(new ScreenshotsAdapter(resolveScreenshotList(gameInfoConfig),
                layouts.placeHolderImage(), iconBackgroundStyle));
        screenshotsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The nested screenshots-view style is dereferenced without a check, so the config is
        // expected to contain it; only the divider inside it is optional.
        Style screenshotsDividerStyle = gameInfoConfig.getContentStyle(SCREENSHOTS_SCREENSHOTS_VIEW)
                .getContentStyle(STYLE_SCREENSHOTS_DIVIDER);
        if (screenshotsDividerStyle != null) {
            StyleHelper.applyListDividers(screenshotsList, screenshotsDividerStyle,
                    0, true);
        }

        Style screenshotsContainerStyle = gameInfoConfig
                .getContentStyle(SCREENSHOTS_CONTAINER);
        if (screenshotsContainerStyle != null) {
            StyleHelper.applyViewStyle(screenshotsList, screenshotsContainerStyle);
        }

        // The icon is looked up even when the star is disabled, because the view-state methods
        // still set its visibility. In that case it gets no selected state, style or listener.
        showFavouriteStar = getResources().getBoolean(R.bool.showFavouriteStarOnGameDetails);
        favoriteIcon = (ImageView) findViewById(R.id.icon_favourite);
        if (showFavouriteStar) {
            // The initial selected state mirrors the game layer's favourite list; later taps flip
            // it in onClick.
            favoriteIcon.setSelected(middleLayer.getGameLayer().isFavorite(gameInfo));
            StyleHelper.applyButtonStyle(favoriteIcon, gameInfoConfig.getContentStyle(STYLE_FAVORITES_BUTTON));
            favoriteIcon.setOnClickListener(this);
        }

        downloadButtonOverlay = findViewById(R.id.download_button_overlay);
        // onClick has no branch for the overlay, so a tap on it is consumed and nothing else
        // happens, while it covers the download button.
        downloadButtonOverlay.setOnClickListener(this);
        initDownloadButtonOverlay(gameInfoConfig.getContentStyle(STYLE_DOWNLOAD_BUTTON));

        // The corner radius from resources is in pixels and is converted to dp, because the style
        // stores its radius in dp (initDownloadButtonOverlay converts that value back to pixels).
        // This matches the progress bar's corners to the game icon.
        Style progressStyle = gameInfoConfig.getContentStyle("loading_bar:progress_game_item_download");
        if(progressStyle != null) {
            progressStyle.setViewCornerRadius(AndroidUtils.pixelsToDp(getContext(),
                    getResources().getDimensionPixelSize(R.dimen.game_details_game_icon_corner_radius)));
            progressView.applyStyle(progressStyle);
        }

        // All three separators start hidden and each is shown together with its row in the
        // showGame methods. The separator style, when present, only sets their look.
        Style separatorStyle = gameInfoConfig.getContentStyle(STYLE_SEPARATOR);
        tableSeparatorJackpot = findViewById(R.id.jackpotSeparator);
        tableSeparatorLines = findViewById(R.id.linesSeparator);
        tableSeparatorBetPerLine = findViewById(R.id.betPerLineSeparator);
        tableSeparatorJackpot.setVisibility(View.GONE);
        tableSeparatorLines.setVisibility(View.GONE);
        tableSeparatorBetPerLine.setVisibility(View.GONE);
        if (separatorStyle != null) {
            StyleHelper.applyViewStyle(tableSeparatorJackpot, separatorStyle);
            StyleHelper.applyViewStyle(tableSeparatorLines, separatorStyle);
            StyleHelper.applyViewStyle(tableSeparatorBetPerLine, separatorStyle);
        } else {
            tableSeparatorJackpot.setVisibility(View.GONE);
            tableSeparatorLines.setVisibility(View.GONE);
            tableSeparatorBetPerLine.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the overlay a dimmed background with the same rounded corners as the download button.
     * The empty state array makes that colour the default for every state. A null style leaves the
     * overlay's background untouched.
     */
    private void initDownloadButtonOverlay(Style style) {
        if (style != null) {
            StateListDrawable drawable = new StateListDrawable();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(getResources().getColor(R.color.dimmed_view_color));
            drawable.addState(new int[0], gradientDrawable);
            downloadButtonOverlay.setBackground(drawable);
            // Each corner is rounded only if the style flags it, using the style's dp radius
            // converted to pixels.
            StyleHelper.setCorners(downloadButtonOverlay.getBackground(),
                    style.isRoundLeftTop(), style.isRoundRightTop(),
                    style.isRoundRightBottom(), style.isRoundLeftBottom(),
                    AndroidUtils.dpToPixels(getContext(),
                            style.getViewCornerRadius()));
        }
    }

    @Override
    public String getScreenName() {
        return "game_info";
    }

    @Override
    public void switchToIdleView() {
        favoriteIcon.setVisibility(showFavouriteStar ? View.VISIBLE : View.GONE);
        downloadButton.setVisibility(View.VISIBLE);
        downloadButtonOverlay.setVisibility(View.GONE);
        playRealButton.setVisibility(View.GONE);
        playDemoButton.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void switchToInstallingView() {
        favoriteIcon.setVisibility(View.GONE);
        downloadButtonOverlay.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);
        playRealButton.setVisibility(View.GONE);
        playDemoButton.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void switchToInstalledLoggedOutView(boolean showDemoButton) {
        favoriteIcon.setVisibility(showFavouriteStar ? View.VISIBLE : View.GONE);
        playRealButton.setVisibility(View.VISIBLE);
        playDemoButton.setVisibility(
                showDemoButton ? View.VISIBLE : View.GONE);
        downloadButtonOverlay.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void switchToInstalledLoggedInView(boolean supportedDemoButton) {
        favoriteIcon.setVisibility(showFavouriteStar ? View.VISIBLE : View.GONE);
        playRealButton.setVisibility(View.VISIBLE);
        playDemoButton.setVisibility(
                supportedDemoButton ? View.VISIBLE : View.GONE);
        downloadButtonOverlay.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void switchToDeletingView() {

    }

    @Override
    public void showProgress(int progress) {
        favoriteIcon.setVisibility(View.GONE);
        downloadButtonOverlay.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);
        playRealButton.setVisibility(View.GONE);
        playDemoButton.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        progressView.setProgress(progress);
    }

    @Override
    public void switchToPausedView(int progress) {
        favoriteIcon.setVisibility(View.GONE);
        downloadButtonOverlay.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);
        playRealButton.setVisibility(View.GONE);
        playDemoButton.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        progressView.setProgress(progress);
    }


    @Override
    public void scrollContentUp() {
        // Expands the app bar with animation and scrolls the content back to the top, so the
        // header and the first content are both in view.
        appBarLayout.setExpanded(true, true);
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void showGameJackpot(String jackpot) {
        jackpotValue.setText(jackpot);
        if (jackpotRow.getVisibility() != View.VISIBLE) {
            StyleHelper.applyLabelStyle(jackpotLabel,
                    gameInfoConfig.getContentStyle(STYLE_GAME_INFO_KEY));
            StyleHelper.applyLabelStyle(jackpotValue,
                    gameInfoConfig.getContentStyle(STYLE_GAME_INFO_VALUE));
            jackpotLabel.setText(I18N.get("LOBBY_GAMEINFO_JACKPOT"));
            jackpotRow.setVisibility(View.VISIBLE);
            tableSeparatorJackpot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGameLines(String lines) {
        linesValue.setText(lines);
        if (linesRow.getVisibility() != View.VISIBLE) {
            StyleHelper.applyLabelStyle(linesLabel,
                    gameInfoConfig.getContentStyle(STYLE_GAME_INFO_KEY));
            StyleHelper.applyLabelStyle(linesValue,
                    gameInfoConfig.getContentStyle(STYLE_GAME_INFO_VALUE));
            linesLabel.setText(I18N.get("LOBBY_GAMEINFO_LINES"));
            linesRow.setVisibility(View.VISIBLE);
            tableSeparatorLines.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGameBetPerLine(String betPerLine) {
        betPerLineValue.setText(betPerLine);
        if (betPerLineRow.getVisibility() != View.VISIBLE) {
            StyleHelper.applyLabelStyle(betPerLineLabel,
                    gameInfoConfig.getContentStyle(STYLE_GAME_INFO_KEY));
            StyleHelper.applyLabelStyle(betPerLineValue,
                    gameInfoConfig.getContentStyle(STYLE_GAME_INFO_VALUE));
            betPerLineLabel.setText(I18N.get("LOBBY_GAMEINFO_BETPERLINE"));
            betPerLineRow.setVisibility(View.VISIBLE);
            tableSeparatorBetPerLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setGameIsAvailable(boolean isAvailable) {
        gameIsUnavailableLabel.setVisibility(isAvailable ? View.GONE : View.VISIBLE);
        detailsTable.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
        buttonsContainer.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
        iconButtonLayout.setVisibility(isAvailable ? View.VISIBLE :View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == playDemoButton){
            presenter.onPlayForFunClicked(gameInfo,null);
        } else if (v == playRealButton) {
            presenter.onPlayForRealClicked(gameInfo,null);
        } else if (v == downloadButton) {
            presenter.downloadGame(gameInfo);
        } else if (v == favoriteIcon) {
            // The selected state is flipped first, so the presenter receives the new favourite
            // state, which is true after tapping an unselected star.
            favoriteIcon.setSelected(!favoriteIcon.isSelected());
            presenter.onFavoriteClicked(gameInfo, favoriteIcon.isSelected());
        }
    }

    @Override
    public void showDownloadingError() {
        Toast.makeText(getActivity().getApplicationContext(),
                "Downloading error", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the URL of the named sub-style if that sub-style exists and has one, otherwise the
     * given default. For example, with no screenshot_image_1 style the result is "main". A default
     * of null can be returned unchanged.
     */
    private String resolveStyleImageUrl(@NonNull Style configStyle,
                                        @NonNull String elementId,
                                        @Nullable String defaultImageUrl) {
        String styleImageUrl = defaultImageUrl;
        Style stripeStyle = configStyle.getContentStyle(elementId);
        if (stripeStyle != null) {
            String foundStyleUrl = stripeStyle.getUrl();
            styleImageUrl = foundStyleUrl != null ? foundStyleUrl : styleImageUrl;
        }
        return styleImageUrl;
    }

    @NonNull
    private List<Uri> resolveScreenshotList(@NonNull Style gameInfoConfig) {
        String screenshot1ImageUrl = resolveStyleImageUrl(gameInfoConfig, STYLE_SCREENSHOT_1, "main");
        String screenshot2ImageUrl = resolveStyleImageUrl(gameInfoConfig, STYLE_SCREENSHOT_2, "bonus");
        String screenshot3ImageUrl = resolveStyleImageUrl(gameInfoConfig, STYLE_SCREENSHOT_3, "big_win");
        List<Uri> screenshotList = new ArrayList<>();
        Uri screenshot1 = gameInfo.getIcons()
                .getIcon(screenshot1ImageUrl, middleLayer.getUserService().getUserState().isLoggedIn);
        if (screenshot1 != null) {
            screenshotList.add(screenshot1);
        }
        Uri screenshot2 = gameInfo.getIcons()
                .getIcon(screenshot2ImageUrl, middleLayer.getUserService().getUserState().isLoggedIn);
        if (screenshot2 != null) {
            screenshotList.add(screenshot2);
        }
        Uri screenshot3 = gameInfo.getIcons()
                .getIcon(screenshot3ImageUrl, middleLayer.getUserService().getUserState().isLoggedIn);
        if (screenshot3 != null) {
            screenshotList.add(screenshot3);
        }
        return screenshotList;
    }

    /**
     * Counts the device as a phone only when neither the 10-inch nor the 7-inch tablet flag is
     * set.
     */
    private boolean isPhone() {
        boolean isTab10 = getResources().getBoolean(R.bool.isTablet10);
        boolean isTab7 = getResources().getBoolean(R.bool.isTablet7);
        return !isTab7 && !isTab10;
    }


    /**
     * Adds the game and the optional tour to the header builder's arguments; the game is required
     * at construction, and the tour stays null unless withGameTour is called.
     */
    public static class Builder extends HeaderFragment.Builder<GameDetailsFragment> {

        private final LobbyGameInfo gameInfo;
        private GameTourModel gameTour;

        Builder(LobbyGameInfo gameInfo){
            this.gameInfo = gameInfo;
        }

        public Builder withGameTour(GameTourModel gameTour){
            this.gameTour = gameTour;
            return this;
        }

        @Override
        protected void setupArgs(Bundle args) {
            super.setupArgs(args);
            args.putParcelable(KEY_GAME, gameInfo);
            args.putParcelable(GAME_TOUR, gameTour);
        }

        @Override
        protected GameDetailsFragment createFragment() {
            return new GameDetailsFragment();
        }
    }

}
