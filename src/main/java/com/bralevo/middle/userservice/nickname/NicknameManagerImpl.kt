/*
 * Implements nickname handling on top of the network manager held by Network. Notifications come
 * from an event handler registered for NicknameNotification. Updates go through an API call that
 * asks the broker for the nickname service, sends it the given name, and maps the success response
 * down to its UpdateNicknameInfo.
 */
package com.bralevo.middle.userservice.nickname

import com.bralevo.casino.common.types.game.common.response.UpdateNicknameInfo
import com.bralevo.casino.gateway.game.messages.common.UpdateNicknameErrorResponse
import com.bralevo.casino.gateway.game.messages.common.UpdateNicknameResponse
import com.bralevo.middle.network.Network
import com.bralevo.system.gateway.security.authentication.messages.NicknameNotification
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.network.nickname.api.INicknameService
import rx.Observable
import rx.Single

class NicknameManagerImpl(
    val network: Network
) : NicknameManager {
    override fun observeUserNicknameNotification(): Observable<NicknameNotification> {
        return network.networkManager.registerEventHandler(NicknameNotification::class.java)
    }

    override fun updateNickname(nickname: String): Single<UpdateNicknameInfo> {

        return network.networkManager.apiCall(
            UpdateNicknameResponse::class.java,
            UpdateNicknameErrorResponse::class.java,
            NCNetworkManager.NetworkCall { broker ->
                val service = broker.getServiceImplementation(INicknameService::class.java)
                service.updateNickname(nickname)
            }
        ).map {
            // Only the info payload reaches subscribers; the rest of the success response is
            // dropped.
            it.updateNicknameInfo
        }
    }
}
