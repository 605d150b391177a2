package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.DragonJackpotStateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Used to provide up-to-date information about Dragon Jackpot.
 *
 */
public class DragonJackpotNotification extends DataResponseMessage<DragonJackpotStateInfo> {

	/**
	 * The ID is fixed by the enum entry, so two notifications always share one ID whatever their
	 * data.
	 */
	private static final long serialVersionUID = -6553020910755407552L;
	
	/**
     * Message ID
     */
    public final static int ID = MessagesEnumCasino.CasinoDragonJackpotNotification.getId();

    /**
     * Creates new message with empty data
     */
    public DragonJackpotNotification() {
        // Payload stays unset with this constructor.
        super(ID);
    }
    
    /**
     * Creates new message with specified data
     */
    public DragonJackpotNotification(DragonJackpotStateInfo data) {
        super(ID, data);
    }

}
