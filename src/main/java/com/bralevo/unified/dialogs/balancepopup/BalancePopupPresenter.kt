/*
 * Keeps the view in step with the user state: it shows the split balances while the user is logged
 * in and closes the view otherwise.
 */
package com.bralevo.unified.dialogs.balancepopup

import android.view.View

import com.bralevo.unified.commons.model.UserState

import rx.Subscription

class BalancePopupPresenter(private val view: BalancePopupContract.View,
                            private val model: BalancePopupContract.Model,
                            private val depositClickListener: View.OnClickListener) : BalancePopupContract.Presenter {
    private var userStateSubscription: Subscription? = null

    override fun onViewCreated() {
        userStateSubscription = model.userStateObservable.subscribe { userState -> applyUserState(userState) }

        // Applies the current state at once, so the view is filled without waiting for the next
        // emission.
        applyUserState(model.userState)
    }

    private fun applyUserState(userState: UserState) {
        if (userState.isLoggedIn) {
            view.showUserBalance(userState.splitBalances)
        } else {
            view.dismissView()
        }
    }

    override fun onViewDestroyed() {
        if (userStateSubscription != null) {
            userStateSubscription!!.unsubscribe()
        }
    }

    override fun onDepositClick(v: View) {
        depositClickListener.onClick(v)
        view.dismissView()
    }
}
