/*
 * Base fragment for screens with a header bar and a sub-header panel. The nested Builder writes
 * on/off flags into the arguments Bundle, onCreate reads them back into fields, and onViewCreated
 * finds both views, styles them from the lobby configuration and hides whatever the flags ask for.
 * Each button click goes through a protected on... hook to the HeaderContract presenter, so a
 * subclass can override one hook. An activity or parent fragment that implements Callback is told
 * which menu item to highlight on resume, and again when the fragment is being removed.
 */
package com.bralevo.unified.header;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles;
import com.bralevo.middle.model.config.lobby.LobbyContent;
import com.bralevo.middle.model.config.lobby.LobbyStyles;
import com.bralevo.middle.model.config.lobby.Section;
import com.bralevo.middle.model.config.lobby.style.NavigationStyle;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.dialogs.balancepopup.BalancePopup;
import com.bralevo.unified.ui.BaseFragment;
import com.bralevo.unified.utils.StyleHelper;

import java.util.List;

public abstract class HeaderFragment<P extends HeaderContract.Presenter, N extends HeaderContract.Navigator> extends BaseFragment<P, N> {

	protected HeaderView headerView;
	/**
	 * When true, onViewCreated hides both the header and the sub-header.
	 */
	protected boolean noHeader;
	protected SubHeaderView subHeaderView;
	/**
	 * Implemented by the host activity or parent fragment to highlight the menu entry that matches
	 * this screen.
	 */
	public interface Callback {
		void highlightMenuItem(@NonNull Action action);
	}
	
	/**
	 * Argument keys shared by Builder.build(), which writes them, and onCreate, which reads them.
	 * Renaming a key on only one side makes that flag always read as false.
	 */
	private static final String WITH_BACK = "withBack";
	private static final String WITH_MENU = "withMenu";
	private static final String NO_HEADER = "noHeader";
	private static final String NO_SUB_HEADER = "noSubHeader";
	private static final String NO_LOGIN_BUTTON = "noLoginButton";
	private static final String NO_DEPOSIT_BUTTON = "noDepositButton";
	private static final String NO_SEARCH = "noSearch";
	private static final String NO_TITLE = "noTitle";
	
