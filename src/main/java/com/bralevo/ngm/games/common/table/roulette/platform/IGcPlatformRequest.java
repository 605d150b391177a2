/*
 * Adds the classifier string that marks a golden chips V2 notification message.
 */
package com.bralevo.ngm.games.common.table.roulette.platform;

import com.bralevo.ngm.games.common.core.platform.IPlatformRequest;

public interface IGcPlatformRequest extends IPlatformRequest {
    String GOLDEN_CHIPS_NOTIFICATION_V2 = "GoldenChipNotificationV2";
}
