/*
 * Fallback regulation that Regulations.createRegulation uses for any market without its own class,
 * such as DEFAULT, RO or PL. It keeps every base default and returns false from each action and
 * notification method.
 */
package com.bralevo.gameplatform.regulations;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.casino.gateway.game.messages.CasinoAlertNotification;
import com.bralevo.gameplatform.regulations.model.RegulationRecord;
import com.bralevo.gameplatform.regulations.model.RegulationType;

public class MockRegulation extends AbstractRegulation {
    public MockRegulation(Context context, RegulationRecord record) {
        super(context, record);
    }

    @Override
    public RegulationType getType() {
        // No type is reported, so callers that branch on getType must allow for null here.
        return null;
    }

    @Override

    public boolean sendAction(RegulationAction action, RegulationCallback callback) {
        return false;
    }

    @Override
    public boolean handleCasinoAlertNotification(CasinoAlertNotification response) {
        return false;
    }

    @Override
    public boolean handleErrorNotification(ErrorNotificationInfo errorNotificationInfo, @Nullable RegulationCallback callback) {
        return false;
    }
}
