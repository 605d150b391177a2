/*
 * Shows a PopupWindow menu of game actions for one game tile and dims the rest of the screen while
 * it is open. show builds the item list from the game's install state, login state and demo
 * support, has DropDownItemBuilder build one view per item tagged with its MenuAction, and hands
 * placement to a DropDownShowStrategy chosen by the style's drop-down type. A click dismisses the
 * popup and then reports the game, action and tile to the callback. The popupWindow field is the
 * only shared state: show sets it, the dismiss listener clears it, and isShown reads it.
 */
package com.bralevo.unified.view.dropdown.old;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bralevo.game.download.GameState;
import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.view.DimmedView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Old PopupWindow-based drop down menu.
 */
public class DropDown<V extends View & IGameItemView> {
    private static final String STYLE_DOWNLOAD = "download_image";
    private static final String STYLE_PLAY_FOR_REAL = "play_for_real_image";
    private static final String STYLE_PLAY_FOR_FUN = "play_for_fun_image";
    private static final String STYLE_GAME_INFO = "game_info_image";

    /**
     * Taken from the tile view; show casts it to Activity to read the status bar height, so the
     * tile must live in an Activity.
     */
    private final Context context;
    private final IMiddleLayer middleLayer;
    private final View gameItemView;
    private final DropDownItemBuilder itemBuilder;
    /**
     * Non-null only between show and the popup's dismissal.
     */
    private PopupWindow popupWindow;

    /**
     * Creates new instance of {@link DropDown}
     * to show on specified view.
     *
     * @param gameItemView view on which pop up should be shown
     */
    public DropDown(IMiddleLayer middleLayer, DropDownItemBuilder itemBuilder, V gameItemView) {
        this.middleLayer = middleLayer;
        this.itemBuilder = itemBuilder;
        this.gameItemView = gameItemView;
        this.context = gameItemView.getContext();
    }

