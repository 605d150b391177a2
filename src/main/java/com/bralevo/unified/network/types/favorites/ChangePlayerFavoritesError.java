/*
 * Error payload for a failed favorites change; adds nothing to OGPBaseUmsError.
 */
package com.bralevo.unified.network.types.favorites;

import com.bralevo.system.common.types.galaxy.OGPBaseUmsError;

public class ChangePlayerFavoritesError extends OGPBaseUmsError {
}