	private boolean withBack;
	private boolean withMenu;
	private boolean noSubHeader;
	private boolean noLoginButton;
	private boolean noDepositButton;
	private boolean noSearch;
	private boolean noTitle;
	/**
	 * Read from the feature config in onViewCreated. When true, tapping a balance view opens a
	 * BalancePopup.
	 */
	private boolean isExtendedBalanceEnabled = false;
	private Callback callback;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment created without arguments keeps every flag at false, so it shows the full
		// header with neither a back nor a menu button.
		if(getArguments() != null){
			withBack = getArguments().getBoolean(WITH_BACK, false);
			withMenu = getArguments().getBoolean(WITH_MENU, false);
			noHeader = getArguments().getBoolean(NO_HEADER, false);
			noSubHeader = getArguments().getBoolean(NO_SUB_HEADER, false);
			noLoginButton = getArguments().getBoolean(NO_LOGIN_BUTTON, false);
			noDepositButton = getArguments().getBoolean(NO_DEPOSIT_BUTTON, false);
			noSearch = getArguments().getBoolean(NO_SEARCH, false);
			noTitle = getArguments().getBoolean(NO_TITLE, false);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final MiddleLayer middle = getMiddle();

		//If state is restored - don't log screen opening
		if (savedInstanceState == null) {
			String screenName = getScreenName();
			
			// A null or empty screen name sends no statistics event. That is the default, because
			// getConfigType() returns null.
			if (!TextUtils.isEmpty(screenName)) {
				middle.getStatistics().onScreenOpened(screenName);
			}
		}
		
		headerView = (HeaderView) view.findViewById(R.id.header_view);
		subHeaderView = (SubHeaderView) view.findViewById(R.id.sub_header_view);

		LobbyContent lobbyContent = middle.getLobbyRepository().getContent();
		LobbyStyles layoutConfig = middle.getLobbyRepository().getStyles();
		LobbyCommonStyles commonStyles = middle.getLobbyRepository().getCommonStyles();
		isExtendedBalanceEnabled = middle.getLobbyRepository().getFeatureConfig().isExtendedBalanceEnabled();

		// configType selects a per-screen Style. When configType is null or has no style, the
		// navigation and sub-header sections fall back to the lobby-wide content below.
		String configType = getConfigType();
		Style configStyle = null;

		if (configType != null) {
			configStyle =  commonStyles.getConfigStyle(configType);
		}
		
		// The sub-header's search and logged-out buttons are enabled when the mode set holds 1 or
		// lacks 128. For example, {128} disables them, while {1, 128} and {} enable them.
		if(headerView != null && subHeaderView != null){
			// header mode flags 1 and 128
			headerView.addListener(modeSet -> subHeaderView
					.setSearchUserLoggedOutButtonsEnables(modeSet.contains(1)
							|| !modeSet.contains(128)));
		}
		
		if(headerView != null) {

			List<NavigationStyle> navigationStyleList = null;

			// A screen-specific ordered navigation list wins. lobbyContent.getNavigation() is used
			// only when the config style gives none.
			if (configStyle != null && configStyle.getNavigationStyleList() != null) {
				navigationStyleList = configStyle.getNavigationStyleList().getOrderedContent();
			}

			if (navigationStyleList == null) {
				navigationStyleList = lobbyContent.getNavigation();
			}

			headerView.applyConfig(getMiddle(), navigationStyleList, layoutConfig, commonStyles);
			headerView.initHeader(middle);

			// withBack and withMenu are never both true: Builder's withBack() and withMenu() reset
			// each other, and build() writes at most one of the two keys.
			if(withBack){
				headerView.addMode(HeaderView.BACK_FLAG);
			}
			if(withMenu){
				headerView.addMode(HeaderView.MENU_FLAG);
			}


			headerView.setBackButtonListener(v -> onBackButtonClicked());
			headerView.setMenuButtonListener(v -> onMenuButtonClicked());
			headerView.setLoginButtonListener(v -> onLoginButtonClicked());
			headerView.setRegisterButtonListener(v -> onJoinNowButtonClicked());
			headerView.setDepositButtonListener(v -> onDepositClicked());
			headerView.setOnClickListener(v -> onHeaderClicked());
			// Unlike the other buttons, search bypasses the presenter and calls the navigator
			// directly, opening search with no query.
			headerView.setSearchButtonListener(v -> ((HeaderContract.Navigator)navigator).showSearch());

			// The popup is anchored to the header's balance view. Its deposit action goes through
			// onDepositClicked, the same path as the deposit button.
			if (isExtendedBalanceEnabled) {
				headerView.setShowBalancePopupListener(v -> BalancePopup.newInstance(middle,
						getActivity().getFragmentManager(),
						headerView.getBalanceView(),
						(view2) -> onDepositClicked()
				).show());
			}
			
			if(noHeader){
				headerView.setVisibility(View.GONE);
			}
			if(noLoginButton){
				headerView.hideLoginButton();
			}
			if(noDepositButton){
				headerView.hideDepositButton();
			}

			if (noSearch) {
				headerView.hideSearchButton();
			}

			if (noTitle) {
				headerView.hideTitle();
			}
		}
		
		if(subHeaderView != null){

			List<Section> headerSectionList = null;

			if (configStyle != null) {
				headerSectionList = configStyle.getHeaderSectionList();
			}

			if (headerSectionList == null) {
				headerSectionList = lobbyContent.getHeader();
			}

			subHeaderView.applyConfig(headerSectionList);
			subHeaderView.initHeader(middle);
			subHeaderView.setLoginButtonListener(v -> onLoginButtonClicked());
			subHeaderView.setJoinNowButtonListener(v -> onJoinNowButtonClicked());
			subHeaderView.setDepositButtonListener(v -> onDepositClicked());
			subHeaderView.setSearchListener(this::onSearchQueryEntered);

			if (isExtendedBalanceEnabled ) {
				subHeaderView.setShowBalancePopupListener(v -> BalancePopup.newInstance(middle,
						getActivity().getFragmentManager(),
						subHeaderView.getBalanceView(),
						(view2) -> onDepositClicked()
				).show());
			}
			
			// noHeader also hides the sub-header, so noHeader alone removes both bars. The
			// noLoginButton flag is never applied to the sub-header.
			if(noHeader || noSubHeader){
				subHeaderView.setVisibility(View.GONE);
			}
			if(noDepositButton){
				subHeaderView.hideDepositButton();
			}

			if (noSearch) {
				subHeaderView.hideSearchButton();
			}

			// For a sticky sub-header, the scroll flags are cleared on it and on both app bar
			// containers, so the AppBarLayout no longer scrolls them away with the content.
			if (isStickySubHeader()) {
				clearScrollFlags(subHeaderView);
				clearScrollFlags(findViewById(R.id.main_appbar));
				clearScrollFlags(findViewById(R.id.appbar_content));
			}
		}
		
		applyScreenBackground(getView());
	}

