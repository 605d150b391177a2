/*
 * Adapts the middle layer's user service to the contract's Model; each property read goes through
 * to the service and caches nothing.
 */
package com.bralevo.unified.dialogs.balancepopup

import com.bralevo.middle.IMiddleLayer
import com.bralevo.unified.commons.model.UserState

import rx.Observable

class BalancePopupModel(private val middleLayer: IMiddleLayer): BalancePopupContract.Model {
    override val userState: UserState
        get() = middleLayer.userService.userState

    override val userStateObservable: Observable<UserState>
        get() = middleLayer.userService.userStateObservable
}
