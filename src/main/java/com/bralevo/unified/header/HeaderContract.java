/*
 * Declares the two halves of a header-bearing screen: Presenter receives the header's button
 * clicks and search text, and Navigator performs the resulting screen changes. HeaderFragment
 * forwards view events to the Presenter, and HeaderPresenter turns each one into a single
 * Navigator call.
 */
package com.bralevo.unified.header;

import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.login.AfterLoginAction;
import com.bralevo.unified.ui.INavigator;
import com.bralevo.unified.ui.IPresenter;

public class HeaderContract {

	public interface Presenter extends IPresenter {

		void backButtonClicked();

		void onMenuButtonClicked();

		void loginButtonClicked();

		void joinNowButtonClicked();

		void depositButtonClicked();

		void headerClicked();

		void onSearchQueryEntered(String query);
	}

	public interface Navigator extends INavigator {

		void goToMainScreen();
		
		void closeCurrentScreen();

		void enqueueClosingCurrentScreen();

		void showMenu();

		void showLogin();

		void showStandardLogin(AfterLoginAction afterLoginAction);

		void showRegistration(GameInfo gameInfo);
		
		void showDeposit(); 
		
		@Override
		void showSearch();

		void showSuccessfulRegistrationMessage();

		void showSearch(String query);
	}
	
}
