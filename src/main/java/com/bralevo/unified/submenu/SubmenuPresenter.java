/*
 * Loads the entries of one submenu and applies switch changes to persistent settings. Each resume
 * rebuilds the list: it filters the ordered content through the middle layer's content filter,
 * drops entries whose feature is off or that are marked for iOS, and wraps each remaining entry
 * with its stored state. The list is delivered to the view on the main thread, and onPause cancels
 * a load still in progress. Taps on known switches flip and save their state; taps on any other
 * item go to the navigator.
 */
package com.bralevo.unified.submenu;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.model.menu.MenuItemOs;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuStyle;
import com.bralevo.middle.settings.Settings;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.header.HeaderPresenter;
import com.bralevo.utils.FeatureHelper;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public final class SubmenuPresenter extends HeaderPresenter<SubmenuContract.View, SubmenuContract.Navigator>
		implements SubmenuContract.Presenter {
	private final Settings settings;
	private final MiddleLayer middleLayer;

	private final Repository repository;
	private final MenuStyle menuStyle;
	/**
	 * Reassigned on every resume and cancelled in onPause.
	 */
	private Subscription menuItemsSubscribtion;

	/**
	 * These ids are matched against getId in showItems and onItemClick, but against getElementId
	 * in isMenuItemEnabled and onItemChanged.
	 */
	private static final String SERVER_TIME_BUTTON = "server_time_button";
	private static final String GAME_SOUNDS_BUTTON = "game_sounds_button";
	private static final String WIFI_ONLY_UPDATE = "wifi_only_button";
	/**
	 * This id is absent from onItemClick's list, so only onItemChanged, reached from a switch
	 * change, updates it.
	 */
	private static final String LOAD_BY_WIFI_BUTTON = "use_wifi_only";
	private static final String GAME_MANAGEMENT_AUTO = "game_management_auto_button";
	private static final String TOUCH_ID_BUTTON = "touch_id_button";
	private static final String FINGERPRINT_ID_BUTTON = "fingerprint_id_button";

	public SubmenuPresenter(@NonNull SubmenuContract.View view,
							@NonNull SubmenuContract.Navigator navigator,
							@NonNull MiddleLayer middleLayer,
							@Nullable MenuStyle menuStyle) {
		super(view, navigator);
		this.middleLayer = middleLayer;
		this.menuStyle = menuStyle;
		this.settings = middleLayer.getSettings();
		this.repository = middleLayer.getRepository();
	}

	@Override
	public void onResume() {
		String menuTitleId = null;
		if (menuTitleId != null) {
			view.showTitle(I18N.get(menuTitleId));
		}
		showItems();
	}

	@Override
	public void onPause() {
		// Guards the case where no load has started yet, or where it has already finished or been
		// cancelled.
		if (menuItemsSubscribtion != null && !menuItemsSubscribtion.isUnsubscribed()) {
			menuItemsSubscribtion.unsubscribe();
		}
	}

	private void showItems() {
		Observable<List<SubmenuItem>> listObservable = middleLayer.getContentFilter().filter(menuStyle.getContent().getOrderedContent())
				.flatMap(menuItemWrapperStyles -> Observable.from(menuItemWrapperStyles).filter(menuItemWrapperStyle -> {

					Boolean result;
					// Example: server_time_button is kept only when system time is enabled, touch
					// or fingerprint ids only when the fingerprint toggle is allowed, and
					// game_management_auto_button only when automatic game management is on. Every
					// other id is kept.
					switch (menuItemWrapperStyle.getId()) {
						case SERVER_TIME_BUTTON:
							result = FeatureHelper.isSystemTimeEnabled(repository);
							break;
						case TOUCH_ID_BUTTON:
						case FINGERPRINT_ID_BUTTON:
							result = middleLayer.getFingerprintLogin().isFingerprintToggleSettingAllowed();
							break;
						case GAME_MANAGEMENT_AUTO:
							result = middleLayer.getRepository().getFeatureConfig().isAutomaticGameManagementEnabled();
							break;
						default:
							result = true;
					}
					return result;
				}).filter(i -> i.getOs() != MenuItemOs.ios).map(menuItemWrapperStyle -> new SubmenuItem(menuItemWrapperStyle,
						isMenuItemEnabled(menuItemWrapperStyle)))
				.toList())
				.observeOn(AndroidSchedulers.mainThread());

		// The view receives the list only after the filters and toList have completed for an
		// emitted list.
		menuItemsSubscribtion = listObservable.subscribe(view::showItems);
	}

	private boolean isMenuItemEnabled(MenuItemWrapperStyle menuItemWrapperStyle) {
		boolean isEnabled = false;
		// Only Switch items can start as on. A non-switch item, or a switch whose element id is
		// not one of the five listed, starts off.
		if (menuItemWrapperStyle.getAction() == Action.Switch) {
			switch (menuItemWrapperStyle.getElementId()) {
				case GAME_SOUNDS_BUTTON:
					isEnabled = settings.isSoundEnabled();
					break;
				case SERVER_TIME_BUTTON:
					isEnabled = settings.isServerTimeEnabled();
					break;
				case TOUCH_ID_BUTTON:
				case FINGERPRINT_ID_BUTTON:
					isEnabled = settings.isFingerprintEnabled();
					break;
				case WIFI_ONLY_UPDATE:
					isEnabled = settings.isWifiUpdateOnly();
					break;
				case LOAD_BY_WIFI_BUTTON:
					isEnabled = middleLayer.getGameManagement().onWifiOnly();
					break;
			}
		}
		return isEnabled;
	}

	// SubmenuContract.Presenter

	@Override
	public void onItemClick(@NonNull SubmenuItem menuItem) {
		MenuItemWrapperStyle itemStyle = menuItem.getMenuItemStyle();
		if (itemStyle.getAction() == Action.Switch) {
			// Example: a sound switch that is on becomes off through onItemChanged, then the list
			// is redrawn. Switch items with any other id ignore the tap.
			switch (itemStyle.getId()) {
				case SERVER_TIME_BUTTON:
				case GAME_SOUNDS_BUTTON:
				case TOUCH_ID_BUTTON:
				case FINGERPRINT_ID_BUTTON:
				case WIFI_ONLY_UPDATE:
					onItemChanged(menuItem, !menuItem.isEnabled());
					view.updateItems();
					break;
			}
		} else {
			navigator.handleMenuAction(itemStyle);
		}
	}

	@Override
	public void onItemChanged(@NonNull SubmenuItem menuItem, boolean enabled) {
		MenuItemWrapperStyle itemStyle = menuItem.getMenuItemStyle();
		// The item's own state is set first, even for element ids not listed below, which change
		// nothing else.
		menuItem.setEnabled(enabled);
		switch (itemStyle.getElementId()) {
			case SERVER_TIME_BUTTON:
				settings.setServerTimeEnabled(enabled);
				break;
			case GAME_SOUNDS_BUTTON:
				settings.setSoundEnabled(enabled);
				break;
			case TOUCH_ID_BUTTON:
			case FINGERPRINT_ID_BUTTON:
				// The previous state is read before it is written. The dialog therefore appears
				// only on a change from off to on, not when on is set again.
				boolean wasNotEnabled = !middleLayer.getFingerprintLogin().isFingerprintEnable();
				middleLayer.getFingerprintLogin().setFingerprintEnabled(enabled);
				if (enabled && wasNotEnabled) {
					view.showFingerprintEnabledDialog();
				}
				break;
			case WIFI_ONLY_UPDATE:
				settings.setWifiUpdateOnly(enabled);
				break;
			case LOAD_BY_WIFI_BUTTON:
				middleLayer.getGameManagement().setWifiOnly(enabled);
				break;
		}
	}
}
