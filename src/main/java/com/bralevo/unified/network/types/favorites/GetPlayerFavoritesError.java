/*
 * Error payload for a failed favorites fetch; adds nothing to OGPBaseUmsError.
 */
package com.bralevo.unified.network.types.favorites;

import com.bralevo.system.common.types.galaxy.OGPBaseUmsError;

public class GetPlayerFavoritesError extends OGPBaseUmsError {
}
