/*
 * Declares the nickname contract: a stream of nickname notifications pushed to the user, and a
 * single request that changes the nickname.
 */
package com.bralevo.middle.userservice.nickname

import com.bralevo.casino.common.types.game.common.response.UpdateNicknameInfo
import com.bralevo.system.gateway.security.authentication.messages.NicknameNotification
import rx.Observable
import rx.Single

interface NicknameManager {

    fun observeUserNicknameNotification(): Observable<NicknameNotification>
    fun updateNickname(nickname: String): Single<UpdateNicknameInfo>
}
