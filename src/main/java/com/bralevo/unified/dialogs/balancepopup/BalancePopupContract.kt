/*
 * Declares the view, presenter and model roles of the balance screen: the presenter drives the
 * view from the model's current user state and its stream of updates.
 */
package com.bralevo.unified.dialogs.balancepopup

import com.bralevo.unified.commons.model.Balance
import com.bralevo.unified.commons.model.UserState

import rx.Observable

class BalancePopupContract {
    interface View {
        fun showUserBalance(balances : List<Balance>)
        fun dismissView()
    }

    interface Presenter{
        fun onViewCreated()
        fun onViewDestroyed()

        fun onDepositClick(v: android.view.View)
    }

    interface Model {
        val userState: UserState
        val userStateObservable: Observable<UserState>
    }
}
