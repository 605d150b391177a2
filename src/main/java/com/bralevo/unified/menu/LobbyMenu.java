package com.bralevo.unified.menu;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bralevo.middle.analytics.Analytics;
import com.bralevo.middle.data.content.ContentFilter;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuProperties;
import com.bralevo.unified.commons.menu.Action;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;


/**
 * Side menu of the lobby: a drawer of the given DrawerLayout whose items are built from the menu
 * config by a {@link MenuItemBuilder}, after the content filter and the caller's filter function.
 * The item whose action is the selected screen's action is shown selected.
 */
public class LobbyMenu {

    /**
     * This stores the Action's name(). Renaming a constant makes valueOf throw
     * IllegalArgumentException when an older saved state is restored.
     */
    private static final String STATE_SELECTED_ACTION = "lobbyMenu.selectedAction";
    /**
     * Items with this element id are dropped while system time is disabled.
     */
    private static final String SERVER_TIME_SWITCH_BUTTON = "server_time_switch_button";

    private final DrawerLayout drawerLayout;
    private final ViewGroup itemsContainer;
    private final Analytics analytics;
    private final MenuProperties properties;
    private final ContentFilter contentFilter;
    private final MenuItemBuilder itemBuilder;
    private final boolean systemTimeEnabled;
    private final List<MenuItemWrapperStyle> items;
    private final Func1<List<MenuItemWrapperStyle>, Observable<List<MenuItemWrapperStyle>>> filterFunction;
    private final List<MenuItemView> itemViews = new ArrayList<>();
    private MenuItemListener listener;
    private Action selectedScreenAction;
    private Subscription subscription;

    public LobbyMenu(@NonNull DrawerLayout drawerLayout, @IdRes int menuContainerId, @IdRes int itemsContainerId,
                     @NonNull Analytics analytics, MenuProperties properties, @NonNull ContentFilter contentFilter,
                     @NonNull MenuItemBuilder itemBuilder, boolean systemTimeEnabled,
                     @Nullable List<MenuItemWrapperStyle> items,
                     @Nullable Func1<List<MenuItemWrapperStyle>, Observable<List<MenuItemWrapperStyle>>> filterFunction) {
        this.drawerLayout = drawerLayout;
        // Both containers must exist in the drawer's layout, or this throws while the menu is
        // being built.
        this.itemsContainer = (ViewGroup) drawerLayout.findViewById(menuContainerId).findViewById(itemsContainerId);
        this.analytics = analytics;
        this.properties = properties;
        this.contentFilter = contentFilter;
        this.itemBuilder = itemBuilder;
        this.systemTimeEnabled = systemTimeEnabled;
        // Null items gives an empty menu.
        this.items = items != null ? items : new ArrayList<MenuItemWrapperStyle>();
        this.filterFunction = filterFunction;
    }

    public void setListener(MenuItemListener listener) {
        this.listener = listener;
    }

    /** Items tell the listener, then a click closes the drawer (the listener may act once it has closed). */
    private final MenuItemListener itemListener = new MenuItemListener() {
        @Override
        public void onClick(@NonNull MenuItemWrapperStyle style) {
            if (listener != null) {
                listener.onClick(style);
            }
            // The drawer closes on every click, even with no listener set.
            hide();
        }

        @Override
        public void onSwitch(@NonNull MenuItemWrapperStyle style, boolean isOn) {
            if (listener != null) {
                listener.onSwitch(style, isOn);
            }
        }
    };

    /**
     * (Re)builds the items each time the screen comes back, since login state, language and
     * filters may have changed meanwhile.
     */
    public void onResume() {
        // The earlier filter run is dropped first, so a late result can't overwrite a newer build.
        unsubscribe();
        Observable<List<MenuItemWrapperStyle>> filtered = contentFilter.filter(items);
        if (filterFunction != null) {
            // The caller's filter gets the content-filtered list; each list it emits rebuilds the
            // menu.
            filtered = filtered.flatMap(filterFunction);
        }
        // On error the stack trace is only printed and the menu keeps its previous items.
        subscription = filtered
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::buildItems, Throwable::printStackTrace);
    }

    public void onPause() {
        // A pending filter result is dropped; items already built stay in place.
        unsubscribe();
    }

    private void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    private void buildItems(List<MenuItemWrapperStyle> visibleItems) {
        // Rebuilt from scratch, so itemViews holds only live views for setSelectedScreenAction.
        itemsContainer.removeAllViews();
        itemViews.clear();
        for (MenuItemWrapperStyle itemStyle : visibleItems) {
            // With system time off, every item's primary child is read here, so it must not be
            // null.
            if (!systemTimeEnabled && SERVER_TIME_SWITCH_BUTTON.equals(itemStyle.getPrimaryChild().getElementId())) {
                continue;
            }
            MenuItemView itemView = itemBuilder.buildItemView(itemsContainer.getContext(), itemsContainer, itemStyle, properties);
            // The builder may return null for an item; such items get no view.
            if (itemView == null) {
                continue;
            }
            itemView.setMenuItemListener(itemListener);
            // Applies the stored selection to views built after setSelectedScreenAction was
            // called.
            itemView.setSelected(selectedScreenAction != null && selectedScreenAction == itemStyle.getAction());
            itemsContainer.addView(itemView.getItemView());
            itemViews.add(itemView);
        }
    }

    public void setSelectedScreenAction(Action action) {
        // Stored so items built later by buildItems are also shown selected.
        selectedScreenAction = action;
        for (MenuItemView itemView : itemViews) {
            itemView.setSelected(action != null && action == itemView.getMenuItemStyle().getAction());
        }
    }

    public Action getSelectedScreenAction() {
        return selectedScreenAction;
    }

    public void saveState(Bundle outState) {
        // With no selected action nothing is saved, and restoreState then clears the selection.
        if (selectedScreenAction != null) {
            outState.putString(STATE_SELECTED_ACTION, selectedScreenAction.name());
        }
    }

    public void restoreState(Bundle savedState) {
        String action = savedState.getString(STATE_SELECTED_ACTION);
        setSelectedScreenAction(action != null ? Action.valueOf(action) : null);
    }

    public boolean isShown() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    public void show() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void hide() {
        drawerLayout.closeDrawer(Gravity.START);
    }
}