	/**
	 * Only children of an AppBarLayout carry AppBarLayout.LayoutParams. Null views and any other
	 * views are left untouched.
	 */
	private void clearScrollFlags(View view) {
		if (view != null) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();

			if (lp instanceof AppBarLayout.LayoutParams) {
				((AppBarLayout.LayoutParams) lp).setScrollFlags(0);
			}
		}
	}

	/**
	 * Looks up the config style again from getConfigType() and applies it to the view with id
	 * screen_background. If either the style or the view is missing, nothing changes.
	 */
	protected void applyScreenBackground(View rootView) {

		String configType = getConfigType();
		Style configStyle = null;

		if (configType != null) {
			configStyle = getMiddle().getLobbyRepository().getCommonStyles().getConfigStyle(configType);
		}

		View backgroundView = rootView.findViewById(R.id.screen_background);

		if (configStyle != null && backgroundView != null) {
			StyleHelper.applyViewStyle(backgroundView, configStyle);
		}
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
				
		FragmentActivity activity = getActivity();
		
		// The activity takes precedence, and the parent fragment is checked only when the activity
		// is not a Callback. If neither is, callback stays null and all menu highlighting is
		// skipped.
		if (activity instanceof Callback) {
			callback = (Callback) activity;
		} else {
			Fragment parent = getParentFragment();
			
			if (parent instanceof Callback) {
				callback = (Callback) parent;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Screens opened with a back button leave the menu highlight alone. Other screens
		// highlight getAction(), which is Action.None by default.
		if (!withBack && callback != null) {
			callback.highlightMenuItem(getAction());
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		Action exitAction = getExitAction();

		// isRemoving() limits this to the fragment actually being removed, not merely paused, for
		// example when the app goes to the background.
		if (exitAction != null && isRemoving() && !withBack && callback != null) {
			callback.highlightMenuItem(exitAction);
		}
	}

	@Override
	public String getScreenName() {
		return getConfigType();
	}

	protected boolean isBackButtonBlocked() {
		return false;
	}
	
	@Nullable
	protected String  getConfigType() {
		return null;
	}
	
	protected Action getAction() {
		return Action.None;
	}

	/**
	 * The default null means nothing is highlighted when the fragment is removed.
	 */
	protected Action getExitAction() {
		return null;
	}


	/**
	 * Each click hook casts the presenter to HeaderContract.Presenter and forwards one call.
	 * Overriding a hook changes the behaviour of every header and sub-header button wired to it.
	 */
	protected void onBackButtonClicked() {
		((HeaderContract.Presenter) presenter).backButtonClicked();
	}

	protected void onMenuButtonClicked() {
		((HeaderContract.Presenter) presenter).onMenuButtonClicked();
	}

	protected void onLoginButtonClicked() {
		((HeaderContract.Presenter) presenter).loginButtonClicked();
	}

	protected void onJoinNowButtonClicked() {
		((HeaderContract.Presenter) presenter).joinNowButtonClicked();
	}

	protected void onDepositClicked() {
		((HeaderContract.Presenter) presenter).depositButtonClicked();
	}
	
	protected void onHeaderClicked() {
		((HeaderContract.Presenter) presenter).headerClicked();
	}

	protected void onSearchQueryEntered(String query) {
		((HeaderContract.Presenter) presenter).onSearchQueryEntered(query);
	}

	/**
	 * Comes from the feature config's sticky-login-panel setting. A subclass may override it to
	 * force one behaviour.
	 */
	protected boolean isStickySubHeader() {
		return getMiddle().getLobbyRepository().getFeatureConfig().isStickyLoginPanel();
	}

	/**
	 * Subclasses supply createFragment(). Each flag method returns this, cast to the caller's
	 * builder type, so chained calls keep the subclass type.
	 */
	public abstract static class Builder<T extends HeaderFragment> {

		private boolean withBack;
		private boolean withMenu;
		private boolean noHeader;
		private boolean noSubHeader;
		private boolean noLoginButton;
		private boolean noDepositButton;
		private boolean noSearch;
		private boolean noTitle;
		private int logo;
		private String title;

		public <B extends Builder<T>> B withBack() {
			this.withBack = true;
			this.withMenu = false;
			return (B) this;
		}

		public <B extends Builder<T>> B withMenu() {
			this.withBack = false;
			this.withMenu = true;
			return (B) this;
		}
		public <B extends Builder<T>> B withNothing() {
			this.withBack = false;
			this.withMenu = false;
			return (B) this;
		}
		
		public <B extends Builder<T>> B noHeader(){
			this.noHeader = true;
			return (B) this;
		}

		public <B extends Builder<T>> B noSubHeader(){
			this.noSubHeader = true;
			return (B) this;
		}

		public <B extends Builder<T>> B noLoginButton(){
			this.noLoginButton = true;
			return (B) this;
		}
		
		public <B extends Builder<T>> B noDepositButton(){
			this.noDepositButton = true;
			return (B) this;
		}

		/**
		 * Unlike the no-argument form, this version can also clear the flag.
		 */
		public <B extends Builder<T>> B noDepositButton(boolean noDepositButton){
			this.noDepositButton = noDepositButton;
			return (B) this;
		}

		public <B extends Builder<T>> B noSearch(){
			this.noSearch = true;
			return (B) this;
		}

		public <B extends Builder<T>> B noTitle(){
			this.noTitle = true;
			return (B) this;
		}

		/**
		 * withNothing() writes neither the back nor the menu key, and missing keys read as false
		 * in onCreate. setupArgs runs after the standard keys, so a subclass can add keys or
		 * overwrite them before the Bundle is attached.
		 */
		public T build() {
			T fragment = createFragment();
			Bundle args = new Bundle();
			if(withBack) {
				args.putBoolean(WITH_BACK, true);
			} else if(withMenu){
				args.putBoolean(WITH_MENU, true);
			}
			args.putBoolean(NO_HEADER, noHeader);
			args.putBoolean(NO_SUB_HEADER, noSubHeader);
			args.putBoolean(NO_LOGIN_BUTTON, noLoginButton);
			args.putBoolean(NO_DEPOSIT_BUTTON, noDepositButton);
			args.putBoolean(NO_SEARCH, noSearch);
			args.putBoolean(NO_TITLE, noTitle);
			setupArgs(args);
			fragment.setArguments(args);
			return fragment;
		}

		protected abstract T createFragment();
		
		/**
		 * Empty hook where subclasses put their own arguments into the Bundle.
		 */
		protected void setupArgs(Bundle args) {
			
		}
	}
}