    /**
     * Shows pop up for specified anchor view,
     * uses style for drop down item creation.
     *
     * @param anchor       view on which pop up should be anchored
     * @param game         game which will be passed to dropdown menu callback
     * @param style        drop down style
     * @param callback     dropdown callback
     * @param onDismiss    on dropdown dismissed callback
     */
    public void show(View anchor, final LobbyGameInfo game, Style style, final IGameItemView.ICallback callback, final Action0 onDismiss) {
        View menuView = View.inflate(context, R.layout.dropdown_menu, null);
        ViewGroup dropDownContentView = (ViewGroup) menuView.findViewById(R.id.dropDownMenuContent);
        // The dimming overlay is looked up from the topmost view of the tile's hierarchy, so it
        // may be absent; every later use checks for null.
        final DimmedView dimmedView = (DimmedView) findRootView(gameItemView).findViewById(R.id.dimmed_view);

        menuView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        View.OnClickListener onMenuItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs the dismiss listener, which calls onDismiss, hides the
                // overlay and clears popupWindow, before the callback acts on the chosen action.
                popupWindow.dismiss();
                if (callback != null) {
                    // The action comes back from the tag set on the clicked item view when the
                    // menu was built.
                    callback.onMenuClick(game, (IGameItemView.MenuAction) v.getTag(), (IGameItemView) gameItemView);
                }
            }
        };

        List<DropDownMenuItem> dropDownMenuItems = createItemsList(game);
        for (int index = 0; index < dropDownMenuItems.size(); index++) {
            DropDownMenuItem menuItem = dropDownMenuItems.get(index);
            View itemView = itemBuilder.buildItem(context, dropDownContentView, menuItem, index, dropDownMenuItems.size(), style);
            dropDownContentView.addView(itemView);
            itemView.setTag(menuItem.action);
            itemView.setOnClickListener(onMenuItemClickListener);
        }

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is needed for outside touches to dismiss the window on some
        // platform versions; a transparent one keeps the menu's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // onDismiss is called without a null check, so it must be non-null.
                onDismiss.call();
                if (dimmedView != null) {
                    dimmedView.setVisibility(View.GONE);
                }
                // Clearing the field makes isShown return false and turns dismiss into a no-op
                // until the next show.
                popupWindow = null;
            }
        });

        // Falls back to "default" when the style has no properties or an empty drop-down type.
        String dropDownType = "default";
        Properties properties = style.getProperties();
        if (properties != null) {
            String styleDropDownType = properties.getDropDownType();
            if (!TextUtils.isEmpty(styleDropDownType)) {
                dropDownType = styleDropDownType;
            }
        }

        DropDownShowStrategy showStrategy = DropDownShowStrategy.getStrategy(dropDownType);
        showStrategy.showPopupAsDropDown(gameItemView, anchor, menuView, popupWindow, dropDownMenuItems.size(), style);

        if (dimmedView != null) {
            Rect rect = new Rect();
            gameItemView.getGlobalVisibleRect(rect);
            // The global visible rect is measured from the window top, so it is shifted up by the
            // status bar height before being given to the overlay; a tile at top 300 with a 24 px
            // status bar gets a top of 276.
            int statusBarHeight = AndroidUtils.getStatusBarHeight((Activity) context);
            rect.top -= statusBarHeight;
            rect.bottom -= statusBarHeight;
            dimmedView.clipRect(new RectF(rect));
            dimmedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismiss the pop-up window.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isShown() {
        return popupWindow != null;
    }

    private static View findRootView(View view) {
        // Climbs parents while they are Views; the top View of an attached hierarchy has a
        // non-View parent and a detached view has none, and either case ends the walk.
        return (view.getParent() == null || !(view.getParent() instanceof View)) ? view : findRootView((View) view.getParent());
    }

    @NonNull
    private List<DropDownMenuItem> createItemsList(LobbyGameInfo game) {
        List<DropDownMenuItem> dropDownMenuItems;
        // The list always ends with Game info and has two or three items: logged out with demo
        // support gives Play now, Play for fun and Game info, any other playable case gives Play
        // now and Game info, and any other state gives Download and Game info.
        GameState state = middleLayer.getGameLayer().getGameState(game);
        boolean isDemoModeSupported = middleLayer.getGameLayer().isDemoModeSupported(game);

        dropDownMenuItems = new ArrayList<>();
        // CheckingUpdate and WaitingForUpdate are treated like Installed and get play items rather
        // than Download.
        if (state == GameState.Installed || state == GameState.CheckingUpdate || state == GameState.WaitingForUpdate) {
            boolean isLoggedIn = middleLayer.getUserService().getUserState().isLoggedIn;
            if (!isLoggedIn) {
                dropDownMenuItems.add(new DropDownMenuItem(
                        I18N.get("LOBBY_BUTTON_PLAYNOW"),
                        R.drawable.dropdown_play_icon_selector,
                        STYLE_PLAY_FOR_REAL,
                        IGameItemView.MenuAction.PlayForReal
                ));
                if (isDemoModeSupported) {
                    dropDownMenuItems.add(new DropDownMenuItem(
                            I18N.get("LOBBY_BUTTON_PLAYFORFUN"),
                            R.drawable.dropdown_play_for_fun_icon_selector,
                            STYLE_PLAY_FOR_FUN,
                            IGameItemView.MenuAction.PlayForFun
                    ));
                }
            } else {
                // Logged-in users get the Play action, but with the same title and icon style as
                // the play-for-real item.
                dropDownMenuItems.add(new DropDownMenuItem(
                        I18N.get("LOBBY_BUTTON_PLAYNOW"),
                        R.drawable.dropdown_play_icon_selector,
                        STYLE_PLAY_FOR_REAL,
                        IGameItemView.MenuAction.Play
                ));
            }
        } else {
            dropDownMenuItems.add(new DropDownMenuItem(
                    I18N.get("LOBBY_BUTTON_DOWNLOAD"),
                    R.drawable.dropdown_download_icon_selector,
                    STYLE_DOWNLOAD,
                    IGameItemView.MenuAction.Download
            ));
        }
        dropDownMenuItems.add(new DropDownMenuItem(
                I18N.get("LOBBY_BUTTON_GAMEINFO"),
                R.drawable.dropdown_gameinfo_icon_selector,
                STYLE_GAME_INFO,
                IGameItemView.MenuAction.GameInfo
        ));
        return dropDownMenuItems;
    }
}
