/*
 * Base subscriber that turns menu events from a greenrobot EventBus into actions. After register,
 * the bus calls the onEvent overload that matches each event's type. Each overload forwards to the
 * activity, to the abstract login, or to one method of the callback interface. Pair each register
 * with an unregister on the same bus, or the bus keeps delivering to this listener.
 */
package com.bralevo.nativeclient.menu.event;

import android.app.Activity;

import de.greenrobot.event.EventBus;

/**
 * Menu panel button click handler
 */
public abstract class MenuButtonsListener {

	protected final Activity context;
	protected final MenuButtonsListenerCallback callback;

	public MenuButtonsListener(Activity context, MenuButtonsListenerCallback callback) {
		// stubCallback is a field initializer, so it is already set when this line runs; a null
		// argument therefore gives the no-op stub, and handlers never need null checks.
		this.callback = callback != null ? callback : stubCallback; // No null callbacks!
		this.context = context;
	}

	public void register(EventBus eventBus) {
		eventBus.register(this);
	}

	public void unregister(EventBus eventBus) {
		eventBus.unregister(this);
	}
	
	abstract protected EventBus getEventBus();	

	/**
	 * Login goes to the subclass's login rather than callback.login, so each subclass supplies
	 * that behaviour.
	 */
	public void onEvent(OpenLoginEvent event) {
		login();
	}

	/**
	 * Leaving for the lobby reuses the activity's back-press handling instead of a callback
	 * method.
	 */
	public void onEvent(ReturnToLobbyEvent event) {
		context.onBackPressed();
	}

	public void onEvent(BringMoneyEvent event) {
		callback.showBringMoneyDialog();
	}

	public void onEvent(OpenCashierEvent event) {
		callback.showCashier();
	}

	public void onEvent(OpenImsPageWithCallback event) {
		callback.showImsUrlPage(event.title, event.urlId);
	}

	public void onEvent(OpenExternalPageEvent event) {
		callback.showExternalUrlPage(event.title, event.url);
	}

	public void onEvent(ShowLogoutEvent event) {
		callback.logout();
	}

	public void onEvent(OpenChatEvent event) {
		callback.openChat();
	}

	abstract protected void login();
	
	public interface MenuButtonsListenerCallback {
		void login();
        void logout();
        void showGameAdvisor();
        void showInGameLobby();
        boolean sendGameLogoutMessage();
        void setLeftHanded(boolean on);
        void setServerTimeEnabled(boolean enabled);
        void setSoundEnabled(boolean enabled);
        void showBringMoneyDialog();
		void showCashier();
		void showImsUrlPage(String title, String urlId);
		void showExternalUrlPage(String title, String url);
		void openGameHistory();
		void openSubmenu(String parentId);
		void openChat();
    }
    
    /**
     * No-op callback used when none is given: sendGameLogoutMessage returns false and every void
     * method does nothing.
     */
    private MenuButtonsListenerCallback stubCallback = new MenuButtonsListenerCallback() {
		@Override
		public void logout() {
		}

		@Override
		public void showGameAdvisor() {
		}

		@Override
		public void showInGameLobby() {
		}

		@Override
		public boolean sendGameLogoutMessage() {
			return false;
		}

		@Override
		public void setLeftHanded(boolean on) {
		}

		@Override
		public void setServerTimeEnabled(boolean enabled) {
		}

		@Override
		public void setSoundEnabled(boolean enabled) {
		}

		@Override
		public void showBringMoneyDialog() {
		}

		@Override
		public void showCashier() {
		}

		@Override
		public void showImsUrlPage(String title, String urlId) {
		}

		@Override
		public void showExternalUrlPage(String title, String url) {
		}

		@Override
		public void openGameHistory() {
		}

		@Override
		public void openSubmenu(String parentId) {
		}

		@Override
		public void openChat() {
		}

		@Override
		public void login() {
		}		
	};
}
