/*
 * Default presenter for header screens that maps each click to a single Navigator call. Back
 * closes the screen, join-now opens registration without a GameInfo, search passes the query on,
 * and header clicks do nothing. Subclasses override individual methods to change a target.
 */
package com.bralevo.unified.header;

import com.bralevo.unified.ui.BasePresenter;
import com.bralevo.unified.ui.IView;

public class HeaderPresenter<V extends IView, N extends HeaderContract.Navigator> extends BasePresenter<V,N> implements HeaderContract.Presenter {

	

	public HeaderPresenter(V view, N navigator) {
		super(view, navigator);
	}

	@Override
	public void backButtonClicked() {
		 navigator.closeCurrentScreen();
	}
	
	@Override
	public void onMenuButtonClicked() {
		navigator.showMenu();
	}

	@Override
	public void loginButtonClicked() {
		navigator.showLogin();
	}

	@Override
	public void joinNowButtonClicked() {
		navigator.showRegistration(null);
	}

	@Override
	public void depositButtonClicked() {
		navigator.showDeposit();
	}

	@Override
	public void headerClicked() {
		
	}

	@Override
	public void onSearchQueryEntered(String query) {
		navigator.showSearch(query);
	}

}
