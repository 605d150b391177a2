/*
 * Follow-up action carrying a game to launch, plus optional analytics parameters and game tour.
 */
package com.bralevo.unified.login

import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.model.GameInfo

data class LaunchGame(
    val gameInfo: GameInfo,
    val analyticParams: Map<String, String>?,
    val gameTour: GameTourModel?
) : AfterLoginAction()
